/*
 * Deletes the app's whole cache directory on behalf of a fragment and logs a timestamped message
 * naming that fragment's class.
 */
package com.tordezo.schedule.ui

import android.util.Log

import androidx.fragment.app.Fragment

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun clearFragmentCache(fragment: Fragment){
    // requireContext throws if the fragment is not attached.
    val cacheDir = fragment.requireContext().cacheDir
    cacheDir.deleteRecursively()

    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
    val dateTime = Date()
    val formattedDateTime = formatter.format(dateTime)

    Log.i("INFO", "$formattedDateTime - Cache cleared for fragment ${fragment.javaClass.simpleName}")
}
