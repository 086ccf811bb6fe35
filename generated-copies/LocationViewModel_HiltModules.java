/*
 * Registers LocationViewModel with Dagger: BindsModule adds it to a map of ViewModel bindings
 * under its fully qualified class name, and KeyModule adds that same name to a set of strings.
 */
package mx.com.dalmetor.ui.location;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LocationViewModel_HiltModules {
  private LocationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string here and the one returned by KeyModule.provide both spell the class name, so
     * moving or renaming the class means changing both.
     */
    @Binds
    @IntoMap
    @StringKey("mx.com.dalmetor.ui.location.LocationViewModel")
    public abstract ViewModel binds(LocationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds one entry to the contributed string set.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "mx.com.dalmetor.ui.location.LocationViewModel";
    }
  }
}
