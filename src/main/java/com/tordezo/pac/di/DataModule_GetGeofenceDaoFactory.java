/*
 * Obtains a GeofenceDao by passing an AccountDatabase from its provider to
 * DataModule.getGeofenceDao. It draws on the same database type as
 * DataModule_GetAccountDaoFactory, so both DAOs come from an AccountDatabase.
 */
package com.tordezo.pac.di;

import com.tordezo.pac.data.account.AccountDatabase;
import com.tordezo.pac.data.geofence.GeofenceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_GetGeofenceDaoFactory implements Factory<GeofenceDao> {
  private final DataModule module;

  private final Provider<AccountDatabase> databaseProvider;

  public DataModule_GetGeofenceDaoFactory(DataModule module,
      Provider<AccountDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public GeofenceDao get() {
    // The database is resolved at call time, and the module is asked for a DAO on every call.
    return getGeofenceDao(module, databaseProvider.get());
  }

  public static DataModule_GetGeofenceDaoFactory create(DataModule module,
      Provider<AccountDatabase> databaseProvider) {
    return new DataModule_GetGeofenceDaoFactory(module, databaseProvider);
  }

  public static GeofenceDao getGeofenceDao(DataModule instance, AccountDatabase database) {
    // If getGeofenceDao returns null, checkNotNullFromProvides throws a NullPointerException so
    // that null is never injected.
    return Preconditions.checkNotNullFromProvides(instance.getGeofenceDao(database));
  }
}
