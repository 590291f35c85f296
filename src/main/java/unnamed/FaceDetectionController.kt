package unnamed

import android.content.Context
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.tordezo.checkin.helper.DetectionContext
import com.tordezo.checkin.helper.DetectionUtils
import com.tordezo.checkin.helper.FaceDetectionError
import com.tordezo.checkin.helper.state.DetectionState
import com.tordezo.checkin.helper.state.LivenessDetectedState
import java.io.File
import java.util.concurrent.Executors

/**
 * Runs the liveness check on the camera frames: ML Kit finds the face in each frame of
 * imageAnalysis, and the challenges are played in order. A single, whole, front-facing face
 * starts the first challenge; each challenge moves on through nextState(), and after the last one
 * the state is LivenessDetectedState. No face or more than one face reports an error and starts
 * over. imageCapture takes the photo into the app's cache folder.
 */
class FaceDetectionController(
    private val context: Context,
    private val detectionChallenges: List<DetectionState>,
    private val onDetectionStateChange: (DetectionState?) -> Unit,
    private val onFaceDetectionError: (FaceDetectionError) -> Unit,
    private val onPhotoTaken: (File?) -> Unit
) : DetectionContext {

    // Eye-open probabilities are needed for the blink check, the face contour for isWholeFace.
    private val faceDetector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
            .build()
    )

    // -1 while waiting for a face to start, then the index of the running challenge; equal to
    // the list size once every challenge is met.
    private var stateIndex = -1
    private var currentState: DetectionState? = null
    private var photoFile: File? = null
    private var waitingShown = false

    val imageCapture: ImageCapture = ImageCapture.Builder()
        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
        .build()

    val imageAnalysis: ImageAnalysis = ImageAnalysis.Builder()
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()
        .also { it.setAnalyzer(Executors.newSingleThreadExecutor()) { imageProxy -> analyze(imageProxy) } }

    @androidx.annotation.OptIn(ExperimentalGetImage::class)
    private fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage == null) {
            imageProxy.close()
            return
        }
        val rotation = imageProxy.imageInfo.rotationDegrees
        // Face coordinates come in the upright frame, so a quarter turn swaps the sides.
        val uprightWidth = if (rotation == 90 || rotation == 270) imageProxy.height else imageProxy.width
        val uprightHeight = if (rotation == 90 || rotation == 270) imageProxy.width else imageProxy.height
        faceDetector.process(InputImage.fromMediaImage(mediaImage, rotation))
            .addOnSuccessListener { faces -> handleFaces(faces, uprightWidth, uprightHeight) }
            .addOnCompleteListener { imageProxy.close() }
    }

    private fun handleFaces(faces: List<Face>, imageWidth: Int, imageHeight: Int) {
        when {
            faces.isEmpty() -> startOver(FaceDetectionError.NoFace)
            faces.size > 1 -> startOver(FaceDetectionError.MultiFace)
            else -> {
                val face = faces[0]
                val state = currentState
                if (state == null) {
                    if (DetectionUtils.isFrontFaced(face) &&
                        DetectionUtils.isWholeFace(face, imageWidth, imageHeight)
                    ) {
                        nextState()
                    } else if (!waitingShown) {
                        // Tells the screen once that the face still has to be aligned.
                        waitingShown = true
                        onDetectionStateChange(null)
                    }
                } else {
                    state.handleState(this, face)
                }
            }
        }
    }

    private fun startOver(error: FaceDetectionError) {
        stateIndex = -1
        currentState = null
        waitingShown = false
        onFaceDetectionError(error)
    }

    override fun nextState() {
        stateIndex++
        currentState = if (stateIndex < detectionChallenges.size) {
            detectionChallenges[stateIndex]
        } else {
            stateIndex = detectionChallenges.size
            LivenessDetectedState()
        }
        onDetectionStateChange(currentState)
    }

    fun takePhoto(onError: (ImageCaptureException) -> Unit) {
        val file = File(context.cacheDir, "liveness_${System.currentTimeMillis()}.jpg")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    photoFile = file
                    onPhotoTaken(file)
                }

                override fun onError(exception: ImageCaptureException) {
                    onError.invoke(exception)
                }
            }
        )
    }

    /**
     * Drops the photo taken so far; the liveness state stays, so Capture can be used again.
     */
    fun retakePhoto() {
        photoFile?.delete()
        photoFile = null
        onPhotoTaken(null)
    }
}
