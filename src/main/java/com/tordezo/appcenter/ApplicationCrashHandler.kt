/*
 * App Center crash listener that lets every report through for processing and sends it without
 * asking the user for confirmation. The send, success and failure callbacks only write debug log
 * lines.
 */
package com.tordezo.appcenter

import android.util.Log
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.model.ErrorReport

class ApplicationCrashHandler : AbstractCrashesListener() {

    override fun shouldProcess(report: ErrorReport): Boolean {
        return true
    }

    override fun onBeforeSending(report: ErrorReport) {
        Log.d("App Center", "TODO: onBeforeSending")

    }

    override fun onSendingSucceeded(report: ErrorReport) {
        Log.d("App Center", "TODO: onSendingSucceeded")
    }

    override fun onSendingFailed(report: ErrorReport, e: Exception) {
        Log.d("App Center", "TODO: onSendingFailed")
    }

    override fun shouldAwaitUserConfirmation(): Boolean {
        return false
    }
}
