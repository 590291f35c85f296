/*
 * Callbacks from trainer rows; the select and book buttons call confirmationDialogInformation.
 */
package com.tordezo.account.ui.plans.ptc

interface TrainersEvents {

    fun selectTrainer(trainer: Trainer)

    fun confirmationDialogInformation()

}
