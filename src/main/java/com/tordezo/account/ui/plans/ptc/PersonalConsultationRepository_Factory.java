/*
 * Assembles a PersonalConsultationRepository from seven dependencies held as providers. The
 * constructor and create only store the providers. get resolves all seven in a fixed order and
 * passes them positionally to newInstance, which calls the repository constructor.
 * GetCorporationIdUseCase reaches the repository both directly and through
 * OpenAppointmentsPersistence, whose own factory also takes that use case.
 */
package com.tordezo.account.ui.plans.ptc;

import com.tordezo.pac.AuthenticationDataProvider;
import com.tordezo.pac.GymLocationPersistence;
import com.tordezo.pac.PACService;
import com.tordezo.pac.domain.account.AccountRepository;
import com.tordezo.pac.members.PACMembersService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalConsultationRepository_Factory implements Factory<PersonalConsultationRepository> {
  /**
   * Named pacService but typed PACMembersService; it maps to newInstance's first parameter.
   */
  private final Provider<PACMembersService> pacServiceProvider;

  /**
   * Holds the PACService dependency, which is separate from the members service above despite the
   * similar name.
   */
  private final Provider<PACService> pacServicesProvider;

  private final Provider<AuthenticationDataProvider> authenticationDataProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<OpenAppointmentsPersistence> openAppointmentsPersistenceProvider;

  private final Provider<GymLocationPersistence> gymLocationPersistenceProvider;

  /**
   * OpenAppointmentsPersistence_Factory takes this same type, so whether both paths share one
   * instance depends on how this provider is bound.
   */
  private final Provider<GetCorporationIdUseCase> getCorporationIdUseCaseProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get runs.
   */
  public PersonalConsultationRepository_Factory(
      Provider<PACMembersService> pacServiceProvider,
      Provider<PACService> pacServicesProvider,
      Provider<AuthenticationDataProvider> authenticationDataProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OpenAppointmentsPersistence> openAppointmentsPersistenceProvider,
      Provider<GymLocationPersistence> gymLocationPersistenceProvider,
      Provider<GetCorporationIdUseCase> getCorporationIdUseCaseProvider) {
    this.pacServiceProvider = pacServiceProvider;
    this.pacServicesProvider = pacServicesProvider;
    this.authenticationDataProvider = authenticationDataProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.openAppointmentsPersistenceProvider = openAppointmentsPersistenceProvider;
    this.gymLocationPersistenceProvider = gymLocationPersistenceProvider;
    this.getCorporationIdUseCaseProvider = getCorporationIdUseCaseProvider;
  }

  @Override
  public PersonalConsultationRepository get() {
    // Providers are resolved left to right in argument order. If one of them throws, construction
    // stops before the later ones are asked.
    return newInstance(pacServiceProvider.get(), pacServicesProvider.get(), authenticationDataProvider.get(), accountRepositoryProvider.get(), openAppointmentsPersistenceProvider.get(), gymLocationPersistenceProvider.get(), getCorporationIdUseCaseProvider.get());
  }

  public static PersonalConsultationRepository_Factory create(
      Provider<PACMembersService> pacServiceProvider,
      Provider<PACService> pacServicesProvider,
      Provider<AuthenticationDataProvider> authenticationDataProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<OpenAppointmentsPersistence> openAppointmentsPersistenceProvider,
      Provider<GymLocationPersistence> gymLocationPersistenceProvider,
      Provider<GetCorporationIdUseCase> getCorporationIdUseCaseProvider) {
    // The argument order matches the constructor, so create and direct construction produce
    // identical factories.
    return new PersonalConsultationRepository_Factory(pacServiceProvider, pacServicesProvider, authenticationDataProvider, accountRepositoryProvider, openAppointmentsPersistenceProvider, gymLocationPersistenceProvider, getCorporationIdUseCaseProvider);
  }

  public static PersonalConsultationRepository newInstance(PACMembersService pacService,
      PACService pacServices, AuthenticationDataProvider authenticationDataProvider,
      AccountRepository accountRepository,
      OpenAppointmentsPersistence openAppointmentsPersistence,
      GymLocationPersistence gymLocationPersistence,
      GetCorporationIdUseCase getCorporationIdUseCase) {
    // Each of the seven parameters has a distinct type, so a misordered argument fails to compile
    // rather than silently wiring the wrong object.
    return new PersonalConsultationRepository(pacService, pacServices, authenticationDataProvider, accountRepository, openAppointmentsPersistence, gymLocationPersistence, getCorporationIdUseCase);
  }
}
