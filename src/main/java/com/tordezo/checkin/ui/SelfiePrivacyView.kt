package com.tordezo.checkin.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tordezo.AbstractVasaActivity
import com.tordezo.checkin.ui.activity.LivenessActivity
import com.tordezo.popup.PermissionsRejectedPopup
import com.tordezo.ui.ui.theme.VsWhite

/**
 * Shows the selfie privacy agreement. Agreeing leads to a camera permission request, and a granted
 * camera permission opens LivenessActivity and closes this screen.
 */
class SelfiePrivacyView : AbstractVasaActivity() {

    private var permissionsRejectedPopup = PermissionsRejectedPopup()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * There are three outcomes. If already granted, it goes straight on. If a rationale is due and
     * a rejection is stored, the popup shows. Otherwise it asks the system with request code 401.
     */
    fun requestImagePermissions() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            val sharedPref = getSharedPreferences(
                "tordezo.permissions", Context.MODE_PRIVATE
            )
            with(sharedPref.edit()) {
                putBoolean("rejectedPermissions", false)
                apply()
            }
            startActivity(Intent(this, LivenessActivity::class.java))

            // Finishing drops this screen so going back from LivenessActivity does not return
            // here.
            finish()
            return
        }

        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.CAMERA
            )
        ) {
            val sharedPref = getSharedPreferences(
                "tordezo.permissions", Context.MODE_PRIVATE
            )
            // Set by onRequestPermissionsResult on any denial; false when never written.
            val hasUserPreviouslyRejectedAllPermissions =
                sharedPref.getBoolean("rejectedPermissions", false)

            if (hasUserPreviouslyRejectedAllPermissions
            ) {

                showPermissionsRejectedPopup()

            } else {
                // Not rejected before; request the permission again
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.CAMERA), 401
                )

            }

        } else {
            // No explanation needed; request the permission
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA), 401
            )

        }

    }

    private fun showPermissionsRejectedPopup() {

        val transaction = supportFragmentManager.beginTransaction()
        permissionsRejectedPopup.show(transaction, "permissionsRejected")

    }

    override fun onResume() {
        super.onResume()
        window.statusBarColor = VsWhite.toArgb()
        // Content is set again on every resume, so bar colours are reapplied after returning from
        // the permission dialog or popup.
        setContent {
            val systemUiController = rememberSystemUiController()
            systemUiController.setSystemBarsColor(color = VsWhite)
            systemUiController.setNavigationBarColor(color = VsWhite, darkIcons = true)
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = VsWhite
            ) {

                SelfiePrivacyAgreement(onLinkClick = {}, onDisagreement = {
                    finish()
                }, onAgreement = {

                    requestImagePermissions()

                })

            }

        }
    }

    override
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val sharedPref = getSharedPreferences(
            "tordezo.permissions", Context.MODE_PRIVATE
        )

        // An empty result array means the request was interrupted, so nothing is stored.
        if (grantResults.size != 0) {

            // Only index 0 is read because CAMERA is the single permission requested, so both
            // branches behave the same.
            if (grantResults.size == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    with(sharedPref.edit()) {
                        putBoolean("rejectedPermissions", true)
                        apply()
                    }
                }


            } else {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {


                    with(sharedPref.edit()) {
                        putBoolean("rejectedPermissions", true)
                        apply()
                    }
                }

            }

        }
        when (requestCode) {
            // Must match the request code passed in requestImagePermissions.
            401 ->

                if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        with(sharedPref.edit()) {
                            putBoolean("rejectedPermissions", false)
                            apply()
                        }
                        startActivity(Intent(this, LivenessActivity::class.java))
                        finish()

                    }

                }
        }

    }
}
