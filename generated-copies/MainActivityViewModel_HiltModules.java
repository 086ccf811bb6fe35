/*
 * Adds MainActivityViewModel to Dagger's string-keyed ViewModel map through BindsModule, while
 * KeyModule puts the identical class-name string into a set of keys.
 */
package mx.com.dalmetor.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainActivityViewModel_HiltModules {
  private MainActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The binding only aliases the constructor-injected MainActivityViewModel as a ViewModel, and
     * no new instance logic lives here.
     */
    @Binds
    @IntoMap
    @StringKey("mx.com.dalmetor.ui.MainActivityViewModel")
    public abstract ViewModel binds(MainActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Must return exactly the map key used above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "mx.com.dalmetor.ui.MainActivityViewModel";
    }
  }
}
