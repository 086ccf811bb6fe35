/*
 * Creates LocationViewModel instances for Dagger by holding a SettingsRepository provider and a
 * Context provider and, on each get, pulling one value from each and passing both to the
 * constructor through newInstance.
 */
package mx.com.dalmetor.ui.location;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

import mx.com.dalmetor.data.SettingsRepository;

public final class LocationViewModel_Factory implements Factory<LocationViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<Context> contextProvider;

  public LocationViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<Context> contextProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationViewModel get() {
    // Providers are read in constructor order, repository first, then context. No instance is
    // cached, so every call returns a new view model.
    return newInstance(settingsRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * Only stores the providers, and nothing is resolved until get is called.
   */
  public static LocationViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider, Provider<Context> contextProvider) {
    return new LocationViewModel_Factory(settingsRepositoryProvider, contextProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the view model without going through
   * providers.
   */
  public static LocationViewModel newInstance(SettingsRepository settingsRepository,
      Context context) {
    return new LocationViewModel(settingsRepository, context);
  }
}
