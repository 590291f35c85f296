/*
 * Lists registered children by full name and an age label, and hands the tapped child back through
 * an EditChildData listener when its edit view is clicked. The holder caches the row's views at
 * inflation. Each bind recomputes the name and age from the ChildInformation at that position and
 * replaces the click listener, so a recycled row always edits the child it currently shows.
 */
package com.tordezo.account.adapter.kidcare.registerchildren

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.account.R
import com.tordezo.account.model.kidcare.registerchildren.ChildInformation
import org.joda.time.LocalDate
import org.joda.time.Years
import org.joda.time.format.DateTimeFormat

class ChildrenAdapter(
    private val childList: List<ChildInformation>,
    private val itemClickListener: EditChildData,
) : RecyclerView.Adapter<ChildrenAdapter.ChildViewHolder>() {

    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val kidName: TextView = itemView.findViewById(R.id.name)
        val kidAge: TextView = itemView.findViewById(R.id.age)
        val edit: TextView = itemView.findViewById(R.id.edit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_registered_child,
            parent,
            false
        )
        return ChildViewHolder(view)
    }

    override fun getItemCount(): Int {
        return childList.size
    }

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        // Blank or null names become empty strings, so a child with no last name is shown with a
        // trailing space, e.g. "Ana ".
        val childFirstName =
            if (childList[position].childFirstName.isNullOrBlank()) "" else childList[position].childFirstName ?: ""

        val childLastName =
            if (childList[position].childLastName.isNullOrBlank()) "" else childList[position].childLastName ?: ""

        val age: String = run {
            // The date of birth is read as MM/dd/yyyy, and a blank one gives no age text. Age
            // counts whole years up to today, so 03/15/2020 read on 03/14/2025 gives 4, and
            // anything under one year shows Infant.
            if (!childList[position].dateOfBirth.isNullOrBlank()) {
                val formatter = DateTimeFormat.forPattern("MM/dd/yyyy")
                val dateOfBirth =
                    LocalDate.parse(childList[position].dateOfBirth, formatter)
                val today = LocalDate.now()

                val years = Years.yearsBetween(
                    dateOfBirth,
                    today
                ).years

                when {
                    years < 1 -> "Infant"
                    else -> "Age: $years"
                }
            } else {
                ""
            }
        }
        holder.apply {

            kidName.text = "$childFirstName $childLastName"
            kidAge.text = age
            edit.setOnClickListener {
                itemClickListener.editSelectedChild(childList[position])
            }
        }
    }
}
