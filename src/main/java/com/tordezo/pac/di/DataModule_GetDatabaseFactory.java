/*
 * Builds the AccountDatabase through DataModule.getDatabase, using a Context taken from a
 * provider. This is the database type that the account DAO and geofence DAO factories request as
 * their only dependency.
 */
package com.tordezo.pac.di;

import android.content.Context;

import com.tordezo.pac.data.account.AccountDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_GetDatabaseFactory implements Factory<AccountDatabase> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_GetDatabaseFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountDatabase get() {
    // Each call runs getDatabase again, and this factory keeps no database between calls.
    return getDatabase(module, contextProvider.get());
  }

  public static DataModule_GetDatabaseFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_GetDatabaseFactory(module, contextProvider);
  }

  public static AccountDatabase getDatabase(DataModule instance, Context context) {
    // A null database from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.getDatabase(context));
  }
}
