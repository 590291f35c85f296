/*
 * Runs a head-turn liveness check on the front camera and then lets the user capture, review,
 * retake or accept a selfie. The screen builds one FaceDetectionController and hands it callbacks
 * that write Compose state: instruction text, hint, border colour, a readiness flag and the
 * captured file. The layout reads only that state to pick the title, the ring colour, whether the
 * captured image covers the live preview, and which buttons are enabled. Capture works only when
 * the face is ready and no photo exists, while Retake and Use Photo work only once a photo exists.
 */
package com.tordezo.checkin.ui

import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.tordezo.checkin.R
import com.tordezo.checkin.helper.FaceDetectionError
import com.tordezo.checkin.helper.state.DetectionState
import com.tordezo.checkin.helper.state.LeftTurnDetectionState
import com.tordezo.checkin.helper.state.LivenessDetectedState
import com.tordezo.checkin.helper.state.RightTurnDetectionState
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsSecondaryText
import java.io.File
import unnamed.FaceDetectionController

/**
 * The caller receives the captured file through usePhototCallback when the user taps Use Photo,
 * and no other result leaves this screen.
 */
@Composable
fun LivenessDetectionScreen(
    usePhototCallback: (File?) -> Unit
) {
    val context = LocalContext.current

    var faceError by remember { mutableStateOf<FaceDetectionError?>(null) }
    var instruction by remember { mutableStateOf("") }
    var hint by remember { mutableStateOf("") }
    var borderColor by remember { mutableStateOf(Color.Gray) }
    // True only right after the controller reports LivenessDetectedState, and reset by any later
    // state change or by a NoFace or MultiFace error.
    var faceReady by remember { mutableStateOf(false) }
    // A non-null file puts the screen into review mode: the title becomes REVIEW PHOTO, Capture is
    // disabled and Retake and Use Photo are enabled.
    var photoFile by remember { mutableStateOf<File?>(null) }

    // remember keeps a single controller across recompositions, so its challenge list and camera
    // use cases are not rebuilt on every state change, and its callbacks write straight into the
    // state holders above.
    val controller = remember {
        // Each detection state maps to an instruction, ring colour and hint, and every change
        // clears faceError. LeftTurnDetectionState gives a red ring with the rotate-left prompt,
        // LivenessDetectedState gives a green ring with TAKE PHOTO and sets faceReady, and any
        // other state falls back to a grey ring with the align-face prompt.
        FaceDetectionController(
            context = context,
            detectionChallenges = listOf<DetectionState>(
                LeftTurnDetectionState(),
                RightTurnDetectionState()
            ),
            onDetectionStateChange = { detectionState ->
                faceError = null

                instruction = when (detectionState) {
                    is LeftTurnDetectionState -> "PLEASE ROTATE YOUR HEAD TO THE LEFT"
                    is RightTurnDetectionState -> "PLEASE ROTATE YOUR HEAD TO THE RIGHT"
                    is LivenessDetectedState -> "TAKE PHOTO"
                    else -> "PLEASE ALIGN YOUR FACE IN THE CIRCLE"
                }

                borderColor = when (detectionState) {
                    is LeftTurnDetectionState -> VsRed
                    is RightTurnDetectionState -> VsRed
                    is LivenessDetectedState -> Color(0xFF1CE33C)
                    else -> Color.Gray
                }

                hint = if (detectionState is LivenessDetectedState) {
                    "Make sure your face is well lit, your eyes are open, and your face is centered in the frame."
                } else {
                    "So we can verify you are taking a great selfie. Please remove hats, sunglasses, and any other face coverings."
                }

                faceReady = detectionState is LivenessDetectedState
            },
            onFaceDetectionError = { error ->
                faceError = error
                when (error) {
                    // NoFace and MultiFace both drop readiness and discard any captured photo, but
                    // only NoFace uses a grey ring; MultiFace shows red. Any other error value is
                    // only stored in faceError and leaves instruction, ring and photo as they
                    // were.
                    FaceDetectionError.MultiFace,
                    FaceDetectionError.NoFace -> {
                        instruction = "PLEASE ALIGN YOUR FACE IN THE CIRCLE."
                        borderColor = if (error == FaceDetectionError.NoFace) Color.Gray else VsRed
                        faceReady = false
                        // Clearing the file leaves review mode, so losing the face or seeing a
                        // second one during review throws the picture away.
                        photoFile = null
                    }
                }
            },
            onPhotoTaken = { file ->
                photoFile = file
            }
        )
    }

    // SpaceBetween spreads the text block, camera circle and button row over the full screen
    // height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(28.dp))

        // Instruction + Hint
        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title depends on photoFile alone, so it reads REVIEW PHOTO whenever a file is
            // held, whatever faceReady is.
            Text(
                text = if (photoFile != null) "REVIEW PHOTO" else instruction,
                style = TextStyle(
                    color = VsSecondaryText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    textAlign = TextAlign.Center
                )
            )

            Spacer(modifier = Modifier.height(6.dp))

            Text(
                text = hint,
                style = TextStyle(
                    color = VsSecondaryText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(300),
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    textAlign = TextAlign.Center
                )
            )
        }

        // Children of this Box stack in order: the live preview at the bottom, then the captured
        // image, then the ring on top. The preview is 236dp plus 4dp padding on each side, 244dp
        // in all, centred in 250dp. That leaves its edge at radius 118 against the ring's inner
        // edge at radius 121, a 3dp gap.
        Box(
            modifier = Modifier
                .size(250.dp)
                .background(Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            // Camera preview
            CameraPreview(
                modifier = Modifier
                    .padding(4.dp)
                    .size(236.dp)
                    .clip(CircleShape)
                    .background(color = Color.Black),
                isFrontCamera = true,
                imageCapture = controller.imageCapture,
                imageAnalysis = controller.imageAnalysis,
                cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
            )

            // Show captured image inside circle
            photoFile?.let {
                // The captured image covers the preview only when a file exists and faceReady is
                // still true.
                if (faceReady) {
                    // Coil loads the image from the file path, and it uses the same padding, size
                    // and circular clip as the preview so it covers it exactly. Crop fills the
                    // circle without leaving bars.
                    AsyncImage(
                        model = it.absolutePath,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .padding(4.dp)
                            .size(236.dp)
                            .clip(CircleShape)
                    )
                }
            }

            // Border circle
            Box(
                modifier = Modifier
                    .size(250.dp)
                    .clip(CircleShape)
                    .border(width = 4.dp, color = borderColor, shape = CircleShape)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Buttons: Retake, Capture, Use Photo
        Row(
            modifier = Modifier.padding(vertical = 40.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Retake Button
            Image(
                painter = painterResource(
                    if (faceReady && photoFile != null)
                        R.drawable.retake_button_enabled
                    else
                        R.drawable.retake_button
                ),
                contentDescription = "Retake",
                modifier = Modifier
                    .width(42.dp)
                    .height(42.dp)
                    .clickable(enabled = faceReady && photoFile != null) {
                        // This handler does not touch photoFile itself. Review mode ends only when
                        // the controller calls onPhotoTaken again or reports NoFace or MultiFace.
                        controller.retakePhoto()
                    },
                contentScale = ContentScale.Fit
            )

            // Capture Button
            Image(
                painter = painterResource(R.drawable.capture_button),
                contentDescription = "Capture",
                modifier = Modifier
                    .width(42.dp)
                    .height(42.dp)
                    .clickable(enabled = faceReady && photoFile == null) {
                        // A successful capture arrives through onPhotoTaken. On failure the
                        // exception is only logged at debug level and photoFile stays null, so
                        // Capture remains enabled for another try.
                        controller.takePhoto { exc ->
                            Log.d("Liveness Detection", "Failed to take photo. Error: ", exc)
                        }
                    },
                contentScale = ContentScale.Fit,
                colorFilter = if (faceReady && photoFile == null) ColorFilter.tint(VsRed) else null
            )

            // Use Photo Button
            Image(
                painter = painterResource(
                    if (faceReady && photoFile != null)
                        R.drawable.use_photo_button_enabled
                    else
                        R.drawable.use_photo_button
                ),
                contentDescription = "Use Photo",
                modifier = Modifier
                    .width(42.dp)
                    .height(42.dp)
                    .clickable(enabled = faceReady && photoFile != null) {
                        // The callback reads photoFile at tap time. The enabled condition limits
                        // taps to when a file is held, so a null is passed only if the state
                        // changed between recomposition and the tap.
                        usePhototCallback(photoFile)
                    },
                contentScale = ContentScale.Fit
            )
        }
    }
}
