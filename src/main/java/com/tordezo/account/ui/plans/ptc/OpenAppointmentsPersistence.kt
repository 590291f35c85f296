/*
 * Keeps one shared, in-memory copy of the open appointments and a trainer list built from them.
 * Setting the appointments, directly or through selectAppointment, rebuilds the trainers and
 * carries over each trainer's selection and details by trainer id. The getters filter by the
 * current selection: a selected trainer narrows the appointments, and a selected appointment
 * narrows the trainers. selectTrainer first clears the selected appointments of other trainers,
 * then updates the trainer selection.
 */
package com.tordezo.account.ui.plans.ptc

import com.tordezo.extensions.toTitleCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OpenAppointmentsPersistence @Inject constructor(
    private val getCorporationIdUseCase: GetCorporationIdUseCase,
) {
    private var trainers = mutableListOf<Trainer>()

    // Setting the appointments rebuilds the trainer list, one entry per trainer name,
    // keeping the details and selection already known for that trainer.
    private var openAppointments: List<OpenAppointment> = mutableListOf()
        set(value) {
            field = value

            // Appointments are grouped by trainer name, but earlier details are looked up by the
            // trainer id of each group's first appointment; an appointment with no id yields a
            // trainer whose id is empty.
            value.groupBy { it.trainerName }
                .map { entry ->
                    val selectedTrainer = trainers.firstOrNull { it.isSelected }
                    Trainer(
                        trainerName = (entry.value.firstOrNull()?.trainerName ?: "").toTitleCase(),
                        isSelected = selectedTrainer != null && selectedTrainer.trainerId == entry.value.first().trainerId,
                        trainerId = entry.value.first().trainerId ?: "",
                        image = trainers.firstOrNull { it.trainerId == entry.value.first().trainerId }?.image,
                        clubId = entry.value.first().clubAt,
                        corporation = getCorporationIdUseCase.invoke(),
                        bio = trainers.firstOrNull { it.trainerId == entry.value.first().trainerId }?.bio,
                        coachingApproach = trainers.firstOrNull { it.trainerId == entry.value.first().trainerId }?.coachingApproach,
                        specialties = trainers.firstOrNull { it.trainerId == entry.value.first().trainerId }?.specialties?.toList()
                            ?: listOf(),
                        certifications = trainers.firstOrNull { it.trainerId == entry.value.first().trainerId }?.certifications?.toList() ?: listOf(),
                        testimonial = trainers.firstOrNull { it.trainerId == entry.value.first().trainerId }?.testimonial,
                        appointments = (entry.value.toMutableList() ?: mutableListOf())
                    )
                }.also { trainersToDisplay ->
                    trainers = trainersToDisplay.toMutableList()
                }
        }

    /**
     * Toggles the appointment with the same id and clears every other selection; e.g. with 1
     * selected, tapping 2 gives 1 off and 2 on, and tapping 2 again leaves none selected.
     */
    fun selectAppointment(appointment: OpenAppointment): List<OpenAppointment> {
        openAppointments.map {
            if (it.id == appointment.id) {
                it.copy(isSelected = !it.isSelected)
            } else {
                if (it.isSelected) {
                    it.copy(isSelected = false)
                } else {
                    it
                }
            }
        }.also {
            // Assigning the property runs its setter, which rebuilds the trainers before the list
            // is returned.
            openAppointments = it.toMutableList()
            return openAppointments
        }
    }

    fun getAppointments(): List<OpenAppointment> {
        // With a trainer selected, only that trainer's appointments come back; otherwise the first
        // appointment for each label is kept, so equal labels show once.
        getSelectedTrainer()?.let { trainer ->
            return openAppointments.filter { it.trainerId == trainer.trainerId }.toMutableList()
        } ?: return openAppointments.distinctBy { it.label }.toMutableList()
    }

    private fun getSelectedTrainer() = trainers.firstOrNull { it.isSelected }

    fun setAppointments(dateAppointments: List<OpenAppointment>) {
        openAppointments = dateAppointments.toMutableList()
    }

    fun isAppointmentSelected() =
        openAppointments.firstOrNull { it.isSelected }?.isSelected ?: false

    fun getSelectedAppointment() = openAppointments.firstOrNull { it.isSelected }

    fun getTrainers(): List<Trainer> {
        // A selected appointment narrows the list to its trainer; with none selected, the full
        // list is returned as is.
        return if (isAppointmentSelected().not()) {
            trainers
        } else {
            val appointment = getSelectedAppointment()
            trainers.filter { it.trainerId == appointment?.trainerId }.toMutableList()
        }
    }

    fun selectTrainer(trainer: Trainer) {
        // Selected appointments of other trainers are toggled off first, so the appointment and
        // trainer selections don't point at different trainers.
        openAppointments.filter { it.isSelected }
            .forEach { appointment ->
            if (appointment.trainerId != trainer.trainerId) {
                selectAppointment(appointment)
            }
        }
        // A trainer that is already selected is always cleared, so picking it again deselects it;
        // other trainers are matched by name, e.g. picking B while A is selected gives A off and B
        // on.
        trainers = trainers.map {
            if (it.isSelected) {
                it.copy(isSelected = false)
            } else {
                it.copy(isSelected = it.trainerName == trainer.trainerName)
            }
        }.toMutableList()
    }
}
