/*
 * Builds CheckInViewModel instances for the Dagger graph from four providers, one per constructor
 * dependency. The constructor and create only store the providers, and nothing is resolved until
 * get is called. get pulls a value from each provider in constructor order and passes them to
 * newInstance, which is the one place here that calls the CheckInViewModel constructor. A change
 * to that constructor's parameters must be matched in the provider fields, in get and in
 * newInstance.
 */
package com.tordezo.checkin.viewmodel;

import com.tordezo.domain.AndroidStringResourcesProvider;
import com.tordezo.pac.PACService;
import com.tordezo.pac.datamanagers.PACUserDataManager;
import com.tordezo.pac.domain.account.GetVasaUserStateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInViewModel_Factory implements Factory<CheckInViewModel> {
  private final Provider<PACService> pacServiceProvider;

  private final Provider<PACUserDataManager> userDataManagerProvider;

  private final Provider<AndroidStringResourcesProvider> stringResourcesProvider;

  private final Provider<GetVasaUserStateUseCase> getVasaUserStateUseCaseProvider;

  public CheckInViewModel_Factory(Provider<PACService> pacServiceProvider,
      Provider<PACUserDataManager> userDataManagerProvider,
      Provider<AndroidStringResourcesProvider> stringResourcesProvider,
      Provider<GetVasaUserStateUseCase> getVasaUserStateUseCaseProvider) {
    this.pacServiceProvider = pacServiceProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.stringResourcesProvider = stringResourcesProvider;
    this.getVasaUserStateUseCaseProvider = getVasaUserStateUseCaseProvider;
  }

  @Override
  public CheckInViewModel get() {
    // Each call to get asks every provider again, so whether the dependencies are shared or fresh
    // depends on how those providers are scoped, not on this factory.
    return newInstance(pacServiceProvider.get(), userDataManagerProvider.get(), stringResourcesProvider.get(), getVasaUserStateUseCaseProvider.get());
  }

  /**
   * Returns a new factory on each call and keeps no cache of earlier ones.
   */
  public static CheckInViewModel_Factory create(Provider<PACService> pacServiceProvider,
      Provider<PACUserDataManager> userDataManagerProvider,
      Provider<AndroidStringResourcesProvider> stringResourcesProvider,
      Provider<GetVasaUserStateUseCase> getVasaUserStateUseCaseProvider) {
    return new CheckInViewModel_Factory(pacServiceProvider, userDataManagerProvider, stringResourcesProvider, getVasaUserStateUseCaseProvider);
  }

  public static CheckInViewModel newInstance(PACService pacService,
      PACUserDataManager userDataManager, AndroidStringResourcesProvider stringResourcesProvider,
      GetVasaUserStateUseCase getVasaUserStateUseCase) {
    return new CheckInViewModel(pacService, userDataManager, stringResourcesProvider, getVasaUserStateUseCase);
  }
}
