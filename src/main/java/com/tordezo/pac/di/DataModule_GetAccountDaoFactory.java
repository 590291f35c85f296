/*
 * Obtains an AccountDao from DataModule.getAccountDao, using an AccountDatabase resolved from a
 * provider. Together with DataModule_GetDatabaseFactory, which builds that database type from a
 * Context, it forms a chain that runs from Context to database to DAO.
 */
package com.tordezo.pac.di;

import com.tordezo.pac.data.account.AccountDao;
import com.tordezo.pac.data.account.AccountDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_GetAccountDaoFactory implements Factory<AccountDao> {
  private final DataModule module;

  private final Provider<AccountDatabase> databaseProvider;

  public DataModule_GetAccountDaoFactory(DataModule module,
      Provider<AccountDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AccountDao get() {
    // Each call asks for the database again and passes it to the module; this factory does not
    // hold on to either object.
    return getAccountDao(module, databaseProvider.get());
  }

  public static DataModule_GetAccountDaoFactory create(DataModule module,
      Provider<AccountDatabase> databaseProvider) {
    return new DataModule_GetAccountDaoFactory(module, databaseProvider);
  }

  public static AccountDao getAccountDao(DataModule instance, AccountDatabase database) {
    // If getAccountDao returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.getAccountDao(database));
  }
}
