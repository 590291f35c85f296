// Replacement for the old com.kizitonwose.calendarview library (not served by any package
// registry): small helpers on dates and sizes.
package com.kizitonwose.calendarview.utils

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

data class Size(val width: Int, val height: Int)

val YearMonth.next: YearMonth get() = plusMonths(1)

val YearMonth.previous: YearMonth get() = minusMonths(1)

val LocalDate.yearMonth: YearMonth get() = YearMonth.of(year, month)
