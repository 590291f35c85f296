/*
 * Builds AccountRepositoryImpl objects for Dagger from four collaborators: a members service, an
 * account DAO, gym-location persistence and an authentication data source. A caller keeps the
 * factory that create returns and calls get whenever it needs a repository. get pulls one value
 * from each provider and hands them to newInstance. Whether those collaborators are shared or
 * fresh for each repository is decided by how the providers are scoped, not by this class.
 */
package com.tordezo.pac.domain.account;

import com.tordezo.pac.AuthenticationDataProvider;
import com.tordezo.pac.GymLocationPersistence;
import com.tordezo.pac.data.account.AccountDao;
import com.tordezo.pac.members.PACMembersService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRepositoryImpl_Factory implements Factory<AccountRepositoryImpl> {
  private final Provider<PACMembersService> membersProvider;

  private final Provider<AccountDao> accountDaoProvider;

  private final Provider<GymLocationPersistence> gymLocationPersistenceProvider;

  private final Provider<AuthenticationDataProvider> authenticationDataProvider;

  public AccountRepositoryImpl_Factory(Provider<PACMembersService> membersProvider,
      Provider<AccountDao> accountDaoProvider,
      Provider<GymLocationPersistence> gymLocationPersistenceProvider,
      Provider<AuthenticationDataProvider> authenticationDataProvider) {
    this.membersProvider = membersProvider;
    this.accountDaoProvider = accountDaoProvider;
    this.gymLocationPersistenceProvider = gymLocationPersistenceProvider;
    this.authenticationDataProvider = authenticationDataProvider;
  }

  @Override
  public AccountRepositoryImpl get() {
    // Providers are read on every call; nothing is cached here.
    return newInstance(membersProvider.get(), accountDaoProvider.get(), gymLocationPersistenceProvider.get(), authenticationDataProvider.get());
  }

  public static AccountRepositoryImpl_Factory create(
      Provider<PACMembersService> membersProvider, Provider<AccountDao> accountDaoProvider,
      Provider<GymLocationPersistence> gymLocationPersistenceProvider,
      Provider<AuthenticationDataProvider> authenticationDataProvider) {
    return new AccountRepositoryImpl_Factory(membersProvider, accountDaoProvider, gymLocationPersistenceProvider, authenticationDataProvider);
  }

  public static AccountRepositoryImpl newInstance(PACMembersService members, AccountDao accountDao,
      GymLocationPersistence gymLocationPersistence,
      AuthenticationDataProvider authenticationDataProvider) {
    // Arguments follow the AccountRepositoryImpl constructor's order; all four types differ, so a
    // mix-up fails at compile time.
    return new AccountRepositoryImpl(members, accountDao, gymLocationPersistence, authenticationDataProvider);
  }
}
