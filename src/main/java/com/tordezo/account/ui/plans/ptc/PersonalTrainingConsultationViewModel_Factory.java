/*
 * Builds PersonalTrainingConsultationViewModel from seven providers: a consultation repository,
 * appointment persistence, a dispatcher source, the PAC service, string resources, a trainer
 * availability check and a user data manager. The constructor and create only store the providers.
 * get resolves each one in parameter order and hands the results to newInstance, which calls the
 * view model constructor. The HiltModules class in this package puts the view model into a
 * ViewModel map under its class key.
 */
package com.tordezo.account.ui.plans.ptc;

import com.tordezo.di.DispatcherProvider;
import com.tordezo.domain.AndroidStringResourcesProvider;
import com.tordezo.pac.PACService;
import com.tordezo.pac.datamanagers.PACUserDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalTrainingConsultationViewModel_Factory implements Factory<PersonalTrainingConsultationViewModel> {
  /**
   * Named for an open-appointment-times repository but typed PersonalConsultationRepository; it
   * goes to the view model's first constructor parameter.
   */
  private final Provider<PersonalConsultationRepository> openAppointmentTimesUseRepositoryProvider;

  /**
   * The repository also depends on this persistence type, so the view model can reach it both
   * directly and through the repository.
   */
  private final Provider<OpenAppointmentsPersistence> openAppointmentsPersistenceProvider;

  /**
   * The field shares the name dispatcherProvider with the wrapped type. It holds a Provider of
   * DispatcherProvider, so get unwraps one level before passing the value on.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<PACService> pacServiceProvider;

  private final Provider<AndroidStringResourcesProvider> androidStringResourcesProvider;

  /**
   * If this is bound through ValidateTrainerAvailabilityUseCase_Factory, resolving it also
   * resolves a PACMembersService and an AuthenticationDataProvider.
   */
  private final Provider<ValidateTrainerAvailabilityUseCase> validateTrainerAvailabilityUseCaseProvider;

  /**
   * Named userDataManagerProvider; it supplies the PACUserDataManager that becomes the last
   * constructor argument.
   */
  private final Provider<PACUserDataManager> userDataManagerProvider;

  /**
   * Stores all seven providers unresolved, so creating the factory does no dependency work.
   */
  public PersonalTrainingConsultationViewModel_Factory(
      Provider<PersonalConsultationRepository> openAppointmentTimesUseRepositoryProvider,
      Provider<OpenAppointmentsPersistence> openAppointmentsPersistenceProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<PACService> pacServiceProvider,
      Provider<AndroidStringResourcesProvider> androidStringResourcesProvider,
      Provider<ValidateTrainerAvailabilityUseCase> validateTrainerAvailabilityUseCaseProvider,
      Provider<PACUserDataManager> userDataManagerProvider) {
    this.openAppointmentTimesUseRepositoryProvider = openAppointmentTimesUseRepositoryProvider;
    this.openAppointmentsPersistenceProvider = openAppointmentsPersistenceProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.pacServiceProvider = pacServiceProvider;
    this.androidStringResourcesProvider = androidStringResourcesProvider;
    this.validateTrainerAvailabilityUseCaseProvider = validateTrainerAvailabilityUseCaseProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public PersonalTrainingConsultationViewModel get() {
    // All seven providers are asked in order on every call, and a new view model comes back each
    // time.
    return newInstance(openAppointmentTimesUseRepositoryProvider.get(), openAppointmentsPersistenceProvider.get(), dispatcherProvider.get(), pacServiceProvider.get(), androidStringResourcesProvider.get(), validateTrainerAvailabilityUseCaseProvider.get(), userDataManagerProvider.get());
  }

  public static PersonalTrainingConsultationViewModel_Factory create(
      Provider<PersonalConsultationRepository> openAppointmentTimesUseRepositoryProvider,
      Provider<OpenAppointmentsPersistence> openAppointmentsPersistenceProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<PACService> pacServiceProvider,
      Provider<AndroidStringResourcesProvider> androidStringResourcesProvider,
      Provider<ValidateTrainerAvailabilityUseCase> validateTrainerAvailabilityUseCaseProvider,
      Provider<PACUserDataManager> userDataManagerProvider) {
    // Takes the same seven providers in the same order as the constructor.
    return new PersonalTrainingConsultationViewModel_Factory(openAppointmentTimesUseRepositoryProvider, openAppointmentsPersistenceProvider, dispatcherProvider, pacServiceProvider, androidStringResourcesProvider, validateTrainerAvailabilityUseCaseProvider, userDataManagerProvider);
  }

  public static PersonalTrainingConsultationViewModel newInstance(
      PersonalConsultationRepository openAppointmentTimesUseRepository,
      OpenAppointmentsPersistence openAppointmentsPersistence, DispatcherProvider dispatcherProvider,
      PACService pacService, AndroidStringResourcesProvider androidStringResourcesProvider,
      ValidateTrainerAvailabilityUseCase validateTrainerAvailabilityUseCase,
      PACUserDataManager userDataManager) {
    // Each argument has a distinct type, so reordering these arguments fails to compile instead of
    // wiring the wrong dependency.
    return new PersonalTrainingConsultationViewModel(openAppointmentTimesUseRepository, openAppointmentsPersistence, dispatcherProvider, pacService, androidStringResourcesProvider, validateTrainerAvailabilityUseCase, userDataManager);
  }
}
