/*
 * Creates ValidateTrainerAvailabilityUseCase objects from a PACMembersService and an
 * AuthenticationDataProvider. The constructor and create store both providers. get resolves them
 * and calls newInstance, which is the one place the use case constructor is invoked.
 */
package com.tordezo.account.ui.plans.ptc;

import com.tordezo.pac.AuthenticationDataProvider;
import com.tordezo.pac.members.PACMembersService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidateTrainerAvailabilityUseCase_Factory implements Factory<ValidateTrainerAvailabilityUseCase> {
  /**
   * Named pacService, but its type is PACMembersService, not PACService.
   */
  private final Provider<PACMembersService> pacServiceProvider;

  /**
   * Supplies the authentication data passed as the second constructor argument.
   */
  private final Provider<AuthenticationDataProvider> authenticationDataProvider;

  public ValidateTrainerAvailabilityUseCase_Factory(Provider<PACMembersService> pacServiceProvider,
      Provider<AuthenticationDataProvider> authenticationDataProvider) {
    this.pacServiceProvider = pacServiceProvider;
    this.authenticationDataProvider = authenticationDataProvider;
  }

  @Override
  public ValidateTrainerAvailabilityUseCase get() {
    // Resolves the service before the authentication data, and returns a new use case on each
    // call.
    return newInstance(pacServiceProvider.get(), authenticationDataProvider.get());
  }

  public static ValidateTrainerAvailabilityUseCase_Factory create(
      Provider<PACMembersService> pacServiceProvider,
      Provider<AuthenticationDataProvider> authenticationDataProvider) {
    return new ValidateTrainerAvailabilityUseCase_Factory(pacServiceProvider, authenticationDataProvider);
  }

  public static ValidateTrainerAvailabilityUseCase newInstance(PACMembersService pacService,
      AuthenticationDataProvider authenticationDataProvider) {
    // The parameter types differ, so swapping these arguments fails to compile rather than mixing
    // up the dependencies.
    return new ValidateTrainerAvailabilityUseCase(pacService, authenticationDataProvider);
  }
}
