/*
 * Shows a face-scan privacy screen and, when the user continues, gets camera permission before
 * opening LivenessActivity. The activity builds its Compose content in onResume, and the continue
 * button calls requestImagePermissions. The boolean "rejectedPermissions" in the
 * "tordezo.permissions" preferences links the request path and the result callback.
 * onRequestPermissionsResult sets it to true on a denial. Both paths clear it on a grant, and
 * while it is true, continuing shows PermissionsRejectedPopup instead of asking the system.
 * SelfiePrivacyHeader and SelfiePrivacyAgreement are stateless and get all their behaviour through
 * callbacks.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordezo.checkin.R
import com.tordezo.ui.ui.theme.modalTypography
import com.tordezo.ui.ui.theme.vsHeaderTitleText
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsSecondaryText
import com.tordezo.ui.ui.theme.vsWhite

class SelfiePrivacyView : AbstractVasaActivity() {

    /**
     * One popup instance is kept for the whole activity, so every rejected attempt shows the same
     * object.
     */
    private var permissionsRejectedPopup = PermissionsRejectedPopup()

    /**
     * No content is set here, because onResume calls setContent each time the activity comes back
     * to the front.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * There are three outcomes. If already granted, it goes straight on. If a rejection is stored,
     * the popup shows. Otherwise it asks the system with request code 401.
     */
    fun requestImagePermissions() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            // Clearing the flag on a grant means that if the permission is later revoked, the next
            // attempt asks the system again instead of showing the popup.
            val sharedPref = getSharedPreferences(
                "tordezo.permissions", Context.MODE_PRIVATE
            )
            with(sharedPref.edit()) {
                putBoolean("rejectedPermissions", false)
                apply()
            }
            // finish removes this screen from the back stack, and the return skips the request
            // branches below.
            startActivity(Intent(this, LivenessActivity::class.java))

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
            // The flag defaults to false when it has never been written, so a first run always
            // goes to the system request.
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
            // A stored rejection with no rationale due means the system will not ask again
            val sharedPref = getSharedPreferences(
                "tordezo.permissions", Context.MODE_PRIVATE
            )
            if (sharedPref.getBoolean("rejectedPermissions", false)) {
                showPermissionsRejectedPopup()
            } else {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.CAMERA), 401
                )
            }

        }

    }

    /**
     * The popup is shown with a new transaction from the support fragment manager under the tag
     * "permissionsRejected".
     */
    private fun showPermissionsRejectedPopup() {

        val transaction = supportFragmentManager.beginTransaction()
        permissionsRejectedPopup.show(transaction, "permissionsRejected")

    }

    /**
     * Setting the content on every resume rebuilds the screen after the user returns from the
     * popup or from elsewhere. The status bar is coloured both directly on the window and through
     * the system UI controller.
     */
    override fun onResume() {
        super.onResume()
        window.statusBarColor = VsWhite.toArgb()
        setContent {
            val systemUiController = rememberSystemUiController()
            systemUiController.setSystemBarsColor(color = VsWhite)
            systemUiController.setNavigationBarColor(color = VsWhite, darkIcons = true)
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = VsWhite
            ) {

                // The logo tap does nothing, close ends the activity, and continue starts the
                // permission flow.
                SelfiePrivacyAgreement(logoCallback = {}, closeCallback = {
                    finish()
                }, continueCallback = {

                    requestImagePermissions()

                })

            }

        }
    }

    /**
     * The callback works in two stages. First it records a denial for any request code. Then it
     * proceeds only for code 401 with a grant. For example, results of [DENIED] store true, so the
     * next continue tap shows the popup.
     */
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

        // An empty results array writes nothing and fails the 401 check, so the flag and the
        // screen stay as they were.
        if (grantResults.size != 0) {

            // Both branches inspect only index 0, so extra results beyond the first are ignored.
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
            401 ->

                if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    // The permission is checked again before the flag is cleared and
                    // LivenessActivity starts, which mirrors the already-granted path in
                    // requestImagePermissions.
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

/**
 * Lays out a top bar with a tappable logo on the left, a "FACE SCAN" title, and a tappable close
 * icon on the right. It also recolours the system bars whenever it composes.
 */
@Composable
fun SelfiePrivacyHeader(logoCallback: () -> Unit, closeCallback: () -> Unit) {
    val systemUiController = rememberSystemUiController()
    systemUiController.setSystemBarsColor(vsWhite)
    systemUiController.setNavigationBarColor(
        color = vsWhite,
        darkIcons = true,
    )
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .padding(all = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_vasa_logo),
                contentDescription = "Vasa Logo Button",
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp)
                    .clickable(onClick = logoCallback),
                contentScale = ContentScale.Fit
            )
        }
        // The two equal-weight spacers split the leftover width. The logo column is 36dp plus 8dp
        // padding on each side, which is 52dp, and the close image is 40dp. The title is therefore
        // centred in the gap between them, about 6dp right of the row's centre.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "FACE SCAN",
            modifier = Modifier.padding(0.dp, 18.dp, 0.dp, 0.dp),
            color = vsHeaderTitleText,
            style = modalTypography.titleSmall
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(id = com.tordezo.core.R.drawable.ic_close),
            contentDescription = "Close Button",
            modifier = Modifier
                .width(40.dp)
                .height(52.dp)
                .clickable(onClick = closeCallback),
            contentScale = ContentScale.None
        )
    }
}
/**
 * Stacks a scrolling column of header, heading, shield image and privacy text, with a continue
 * button pinned over the bottom of the same Box.
 */
@Composable
fun SelfiePrivacyAgreement(
    logoCallback: () -> Unit,
    closeCallback: () -> Unit,
    continueCallback: () -> Unit
) {
    // The Box lets the button align to BottomCenter independently of the scroll position of the
    // column.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 60.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SelfiePrivacyHeader(logoCallback = logoCallback, closeCallback = closeCallback)
            // Empty fixed-height Boxes serve as vertical gaps between items.
            Box(modifier = Modifier.height(80.dp))
            // The fixed width of 189dp, minus 32dp of horizontal padding, leaves 157dp for the
            // upper-cased heading, inside a 36dp height.
            Text(
                text = "Your privacy is important to us".uppercase(),
                modifier = Modifier
                    .width(189.dp)
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                    .height(36.dp),
                style = TextStyle(
                    color = vsSecondaryText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = FontFamily(Font(R.font.montserrat_semibold)),
                    textAlign = TextAlign.Center,
                ),
            )
            Box(modifier = Modifier.height(28.dp))
            // A corner size equal to the 133dp side makes the grey background a circle, and
            // ContentScale.None draws the drawable at its own size, centred.
            Image(
                painter = painterResource(id = R.drawable.shield_check),
                contentDescription = "image description",
                modifier = Modifier
                    .padding(1.dp)
                    .width(133.dp)
                    .height(133.dp)
                    .background(
                        color = Color(0xFFD9D9D9),
                        shape = RoundedCornerShape(size = 133.dp),
                    ),
                contentScale = ContentScale.None
            )
            Box(modifier = Modifier.height(40.dp))
            Text(
                text = "The data collected for the face scan is solely used for login purposes. We do not share or save this data beyond what is necessary for authentication.",
                modifier = Modifier
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                style = TextStyle(
                    color = vsSecondaryText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(300),
                    fontFamily = FontFamily(Font(R.font.montserrat_light)),
                    textAlign = TextAlign.Center,
                )
            )
        }
        // After 16dp of padding on every side, the button's 48dp height and full width apply. It
        // is red both as a background modifier and as its container colour.
        Button(
            onClick = {
                continueCallback();
            },
            modifier = Modifier
                .align(Alignment.BottomCenter) // Align the button to the bottom center
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .height(48.dp)
                .background(
                    color = vsRed,
                    shape = RoundedCornerShape(size = 4.dp),
                ),
            colors = ButtonDefaults.buttonColors(
                containerColor = vsRed,
                contentColor = vsWhite,
            ),
            // The label is the kept composable singleton of this file, so the compiler makes no
            // second ComposableSingletons class for it.
            content = SelfiePrivacyViewSingletons.continueButtonText
        )
    }
}

/**
 * Renders the agreement with no-op callbacks, so taps in the preview do nothing.
 */
@Preview()
@Composable
fun SelfiePrivacyPreview() {
    SelfiePrivacyAgreement(logoCallback = {}, closeCallback = {}, continueCallback = {})
}
