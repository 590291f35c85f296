/*
 * Builds FilterState objects for Dagger. Each get() call takes one PACUserDataManager and one
 * PACService from the stored providers and passes them, in that order, to the FilterState
 * constructor through newInstance. create() and the constructor only store the providers, so
 * nothing is fetched before get() runs.
 */
package com.tordezo.schedule.model;

import com.tordezo.pac.PACService;
import com.tordezo.pac.datamanagers.PACUserDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterState_Factory implements Factory<FilterState> {
  private final Provider<PACUserDataManager> userDataManagerProvider;

  private final Provider<PACService> pacServiceProvider;

  public FilterState_Factory(Provider<PACUserDataManager> userDataManagerProvider,
      Provider<PACService> pacServiceProvider) {
    this.userDataManagerProvider = userDataManagerProvider;
    this.pacServiceProvider = pacServiceProvider;
  }

  @Override
  public FilterState get() {
    // The providers are asked again on every call, so whether two FilterStates share dependencies
    // depends on how those providers are bound.
    return newInstance(userDataManagerProvider.get(), pacServiceProvider.get());
  }

  public static FilterState_Factory create(
      Provider<PACUserDataManager> userDataManagerProvider,
      Provider<PACService> pacServiceProvider) {
    return new FilterState_Factory(userDataManagerProvider, pacServiceProvider);
  }

  public static FilterState newInstance(PACUserDataManager userDataManager, PACService pacService) {
    return new FilterState(userDataManager, pacService);
  }
}
