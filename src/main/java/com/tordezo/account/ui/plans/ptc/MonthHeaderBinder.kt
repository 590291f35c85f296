/*
 * Supplies a month header binder that wraps each header view in a plain ViewContainer and binds no
 * month data to it.
 */
package com.tordezo.account.ui.plans.ptc

import android.view.View

import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer

class MonthHeaderBinder : MonthHeaderFooterBinder<ViewContainer> {

    override fun create(view: View) = ViewContainer(view)
    override fun bind(container: ViewContainer, month: CalendarMonth) {}
}
