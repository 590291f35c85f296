/*
 * Builds IsBasicMembershipUseCase objects for Dagger. Each get() call takes a PACUserDataManager
 * from the stored provider and hands it to the use case constructor through newInstance. create()
 * only wraps the provider.
 */
package com.tordezo.schedule.ui;

import com.tordezo.pac.datamanagers.PACUserDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsBasicMembershipUseCase_Factory implements Factory<IsBasicMembershipUseCase> {
  private final Provider<PACUserDataManager> userDataManagerProvider;

  public IsBasicMembershipUseCase_Factory(
      Provider<PACUserDataManager> userDataManagerProvider) {
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public IsBasicMembershipUseCase get() {
    // The provider is consulted on every call, so creating the factory fetches nothing.
    return newInstance(userDataManagerProvider.get());
  }

  public static IsBasicMembershipUseCase_Factory create(
      Provider<PACUserDataManager> userDataManagerProvider) {
    return new IsBasicMembershipUseCase_Factory(userDataManagerProvider);
  }

  public static IsBasicMembershipUseCase newInstance(PACUserDataManager userDataManager) {
    return new IsBasicMembershipUseCase(userDataManager);
  }
}
