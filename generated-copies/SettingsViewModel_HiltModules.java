/*
 * Contributes SettingsViewModel to Dagger in two halves: BindsModule maps the class-name string to
 * the view model, and KeyModule places that same string into a set.
 */
package mx.com.dalmetor.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keyed by the full class name, so a package or class rename needs this annotation updated.
     */
    @Binds
    @IntoMap
    @StringKey("mx.com.dalmetor.ui.settings.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Keep this literal identical to the StringKey on the binding.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "mx.com.dalmetor.ui.settings.SettingsViewModel";
    }
  }
}
