/*
 * Declares the method through which a Dagger component injects MainActivity's members.
 */
package mx.com.dalmetor.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
