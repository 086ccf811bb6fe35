/*
 * Serves SettingsDao to the dependency graph on demand. A factory built by create keeps the module
 * and the AppDatabase provider. Each get resolves the database from that provider and passes it,
 * with the module, to the static provideSettingsDao, which calls the module method and rejects a
 * null result. Because that static method takes both as arguments, it also works without a factory
 * instance.
 */
package mx.com.dalmetor.data.local.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import mx.com.dalmetor.data.local.database.AppDatabase;
import mx.com.dalmetor.data.local.database.SettingsDao;

/**
 * Builds the SettingsDao through DatabaseModule.provideSettingsDao from the database that the
 * provider supplies.
 */
public final class DatabaseModule_ProvideSettingsDaoFactory implements Factory<SettingsDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideSettingsDaoFactory(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SettingsDao get() {
    // Nothing is cached here: every get() fetches the database again and calls the module method
    // again.
    return provideSettingsDao(module, appDatabaseProvider.get());
  }

  /**
   * Only stores its arguments; the provider is first queried in get.
   */
  public static DatabaseModule_ProvideSettingsDaoFactory create(DatabaseModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideSettingsDaoFactory(module, appDatabaseProvider);
  }

  public static SettingsDao provideSettingsDao(DatabaseModule instance,
      AppDatabase appDatabase) {
    // A null from the module method throws here, so a missing DAO fails at injection time rather
    // than at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsDao(appDatabase));
  }
}
