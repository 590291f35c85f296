/*
 * Builds LoginViewModel instances from three stored providers: a PACService, a string resources
 * provider and an AccountRepository. get fetches all three, in that order, on every call and hands
 * them to newInstance, which calls the constructor directly. create is a static alias for the
 * constructor. Nothing here caches, so each get yields a new view model.
 */
package com.tordezo.login.viewmodel;

import com.tordezo.domain.AndroidStringResourcesProvider;
import com.tordezo.pac.PACService;
import com.tordezo.pac.domain.account.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<PACService> serviceProvider;

  private final Provider<AndroidStringResourcesProvider> stringProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public LoginViewModel_Factory(Provider<PACService> serviceProvider,
      Provider<AndroidStringResourcesProvider> stringProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.serviceProvider = serviceProvider;
    this.stringProvider = stringProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(serviceProvider.get(), stringProvider.get(), accountRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<PACService> serviceProvider,
      Provider<AndroidStringResourcesProvider> stringProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new LoginViewModel_Factory(serviceProvider, stringProvider, accountRepositoryProvider);
  }

  /**
   * Callable with ready values, bypassing the providers; the argument order matches the
   * constructor's.
   */
  public static LoginViewModel newInstance(PACService service,
      AndroidStringResourcesProvider stringProvider, AccountRepository accountRepository) {
    return new LoginViewModel(service, stringProvider, accountRepository);
  }
}
