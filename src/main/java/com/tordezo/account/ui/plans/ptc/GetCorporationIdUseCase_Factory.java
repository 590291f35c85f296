/*
 * Builds GetCorporationIdUseCase objects from an AppConfiguration provider. get resolves that
 * dependency and then delegates to newInstance. create wraps a provider in a new factory.
 */
package com.tordezo.account.ui.plans.ptc;

import com.tordezo.domain.AppConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCorporationIdUseCase_Factory implements Factory<GetCorporationIdUseCase> {
  private final Provider<AppConfiguration> appConfigurationProvider;

  public GetCorporationIdUseCase_Factory(Provider<AppConfiguration> appConfigurationProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public GetCorporationIdUseCase get() {
    // The configuration is resolved again on every call, and newInstance always calls the
    // constructor, so each get returns a new use case.
    return newInstance(appConfigurationProvider.get());
  }

  public static GetCorporationIdUseCase_Factory create(
      Provider<AppConfiguration> appConfigurationProvider) {
    return new GetCorporationIdUseCase_Factory(appConfigurationProvider);
  }

  public static GetCorporationIdUseCase newInstance(AppConfiguration appConfiguration) {
    return new GetCorporationIdUseCase(appConfiguration);
  }
}
