/*
 * Shows ClassFilter entries as toggle buttons, each labelled with the filter name and checked when
 * the filter is selected. A tap reports the row position, the button text and its new checked
 * state through itemClickListener. The adapter never writes that state back into filterItems, so
 * the caller must pass an updated list to swapItems or a rebind restores the old state.
 */
package com.tordezo.schedule.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.schedule.R
import com.tordezo.schedule.ui.ClassFilter

class CardFilterAdapter(
    private var filterItems: List<ClassFilter>,
    val itemClickListener: (position: Int, key: String, value: Boolean) -> Unit
) : RecyclerView.Adapter<CardFilterAdapter.ClassFilterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassFilterViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_button_class_filter, parent, false)
        return ClassFilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: ClassFilterViewHolder, position: Int) {
        holder.onBind(position)
        // The listener is replaced on every bind, so a recycled holder always reports the position
        // it was last bound to.
        holder.toggleButton.setOnClickListener {
            itemClickListener(
                position,
                holder.toggleButton.text.toString(),
                holder.toggleButton.isChecked
            )
        }
    }

    fun swapItems(filterItems: List<ClassFilter>) {
        this.filterItems = filterItems
        // Every row is rebound because no difference between old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return filterItems.size
    }

    inner class ClassFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val toggleButton: ToggleButton = itemView.findViewById(R.id.classes_filter_button)

        fun onBind(position: Int) {
            toggleButton.text = filterItems[position].name
            // Giving textOn and textOff the same name keeps the label fixed when the toggle flips.
            toggleButton.textOn = filterItems[position].name
            toggleButton.textOff = filterItems[position].name
            toggleButton.isChecked = filterItems[position].selected
        }
    }
}
