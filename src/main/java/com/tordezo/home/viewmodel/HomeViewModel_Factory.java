/*
 * Builds HomeViewModel instances for Dagger from six dependency providers. The constructor stores
 * the providers. get() pulls one value from each provider and hands them to newInstance, which
 * calls the HomeViewModel constructor. create() is the static entry point that wraps the providers
 * in a new factory. newInstance can also be called directly when the dependencies are already in
 * hand. Nothing is cached here, so each get() yields a new view model.
 */
package com.tordezo.home.viewmodel;

import com.tordezo.domain.AndroidStringResourcesProvider;
import com.tordezo.pac.GymLocationPersistence;
import com.tordezo.pac.PACService;
import com.tordezo.pac.datamanagers.PACUserDataManager;
import com.tordezo.pac.domain.account.AccountRepository;
import com.tordezo.schedule.model.FilterState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<PACService> serviceProvider;

  private final Provider<PACUserDataManager> userDataManagerProvider;

  /**
   * Supplies a FilterState, which reaches HomeViewModel as its filterDelegate argument.
   */
  private final Provider<FilterState> filterDelegateProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AndroidStringResourcesProvider> stringResourceProvider;

  private final Provider<GymLocationPersistence> gymLocationPersistenceProvider;

  public HomeViewModel_Factory(Provider<PACService> serviceProvider,
      Provider<PACUserDataManager> userDataManagerProvider,
      Provider<FilterState> filterDelegateProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AndroidStringResourcesProvider> stringResourceProvider,
      Provider<GymLocationPersistence> gymLocationPersistenceProvider) {
    this.serviceProvider = serviceProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.filterDelegateProvider = filterDelegateProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.stringResourceProvider = stringResourceProvider;
    this.gymLocationPersistenceProvider = gymLocationPersistenceProvider;
  }

  @Override
  public HomeViewModel get() {
    // Calls each provider's get() on every call, in constructor-parameter order. Whether a
    // dependency is shared or fresh is therefore decided by its provider, not here, while the view
    // model itself is always new.
    return newInstance(serviceProvider.get(), userDataManagerProvider.get(), filterDelegateProvider.get(), accountRepositoryProvider.get(), stringResourceProvider.get(), gymLocationPersistenceProvider.get());
  }

  /**
   * Equivalent to calling the constructor and does no null checks on the providers. A null
   * provider fails only later, when get() dereferences it.
   */
  public static HomeViewModel_Factory create(Provider<PACService> serviceProvider,
      Provider<PACUserDataManager> userDataManagerProvider,
      Provider<FilterState> filterDelegateProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AndroidStringResourcesProvider> stringResourceProvider,
      Provider<GymLocationPersistence> gymLocationPersistenceProvider) {
    return new HomeViewModel_Factory(serviceProvider, userDataManagerProvider, filterDelegateProvider, accountRepositoryProvider, stringResourceProvider, gymLocationPersistenceProvider);
  }

  public static HomeViewModel newInstance(PACService service,
      PACUserDataManager userDataManager, FilterState filterDelegate,
      AccountRepository accountRepository, AndroidStringResourcesProvider stringResourceProvider,
      GymLocationPersistence gymLocationPersistence) {
    return new HomeViewModel(service, userDataManager, filterDelegate, accountRepository, stringResourceProvider, gymLocationPersistence);
  }
}
