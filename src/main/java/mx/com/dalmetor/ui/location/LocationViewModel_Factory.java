package mx.com.dalmetor.ui.location;

import dagger.internal.Factory;

import javax.inject.Provider;

import mx.com.dalmetor.data.SettingsRepository;

public final class LocationViewModel_Factory implements Factory<LocationViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public LocationViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public LocationViewModel get() {
    // Each get() builds a new LocationViewModel with a repository fetched from the provider at
    // that moment.
    return newInstance(settingsRepositoryProvider.get());
  }

  public static LocationViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new LocationViewModel_Factory(settingsRepositoryProvider);
  }

  /**
   * Builds the ViewModel directly from a repository, skipping the provider.
   */
  public static LocationViewModel newInstance(SettingsRepository settingsRepository) {
    return new LocationViewModel(settingsRepository);
  }
}
