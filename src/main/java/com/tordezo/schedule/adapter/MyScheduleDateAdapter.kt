/*
 * Shows one section per date in dateList, each with a date heading and a nested list of that
 * date's ScheduleCardInfo entries from scheduleMap. On each bind the date's cards are sorted in
 * place by start time, which reorders the list held in the map. The nested ScheduleCardAdapter
 * receives the shared BookedAppointmentsCallback so card actions reach the host. A divider follows
 * every section except the last.
 */
package com.tordezo.schedule.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.schedule.R
import com.tordezo.schedule.model.ScheduleCardInfo
import java.util.Locale
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

class MyScheduleDateAdapter(
    private val scheduleMap: Map<String, MutableList<ScheduleCardInfo>>,
    private val dateList: List<String>,
    private val bookedAppointmentsCallback: BookedAppointmentsCallback,
    private val context: Context
) : RecyclerView.Adapter<MyScheduleDateAdapter.MyScheduleCardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyScheduleCardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_schedule_card, parent, false)
        ViewCompat.setNestedScrollingEnabled(parent, false)
        return MyScheduleCardViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dateList.size
    }

    override fun onBindViewHolder(holder: MyScheduleCardViewHolder, position: Int) {
        // itemCount cannot be zero while a row is bound, so in practice only the last position
        // hides its divider.
        if (position + 1 == itemCount || itemCount == 0) holder.sectionDivider.visibility = View.GONE
        else holder.sectionDivider.visibility = View.VISIBLE
        val scheduleCardList = scheduleMap[dateList[position]]
        // Sort by start time; class times carry am/pm on both ends, other bookings only on the end
        scheduleCardList?.sortBy {
            if (it.isKidCare == "isClasses") {
                LocalTime.parse(
                    it.dailyTaskTime?.substringBefore(" - "),
                    DateTimeFormat
                        .forPattern("h:mmaa")
                        .withLocale(Locale.ENGLISH)
                )
            } else {
                // The result of this full-range pattern is treated as the end time; its am/pm
                // marker is what the start borrows below.
                val end = LocalTime.parse(
                    it.dailyTaskTime,
                    DateTimeFormat
                        .forPattern("h:mm - h:mmaa")
                        .withLocale(Locale.ENGLISH)
                )
                // Example: "11:30 - 1:00PM" makes the start 11:30PM, which is after 1:00PM, so it
                // is moved back 12 hours to 11:30AM.
                val start = LocalTime.parse(
                    it.dailyTaskTime?.substringBefore(" - ") + end.toString("aa", Locale.ENGLISH),
                    DateTimeFormat
                        .forPattern("h:mmaa")
                        .withLocale(Locale.ENGLISH)
                )
                if (start.isAfter(end)) start.minusHours(12) else start
            }
        }
        // A new layout manager and adapter are set on every bind, replacing whatever the recycled
        // holder showed.
        holder.cardRecyclerView.layoutManager = LinearLayoutManager(context)
        holder.dateLabel.text = dateList[position]
        // A date with no map entry gives null, so the nested list gets no adapter and shows
        // nothing.
        holder.cardRecyclerView.adapter =
            scheduleCardList?.let { ScheduleCardAdapter(it, bookedAppointmentsCallback) }
    }

    inner class MyScheduleCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateLabel: TextView = itemView.findViewById(R.id.my_calendar_date_label)
        val cardRecyclerView: RecyclerView = itemView.findViewById(R.id.schedule_card_recycler_view)
        val sectionDivider: View = itemView.findViewById(R.id.sectionDivisor)
    }
}
