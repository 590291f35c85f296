package com.tordezo.account.ui.plans.ptc

import androidx.recyclerview.widget.DiffUtil

/**
 * A trainer is the same item when its id matches; its row is redrawn when any field differs, for
 * example when it becomes selected.
 */
object TrainersDiffCallback : DiffUtil.ItemCallback<Trainer>() {

    override fun areItemsTheSame(oldItem: Trainer, newItem: Trainer): Boolean =
        oldItem.trainerId == newItem.trainerId

    override fun areContentsTheSame(oldItem: Trainer, newItem: Trainer): Boolean =
        oldItem == newItem
}
