/*
 * Builds ThirtyDayJourneyViewModel instances for Dagger from four dependency providers. get()
 * reads one value from each stored provider and passes them to newInstance, which calls the view
 * model's constructor. create() wraps the providers in a new factory. Nothing is cached, so every
 * get() returns a new view model.
 */
package com.tordezo.home.viewmodel;

import com.tordezo.domain.AndroidStringResourcesProvider;
import com.tordezo.pac.PACService;
import com.tordezo.pac.datamanagers.PACUserDataManager;
import com.tordezo.pac.domain.account.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirtyDayJourneyViewModel_Factory implements Factory<ThirtyDayJourneyViewModel> {
  private final Provider<PACService> serviceProvider;

  private final Provider<PACUserDataManager> userDataManagerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  /**
   * Its value reaches the view model as the stringProvider argument.
   */
  private final Provider<AndroidStringResourcesProvider> stringProvider;

  public ThirtyDayJourneyViewModel_Factory(Provider<PACService> serviceProvider,
      Provider<PACUserDataManager> userDataManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AndroidStringResourcesProvider> stringProvider) {
    this.serviceProvider = serviceProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public ThirtyDayJourneyViewModel get() {
    // Providers are read in constructor-parameter order each time; whether a dependency is reused
    // across calls depends on its provider.
    return newInstance(serviceProvider.get(), userDataManagerProvider.get(), accountRepositoryProvider.get(), stringProvider.get());
  }

  public static ThirtyDayJourneyViewModel_Factory create(Provider<PACService> serviceProvider,
      Provider<PACUserDataManager> userDataManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AndroidStringResourcesProvider> stringProvider) {
    return new ThirtyDayJourneyViewModel_Factory(serviceProvider, userDataManagerProvider, accountRepositoryProvider, stringProvider);
  }

  /**
   * Lets callers that already hold the four dependencies build the view model without going
   * through providers.
   */
  public static ThirtyDayJourneyViewModel newInstance(PACService service,
      PACUserDataManager userDataManager, AccountRepository accountRepository,
      AndroidStringResourcesProvider stringProvider) {
    return new ThirtyDayJourneyViewModel(service, userDataManager, accountRepository, stringProvider);
  }
}
