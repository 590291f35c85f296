/*
 * Drives the personal training consultation booking screen by turning repository and persistence
 * data into PersonalTrainingConsultationViewState values on viewState. Loading slots goes through
 * the repository and is then read back from the persistence layer, which updateUI turns into a
 * Ready state. Slot and trainer selections are written first and then trigger the same refresh.
 * Confirmation reads the selected appointment back from persistence, so a slot must be selected
 * before confirming or the coroutine ends without posting anything further. The user state is
 * mirrored separately from the user data manager.
 */
package com.tordezo.account.ui.plans.ptc

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tordezo.UserState
import com.tordezo.account.R
import com.tordezo.di.DispatcherProvider
import com.tordezo.domain.AndroidStringResourcesProvider
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

@HiltViewModel
class PersonalTrainingConsultationViewModel @Inject constructor(
    private val openAppointmentTimesUseRepository: PersonalConsultationRepository,
    private val openAppointmentsPersistence: OpenAppointmentsPersistence,
    private val dispatcherProvider: DispatcherProvider,
    private val pacService: PACService,
    private val androidStringResourcesProvider: AndroidStringResourcesProvider,
    private val validateTrainerAvailabilityUseCase: ValidateTrainerAvailabilityUseCase,
    userDataManager: PACUserDataManager
) : ViewModel(), OpenAppointmentTimeHolder.SlotTimeCallback, TrainersEvents {

    /**
     * Starts as Idle. Every update uses postValue from coroutines, so if several values are posted
     * before the main thread runs, observers may see only the last one.
     */
    val viewState: MutableLiveData<PersonalTrainingConsultationViewState> =
        MutableLiveData<PersonalTrainingConsultationViewState>(PersonalTrainingConsultationViewState.Idle)

    /**
     * Re-emits each value of the user data manager's state LiveData; state exposes it as read-only
     * LiveData.
     */
    private val externalData: MediatorLiveData<UserState> = MediatorLiveData()

    val state: LiveData<UserState> = externalData

    init {
        val stateData = userDataManager.getStateData()
        // The source is registered once here and for the ViewModel's whole life, so the user state
        // is forwarded while state is observed.
        externalData.addSource(stateData) {
            externalData.value = it
        }
    }

    override fun onSlotSelected(appointment: OpenAppointment) {
        openAppointmentTimesUseRepository.selectOpenAppointment(appointment)
        updateUI()
    }

    /**
     * Posts Loading, fetches slots, then posts Ready through updateUI after the repository call
     * returns. A null trainerId is passed on as "-1", and isReschedule defaults to false.
     */
    fun getOpenAppointments(
        targetDate: LocalDate,
        trainerId: String?,
        dateBooked: String? = null,
        gymId: String? = null,
        isReschedule: Boolean? = false
    ) {
        viewModelScope.launch(dispatcherProvider.appDispatcher) {
            viewState.postValue(PersonalTrainingConsultationViewState.Loading)
            openAppointmentTimesUseRepository.getOpenAppointments(
                targetDate,
                trainerId ?: "-1",
                dateBooked,
                gymId,
                isReschedule
            )
            updateUI()
        }
    }


    /**
     * Builds a Ready snapshot: the stored appointments copied into a new mutable list, whether one
     * is selected, the trainers, and the home gym name, which is null when there is no home gym.
     * It reads persistence rather than taking arguments, so callers must store their change before
     * calling it.
     */
    private fun updateUI() {
        viewModelScope.launch(dispatcherProvider.appDispatcher) {
            viewState.postValue(
                PersonalTrainingConsultationViewState.Ready(
                    openAppointments = openAppointmentsPersistence.getAppointments().toMutableList(),
                    appointmentSelected = openAppointmentsPersistence.isAppointmentSelected(),
                    trainers = openAppointmentsPersistence.getTrainers(),
                    homeGym = openAppointmentTimesUseRepository.getHomeGym()?.name,
                )
            )
        }
    }

    /**
     * Produces the same ConfirmAppointment state as a successful booking but books nothing. A null
     * selected appointment ends the coroutine silently.
     */
    override fun confirmationDialogInformation() {
        viewModelScope.launch(dispatcherProvider.appDispatcher) {
            try {
                val selectedAppointment = openAppointmentsPersistence.getSelectedAppointment()
                    ?: return@launch

                // startDate is parsed as an ISO local date-time, and the end is one hour later, so
                // a start at 09:30 gives an end at 10:30. safeLocation falls back to an empty
                // string when there is no home gym or address.
                viewState.postValue(
                    PersonalTrainingConsultationViewState.ConfirmAppointment(
                        startDateTime = LocalDateTime.parse(selectedAppointment.startDate),
                        endDateTime = LocalDateTime.parse(selectedAppointment.startDate).plusHours(1),
                        location = openAppointmentTimesUseRepository.getHomeGym()?.address,
                        safeLocation = openAppointmentTimesUseRepository.getHomeGym()
                            ?.address?.toString() ?: "",
                        title = androidStringResourcesProvider.getString(R.string.ptc_calendar_title),
                        description = androidStringResourcesProvider.getString(R.string.ptc_calendar_description),
                        humanReadableDate = LocalDateTime.parse(
                            selectedAppointment.startDate
                        ).format(
                            DateTimeFormatter.ofPattern(
                                androidStringResourcesProvider.getString(R.string.ptc_calendar_time_format)
                            )
                        )
                    )
                )

            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                // Only BookPTCAppointmentException reaches the view as Error. Other failures, such
                // as a startDate that cannot be parsed, are only printed and leave the state
                // unchanged.
                if (throwable is BookPTCAppointmentException) {
                    viewState.postValue(PersonalTrainingConsultationViewState.Error(error = throwable))
                }
            }
        }
    }

    /**
     * Books the selected slot and then shows its confirmation. originalAppointmentId defaults to
     * -1 and is passed straight to the repository.
     */
    fun submitSelectedAppointment(
        originalAppointmentId: Int? = -1,
        appointmentType: String,
        memberNumber: String,
        duration: Int? = 0
    ) {
        viewModelScope.launch(dispatcherProvider.appDispatcher) {

            viewState.postValue(PersonalTrainingConsultationViewState.PTCConfirmationLoading)
            try {
                openAppointmentTimesUseRepository.bookAppointment(
                    originalAppointmentId,
                    appointmentType,
                    memberNumber
                )

                // The selection is read after booking, so it reflects whatever persistence holds
                // once bookAppointment returns.
                val getSelectedAppointment = openAppointmentsPersistence.getSelectedAppointment()
                    ?: return@launch
                viewState.postValue(
                    PersonalTrainingConsultationViewState.ConfirmAppointment(
                        startDateTime = LocalDateTime.parse(getSelectedAppointment.startDate),
                        endDateTime = LocalDateTime.parse(getSelectedAppointment.startDate)
                            .plusHours(
                                1
                            ),
                        location = openAppointmentTimesUseRepository.getHomeGym()?.address,
                        safeLocation = openAppointmentTimesUseRepository.getHomeGym()?.address
                            ?.toString() ?: "",
                        title = androidStringResourcesProvider.getString(R.string.ptc_calendar_title),
                        description = androidStringResourcesProvider.getString(R.string.ptc_calendar_description),
                        humanReadableDate = LocalDateTime.parse(
                            getSelectedAppointment.startDate
                        ).format(
                            DateTimeFormatter.ofPattern(
                                androidStringResourcesProvider.getString(R.string.ptc_calendar_time_format)
                            )
                        )
                    )
                )
            } catch (throwable: Throwable) {
                // Any failure is printed and reaches the view as Error, so the view leaves
                // PTCConfirmationLoading.
                throwable.printStackTrace()
                viewState.postValue(PersonalTrainingConsultationViewState.Error(error = throwable))
            }
        }
    }

    /**
     * Only switches the view to the confirmation loading state. No data is fetched.
     */
    fun openPTCConfirmation() {
        viewState.postValue(PersonalTrainingConsultationViewState.PTCConfirmationLoading)
    }

    /**
     * Stores the trainer in persistence, then refreshes Ready so the new choice appears in the
     * state.
     */
    override fun selectTrainer(trainer: Trainer) {
        openAppointmentsPersistence.selectTrainer(trainer)
        updateUI()
    }

    fun confirmationDone() {
        viewState.postValue(PersonalTrainingConsultationViewState.ConfirmationDone(true))
    }

    /**
     * Unlike the other coroutines here, this one runs on viewModelScope's default dispatcher. If
     * the use case returns true, nothing is posted. Otherwise NotOpenAppointments carries the
     * phone number of the gym returned for a null location, or an empty string if there is none.
     */
    fun validateTrainerAvailability(trainerId: String, dateBooked: String?) {
        viewModelScope.launch {
            val value = validateTrainerAvailabilityUseCase.invoke(
                trainerId = trainerId,
                date = dateBooked
            )

            if (value) return@launch
            viewState.postValue(
                PersonalTrainingConsultationViewState.NotOpenAppointments(
                    vasaPhoneNumber = pacService.getGymDetailsAtLocation(null)?.phoneNumber ?: ""
                )
            )
        }
    }

}

/**
 * Has the same value as the number of hours added to each start time to get the end time above.
 */
internal const val PTC_DURATION = 1L
