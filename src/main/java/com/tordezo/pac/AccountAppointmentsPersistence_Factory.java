/*
 * Builds AccountAppointmentsPersistence objects for Dagger. The factory keeps providers for the
 * members service and the account repository. Each get call takes one value from each provider and
 * passes both to the constructor through newInstance. create wraps two providers in a new factory,
 * while newInstance lets callers pass ready-made dependencies straight to the constructor.
 */
package com.tordezo.pac;

import com.tordezo.pac.domain.account.AccountRepository;
import com.tordezo.pac.members.PACMembersService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountAppointmentsPersistence_Factory implements Factory<AccountAppointmentsPersistence> {
  private final Provider<PACMembersService> membersProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public AccountAppointmentsPersistence_Factory(Provider<PACMembersService> membersProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.membersProvider = membersProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public AccountAppointmentsPersistence get() {
    // Both providers are asked again on every call. Whether the resulting objects share a service
    // or repository therefore depends on how those providers are scoped.
    return newInstance(membersProvider.get(), accountRepositoryProvider.get());
  }

  public static AccountAppointmentsPersistence_Factory create(
      Provider<PACMembersService> membersProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new AccountAppointmentsPersistence_Factory(membersProvider, accountRepositoryProvider);
  }

  public static AccountAppointmentsPersistence newInstance(PACMembersService members,
      AccountRepository accountRepository) {
    return new AccountAppointmentsPersistence(members, accountRepository);
  }
}
