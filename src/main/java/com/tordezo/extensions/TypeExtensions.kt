package com.tordezo.extensions

import android.content.res.Resources
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import androidx.fragment.app.Fragment
import java.text.NumberFormat
import java.util.Locale
import org.joda.time.LocalDate

/**
 * Start (inclusive) and end (exclusive) of a substring, ready for setSpan.
 */
data class StringIndexPosition(val start: Int, val end: Int)

/**
 * Position of the first occurrence of subString in fullString, or null when it is absent.
 */
fun indexPositionOfSubString(fullString: String, subString: String): StringIndexPosition? {
    val start = fullString.indexOf(subString)
    if (start < 0) return null
    return StringIndexPosition(start, start + subString.length)
}

@JvmName("indexPositionOfSubStringIn")
fun String.indexPositionOfSubString(subString: String): StringIndexPosition? =
    indexPositionOfSubString(this, subString)

@JvmName("safeBooleanOf")
fun Boolean?.safeBoolean(): Boolean = this ?: false

fun safeBoolean(value: Boolean?): Boolean = value ?: false

/**
 * "JOHN SMITH" becomes "John Smith".
 */
fun String.toTitleCase(): String =
    split(" ").joinToString(" ") { word ->
        word.lowercase(Locale.getDefault()).replaceFirstChar()
    }

/**
 * Upper-cases the first character only; the rest is left as it is.
 */
fun String.replaceFirstChar(): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

/**
 * Keeps the digits only, for example "(801) 555-1234" becomes "8015551234".
 */
fun String.filterNumbers(): String = filter { it.isDigit() }

/**
 * Formats a US phone number, for example "8015551234" becomes "(801) 555-1234".
 */
fun String.phoneFormat(): String =
    PhoneNumberUtils.formatNumber(this, Locale.US.country) ?: this

/**
 * Two decimals with thousands separators; null counts as 0. For example 1234.5 gives "$1,234.50",
 * or "1,234.50" without the dollar sign.
 */
fun Double?.toDollarString(withDollarSign: Boolean = true): String {
    val amount = NumberFormat.getNumberInstance(Locale.US).apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }.format(this ?: 0.0)
    return if (withDollarSign) "$$amount" else amount
}

/**
 * For example "Monday, March 3rd".
 */
fun getDateOrdinally(date: LocalDate): String {
    val day = date.dayOfMonth
    val suffix = if (day in 11..13) {
        "th"
    } else {
        when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }
    return date.toString("EEEE, MMMM d", Locale.US) + suffix
}

val Fragment.argumentsSafely: Bundle
    get() = getArgumentsSafely()

/**
 * Pixels to density-independent pixels.
 */
@get:JvmName("dpOf")
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Density-independent pixels to pixels.
 */
@get:JvmName("pxOf")
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Int.getDp(): Int = this.dp

@JvmName("getDpOf")
fun getDp(px: Int): Int = px.dp

fun Int.getPx(): Int = this.px

@JvmName("getPxOf")
fun getPx(dp: Int): Int = dp.px

/**
 * A card expiring in [month] (1 to 12) of [year] is good through that month. A year not yet
 * picked (null) leaves the verdict to the year's own pick.
 */
fun isCardExpiryValid(year: Int?, month: Int): Boolean {
    if (year == null) return true
    val now = LocalDate.now()
    return year > now.year || (year == now.year && month >= now.monthOfYear)
}

/**
 * Meters to statute miles, for example 1609.344 m is 1 mile.
 */
fun Float.getMilesFromMeters(): Double = this / 1609.344

/**
 * Rounds half up to one decimal, for example 2.46 gives 2.5.
 */
fun roundToTheTenthDecimal(value: Number): Double = Math.round(value.toDouble() * 10) / 10.0
