/*
 * Shows a face-scan screen and uploads the captured photo. LivenessDetectionScreen hands back a
 * photo file. The file is decoded, scaled to a height of 450 pixels, rotated to match its EXIF
 * orientation, compressed to JPEG and passed to CheckInViewModel as unsigned bytes, while a
 * loading dialog is shown. When the view model reports a successful post, the dialog is hidden, a
 * success flag is set on CheckInFragment and the activity finishes. HeaderToolbar draws the logo,
 * title and close button, and Toolbar simply forwards to it.
 */
package com.tordezo.checkin.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tordezo.checkin.ui.CheckInFragment
import com.tordezo.checkin.ui.LivenessDetectionScreen
import com.tordezo.checkin.viewmodel.CheckInViewModel
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.VsWhite
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.collections.asUByteArray
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.tordezo.checkin.R
import com.tordezo.ui.ui.theme.modalTypography
import com.tordezo.ui.ui.theme.vsWhite

@AndroidEntryPoint
class LivenessActivity : Hilt_LivenessActivity() {

    /**
     * Activity-scoped view model. submitPhoto sends the upload, and profileImagePostedData reports
     * its outcome back to the observer below.
     */
    private val viewModel: CheckInViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val systemUiController = rememberSystemUiController()
            systemUiController.setSystemBarsColor(
                color = VsWhite
            )
            // darkIcons is true so the navigation bar icons stay visible against the white bar.
            systemUiController.setNavigationBarColor(
                color = VsWhite,
                darkIcons = true
            )
            VsTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = VsWhite
                ) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // Both callbacks just finish the activity without setting a result.
                        Toolbar(
                            logoCallback = {
                                finish()
                            },
                            closeCallback = {
                                finish()
                            }
                        )
                        LivenessDetectionScreen { file ->
                            processAndSubmitPhoto(file)
                        }
                    }
                }
            }
            // Only a value of true closes the screen. False or null leaves the loading dialog
            // showing.
            viewModel.profileImagePostedData.observe(this) {
                if (it == true) {
                    hideLoadingDialog(supportFragmentManager)
                    // The flag is set before finish so it is already in place when control returns
                    // to the check-in screen.
                    CheckInFragment.isSuccessPopup = true
                    finish()
                }
            }
        }
    }

    /**
     * A null file, or one BitmapFactory cannot decode, throws NullPointerException at the !!
     * operators. The photo is scaled before it is rotated.
     */
    private fun processAndSubmitPhoto(userPhoto: File?) {
        val bitmap = BitmapFactory.decodeFile(userPhoto?.absolutePath)
        // For example, a 4000x3000 bitmap becomes 600x450. If its EXIF says ROTATE_90, it ends up
        // as 450x600, so after a quarter turn the 450 becomes the width.
        val resizeBitmap = scaleBitmap(bitmap!!, 450)
        val rotatedBitmap = rotateBitmap(resizeBitmap, userPhoto?.absolutePath!!)

        val stream = ByteArrayOutputStream()
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val bytes = stream.toByteArray()
        // asUByteArray wraps an array without copying it, so copyOf gives the view model an array
        // separate from the stream's buffer.
        val uByteArray = bytes.copyOf().asUByteArray()

        // The dialog is shown before the submit call and is hidden only by the observer in
        // onCreate.
        showLoadingDialog(supportFragmentManager)
        viewModel.submitPhoto(uByteArray)

        // By this point the JPEG bytes are already in memory, so the photo is no longer needed.
        // The boolean returned by delete is ignored.
        userPhoto.delete()
    }

    private fun scaleBitmap(bitmap: Bitmap, height: Int): Bitmap {
        // For example, a 3000x4000 portrait gives an aspect ratio of 0.75, so a height of 450
        // gives 337.5, which toInt truncates to 337.
        val aspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
        val width = (height * aspectRatio).toInt()
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    private fun rotateBitmap(bitmap: Bitmap, filePath: String): Bitmap {
        val ei = android.media.ExifInterface(filePath)
        val orientation =
            ei.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL)
        val matrix = Matrix()
        // Only the three plain rotations are handled. Normal, missing and mirrored orientations
        // leave the matrix as identity, so the pixels keep their stored orientation.
        when (orientation) {
            android.media.ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            android.media.ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            android.media.ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }
        // Passing true filters the pixels when the matrix transforms them.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}

@Composable
fun HeaderToolbar(logoCallback: () -> Unit, closeCallback: () -> Unit) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier
                .padding(8.dp)
                .background(vsWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.vasa_logo),
                contentDescription = "Vasa Logo Button",
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp)
                    .clickable { logoCallback() },
                contentScale = ContentScale.Fit
            )
        }
        // The two equal-weight spacers share the leftover width, so the title is centred between
        // the logo column and the close icon, not on the screen.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = "FACE SCAN",
            modifier = Modifier.padding(start = 0.dp, top = 18.dp, end = 0.dp, bottom = 0.dp),
            color = Color(0xFF717171),
            style = modalTypography.titleSmall
        )
        Spacer(modifier = Modifier.weight(1f))
        // ContentScale.None draws the icon at its own size inside a 40x52 dp touch area.
        Image(
            painter = painterResource(id = com.tordezo.core.R.drawable.ic_close),
            contentDescription = "Close Button",
            modifier = Modifier
                .width(40.dp)
                .height(52.dp)
                .clickable {
                    closeCallback()
                },
            contentScale = ContentScale.None
        )
    }
}


@Composable
fun Toolbar(logoCallback: () -> Unit, closeCallback: () -> Unit) {
    HeaderToolbar(logoCallback, closeCallback)
}
