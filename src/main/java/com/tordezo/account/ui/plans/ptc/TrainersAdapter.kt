/*
 * Feeds a list of Trainer items into a RecyclerView, diffing updates with TrainersDiffCallback.
 * Each row is bound through a TrainerHolder that shares the adapter's events listener.
 */
package com.tordezo.account.ui.plans.ptc

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.tordezo.account.databinding.TrainerEntryHolderBinding

class TrainersAdapter(private val events: TrainersEvents) : ListAdapter<Trainer, TrainerHolder>(TrainersDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainerHolder {
        val binding = TrainerEntryHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrainerHolder(events, binding)
    }

    override fun getItemCount(): Int {
        // Delegates to ListAdapter, which counts the currently submitted list.
        return super.getItemCount()
    }

    override fun onBindViewHolder(holder: TrainerHolder, position: Int) {
        val trainer = getItem(position)
        holder.bind(trainer)
    }
}
