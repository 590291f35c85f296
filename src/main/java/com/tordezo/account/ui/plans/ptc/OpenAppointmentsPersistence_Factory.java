/*
 * Supplies OpenAppointmentsPersistence objects, each built around a GetCorporationIdUseCase taken
 * from the stored provider. The constructor and create are equivalent ways to make the factory.
 * newInstance lets callers skip the provider when they already hold the use case.
 */
package com.tordezo.account.ui.plans.ptc;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenAppointmentsPersistence_Factory implements Factory<OpenAppointmentsPersistence> {
  private final Provider<GetCorporationIdUseCase> getCorporationIdUseCaseProvider;

  public OpenAppointmentsPersistence_Factory(
      Provider<GetCorporationIdUseCase> getCorporationIdUseCaseProvider) {
    this.getCorporationIdUseCaseProvider = getCorporationIdUseCaseProvider;
  }

  @Override
  public OpenAppointmentsPersistence get() {
    // Builds a new persistence object on every call; this factory keeps no reference to earlier
    // results.
    return newInstance(getCorporationIdUseCaseProvider.get());
  }

  public static OpenAppointmentsPersistence_Factory create(
      Provider<GetCorporationIdUseCase> getCorporationIdUseCaseProvider) {
    return new OpenAppointmentsPersistence_Factory(getCorporationIdUseCaseProvider);
  }

  public static OpenAppointmentsPersistence newInstance(
      GetCorporationIdUseCase getCorporationIdUseCase) {
    // This is the only place the persistence constructor is called, so a change to its parameters
    // has to be matched here.
    return new OpenAppointmentsPersistence(getCorporationIdUseCase);
  }
}
