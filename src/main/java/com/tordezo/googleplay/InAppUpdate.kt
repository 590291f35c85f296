package com.tordezo.googleplay

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Checks Play for a flexible update as soon as it is constructed, and shows an install prompt on
 * rootView once the download is done.
 */
class InAppUpdate(activity: Activity, private val rootView: View) : InstallStateUpdatedListener {

    private var parentActivity: Activity = activity
    private var appUpdateManager: AppUpdateManager? = null


    init {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(activity)

        // Task that returns the current update info.
        val appUpdateInfo = appUpdateManager?.appUpdateInfo

        // Runs asynchronously after construction. An update that finished downloading earlier, for
        // instance in a prior session, reports DOWNLOADED here, so the prompt is shown again
        // instead of a new flow starting.
        appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if (flexibleUpdateAvailable(appUpdateInfo)) {
                // Request the update.
                appUpdateManager?.startUpdateFlowForResult(
                    // Pass the info that is returned by 'getAppUpdateInfo()'.
                    appUpdateInfo,
                    // Flexible update type.
                    0,
                    // Activity that starts the update flow.
                    parentActivity,
                    // Include a request code to later monitor this update request.
                    FLEXIBLE_APP_UPDATE_REQ_CODE
                )
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                flexibleUpdateDownloadCompleted()
            }
        }

        // Download progress of a flow started above arrives through onStateUpdate. Without this
        // registration, the DOWNLOADED prompt would only come from the check at start.
        appUpdateManager?.registerListener(this)
    }

    /**
     * This method gets called once any update status changes.
     * @see InstallState
     */
    override fun onStateUpdate(state: InstallState) {
        // Other statuses such as DOWNLOADING, FAILED or CANCELED are ignored.
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> {
                //inform user update has been downloaded
                flexibleUpdateDownloadCompleted()
            }
            InstallStatus.INSTALLED -> {
                //unregister listener , because that will be no more required
                removeInstallStateUpdateListener()
            }
        }
    }

    /**
     * This method is responsible to notify user once flexible update
     * has been downloaded and ready for installation.
     */
    private fun flexibleUpdateDownloadCompleted() {
        // The prompt is indefinite, so it stays until the user taps Install or swipes it away.
        Snackbar.make(rootView, "Update is ready", Snackbar.LENGTH_INDEFINITE).apply {
            // completeUpdate installs the downloaded update and restarts the app.
            setAction("Install") { appUpdateManager?.completeUpdate() }
            show()
        }
    }

    /**
     * This method checks for update availability and update type allowed
     * @see AppUpdateInfo
     */
    private fun flexibleUpdateAvailable(updateInfo: AppUpdateInfo): Boolean {
        return updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
    }

    /**
     * Unregisters this [InstallState] listener, the counterpart of its registration.
     * @see AppUpdateManager.unregisterListener
     */
    fun removeInstallStateUpdateListener() {
        // Also called on INSTALLED. Owners destroyed before then need to call it so the manager
        // stops holding this listener and, through it, the activity and view.
        appUpdateManager?.also {
            it.unregisterListener(this)
        }
    }

    companion object {
        /**
         * Returned to the activity's onActivityResult for the flow started above.
         */
        private const val FLEXIBLE_APP_UPDATE_REQ_CODE = 500
    }
}
