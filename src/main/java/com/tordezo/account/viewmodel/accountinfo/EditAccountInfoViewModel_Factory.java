/*
 * Builds EditAccountInfoViewModel instances for Dagger. The factory keeps one provider for the
 * service and one for the user data manager. Each get() call asks both providers for a value and
 * passes the pair to the view model constructor through newInstance. create() wraps two providers
 * in a new factory, and newInstance can be called directly with ready-made dependencies.
 */
package com.tordezo.account.viewmodel.accountinfo;

import com.tordezo.pac.PACService;
import com.tordezo.pac.datamanagers.PACUserDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditAccountInfoViewModel_Factory implements Factory<EditAccountInfoViewModel> {
  private final Provider<PACService> serviceProvider;

  private final Provider<PACUserDataManager> userDataManagerProvider;

  public EditAccountInfoViewModel_Factory(Provider<PACService> serviceProvider,
      Provider<PACUserDataManager> userDataManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public EditAccountInfoViewModel get() {
    // The providers are read on every call, not at construction, so whatever scoping they apply
    // decides whether view models share their dependencies.
    return newInstance(serviceProvider.get(), userDataManagerProvider.get());
  }

  public static EditAccountInfoViewModel_Factory create(Provider<PACService> serviceProvider,
      Provider<PACUserDataManager> userDataManagerProvider) {
    return new EditAccountInfoViewModel_Factory(serviceProvider, userDataManagerProvider);
  }

  public static EditAccountInfoViewModel newInstance(PACService service,
      PACUserDataManager userDataManager) {
    return new EditAccountInfoViewModel(service, userDataManager);
  }
}
