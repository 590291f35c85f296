/*
 * Supplies month header and footer containers that wrap the given view and bind no month data, so
 * the layout appears exactly as inflated.
 */
package com.tordezo.schedule.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer

class CalendarFragmentMonthBinder : MonthHeaderFooterBinder<ViewContainer>{
    override fun create(view: View) = ViewContainer(view)
    override fun bind(container: ViewContainer, month: CalendarMonth) { }
}
