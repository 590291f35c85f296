/*
 * Lists Kid entries with name, nickname, age and a checkbox that mirrors each kid's selected flag.
 * Both a checkbox tap and a tap anywhere on the row report the position, the displayed name and
 * the new checked state through itemClickListener. The list is fixed at construction and the
 * adapter never writes the checked state back into it, so rebinding restores the checkbox from the
 * Kid's selected value.
 */
package com.tordezo.schedule.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.schedule.R
import com.tordezo.schedule.model.Kid

class KidListAdapter(
    private val kidList: List<Kid>,
    val itemClickListener: (position: Int, key: String, value: Boolean) -> Unit
) : RecyclerView.Adapter<KidListAdapter.KidListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KidListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_kidcare_kid, parent, false)
        // Turns off nested scrolling on the parent list; it runs on every holder creation but has
        // the same effect each time.
        ViewCompat.setNestedScrollingEnabled(parent, false)
        return KidListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return kidList.size
    }

    override fun onBindViewHolder(holder: KidListViewHolder, position: Int) {
        holder.onBind(position)
        holder.checkBox.setOnClickListener {
            itemClickListener(
                position,
                holder.nameLabel.text.toString(),
                holder.checkBox.isChecked
            )
        }
        holder.itemView.setOnClickListener {
            // The row click flips the checkbox first, so the listener gets the same new state a
            // direct checkbox tap would report.
            holder.checkBox.isChecked = !holder.checkBox.isChecked
            itemClickListener(
                position,
                holder.nameLabel.text.toString(),
                holder.checkBox.isChecked
            )
        }
    }

    inner class KidListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameLabel: TextView = itemView.findViewById(R.id.name_label)
        val nicknameLabel: TextView = itemView.findViewById(R.id.nickname_label)
        val ageLabel: TextView = itemView.findViewById(R.id.age_label)
        val checkBox: CheckBox = itemView.findViewById(R.id.check_box)

        fun onBind(position: Int) {
            nameLabel.text = kidList[position].name
            nicknameLabel.text = kidList[position].nickname
            ageLabel.text = "Age ${kidList[position].age}"
            checkBox.isChecked = kidList[position].selected
        }
    }
}
