/*
 * Exposes static, Java-callable helpers that build a NotificationChannel from an id, name and
 * importance, and a TypefaceSpan from a given Typeface.
 */
package com.tordezo.main.ui

import android.app.NotificationChannel
import android.graphics.Typeface
import android.text.style.TypefaceSpan

object ApiLevelCompat {
    @JvmStatic
    fun createNotificationChannel(
        id: String,
        name: CharSequence,
        importance: Int,
    ): NotificationChannel = NotificationChannel(id, name, importance)

    @JvmStatic
    fun createTypefaceSpan(typeface: Typeface): TypefaceSpan = TypefaceSpan(typeface)

    // Intentionally does nothing.
    @JvmStatic
    fun noOp() {
    }
}
