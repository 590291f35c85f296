// Replacement for the old com.kizitonwose.calendarview library (not served by any package
// registry): a horizontally paged month calendar whose day and header views the app binds.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.Size
import com.kizitonwose.calendarview.utils.yearMonth
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

open class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var dayViewResource: Int = 0
    var monthHeaderResource: Int = 0
    var dayBinder: DayBinder<*>? = null
    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null
    var inDateStyle: InDateStyle = InDateStyle.ALL_MONTHS
    var maxRowCount: Int = 6
    var hasBoundaries: Boolean = true

    val daySize: Size
        get() {
            val width = if (width > 0) width / 7 else 0
            return Size(width, width)
        }

    private var months: List<CalendarMonth> = emptyList()
    private var lastReportedMonth: CalendarMonth? = null
    private val monthLayoutManager get() = layoutManager as LinearLayoutManager

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
        adapter = MonthAdapter()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) notifyMonthScrolled()
            }
        })
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        val list = mutableListOf<CalendarMonth>()
        var month = startMonth
        while (!month.isAfter(endMonth)) {
            val inDates = inDateStyle == InDateStyle.ALL_MONTHS ||
                (inDateStyle == InDateStyle.FIRST_MONTH && month == startMonth)
            list += CalendarMonth.of(month, firstDayOfWeek, inDates)
            month = month.plusMonths(1)
        }
        months = list
        lastReportedMonth = null
        adapter?.notifyDataSetChanged()
        post { notifyMonthScrolled() }
    }

    fun scrollToMonth(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index >= 0) {
            scrollToPosition(index)
            post { notifyMonthScrolled() }
        }
    }

    fun smoothScrollToMonth(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index >= 0) smoothScrollToPosition(index)
    }

    fun scrollToDate(date: LocalDate, owner: DayOwner = DayOwner.THIS_MONTH) {
        scrollToMonth(monthOf(date, owner))
    }

    fun notifyDateChanged(date: LocalDate, owner: DayOwner = DayOwner.THIS_MONTH) {
        val index = months.indexOfFirst { it.yearMonth == monthOf(date, owner) }
        if (index >= 0) adapter?.notifyItemChanged(index)
    }

    fun findFirstVisibleMonth(): CalendarMonth? =
        months.getOrNull(monthLayoutManager.findFirstVisibleItemPosition())

    fun findFirstVisibleDay(): CalendarDay? =
        findFirstVisibleMonth()?.weekDays?.flatten()?.firstOrNull { it.owner == DayOwner.THIS_MONTH }

    fun findLastVisibleDay(): CalendarDay? =
        months.getOrNull(monthLayoutManager.findLastVisibleItemPosition())
            ?.weekDays?.flatten()?.lastOrNull { it.owner == DayOwner.THIS_MONTH }

    private fun monthOf(date: LocalDate, owner: DayOwner): YearMonth = when (owner) {
        DayOwner.PREVIOUS_MONTH -> date.yearMonth.plusMonths(1)
        DayOwner.THIS_MONTH -> date.yearMonth
        DayOwner.NEXT_MONTH -> date.yearMonth.minusMonths(1)
    }

    private fun notifyMonthScrolled() {
        val month = findFirstVisibleMonth() ?: return
        if (month != lastReportedMonth) {
            lastReportedMonth = month
            monthScrollListener?.invoke(month)
        }
    }

    private class MonthHolder(val root: LinearLayout) : ViewHolder(root) {
        var header: ViewContainer? = null
        val days = mutableListOf<ViewContainer>()
    }

    private inner class MonthAdapter : Adapter<MonthHolder>() {
        override fun getItemCount(): Int = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val root = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LayoutParams(parent.width.takeIf { it > 0 } ?: LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT)
            }
            return MonthHolder(root)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val month = months[position]
            val inflater = LayoutInflater.from(holder.root.context)
            holder.root.removeAllViews()
            holder.days.clear()
            val headerBinder = monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?
            if (monthHeaderResource != 0 && headerBinder != null) {
                val view = inflater.inflate(monthHeaderResource, holder.root, false)
                holder.root.addView(view)
                headerBinder.bind(headerBinder.create(view).also { holder.header = it }, month)
            }
            val binder = dayBinder as DayBinder<ViewContainer>? ?: return
            for (week in month.weekDays.take(maxRowCount)) {
                val row = LinearLayout(holder.root.context).apply { orientation = LinearLayout.HORIZONTAL }
                for (day in week) {
                    val view: View = inflater.inflate(dayViewResource, row, false)
                    view.layoutParams = LinearLayout.LayoutParams(0, view.layoutParams?.height
                        ?: LayoutParams.WRAP_CONTENT, 1f)
                    row.addView(view)
                    binder.bind(binder.create(view).also { holder.days += it }, day)
                }
                holder.root.addView(row)
            }
        }
    }
}
