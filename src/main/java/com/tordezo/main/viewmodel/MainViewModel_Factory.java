/*
 * Builds MainViewModel instances from five stored providers: the PAC service, user data manager,
 * account repository, string resources provider and gym location persistence. get fetches each
 * once, in that order, and passes them to newInstance, which invokes the constructor with the same
 * order. create is a static shortcut for the constructor. Nothing is cached here, so each get call
 * produces a separate view model, while sharing of the five dependencies rests on how their
 * providers are scoped.
 */
package com.tordezo.main.viewmodel;

import com.tordezo.domain.AndroidStringResourcesProvider;
import com.tordezo.pac.GymLocationPersistence;
import com.tordezo.pac.PACService;
import com.tordezo.pac.datamanagers.PACUserDataManager;
import com.tordezo.pac.domain.account.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<PACService> serviceProvider;

  private final Provider<PACUserDataManager> userDataManagerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AndroidStringResourcesProvider> stringProvider;

  private final Provider<GymLocationPersistence> gymLocationPersistenceProvider;

  public MainViewModel_Factory(Provider<PACService> serviceProvider,
      Provider<PACUserDataManager> userDataManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AndroidStringResourcesProvider> stringProvider,
      Provider<GymLocationPersistence> gymLocationPersistenceProvider) {
    this.serviceProvider = serviceProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.stringProvider = stringProvider;
    this.gymLocationPersistenceProvider = gymLocationPersistenceProvider;
  }

  @Override
  public MainViewModel get() {
    // The argument order must match newInstance's signature; stringProvider comes fourth here,
    // unlike LoginViewModel_Factory, where it is second.
    return newInstance(serviceProvider.get(), userDataManagerProvider.get(), accountRepositoryProvider.get(), stringProvider.get(), gymLocationPersistenceProvider.get());
  }

  public static MainViewModel_Factory create(Provider<PACService> serviceProvider,
      Provider<PACUserDataManager> userDataManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AndroidStringResourcesProvider> stringProvider,
      Provider<GymLocationPersistence> gymLocationPersistenceProvider) {
    return new MainViewModel_Factory(serviceProvider, userDataManagerProvider, accountRepositoryProvider, stringProvider, gymLocationPersistenceProvider);
  }

  /**
   * Takes ready values, so a caller can build the view model without any providers.
   */
  public static MainViewModel newInstance(PACService service, PACUserDataManager userDataManager,
      AccountRepository accountRepository, AndroidStringResourcesProvider stringProvider,
      GymLocationPersistence gymLocationPersistence) {
    return new MainViewModel(service, userDataManager, accountRepository, stringProvider, gymLocationPersistence);
  }
}
