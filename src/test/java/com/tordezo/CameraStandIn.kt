package com.tordezo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.media.Image
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetector
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/**
 * Stand-in for the device's front camera under Robolectric, at CameraX's edge (there is no camera
 * here): the camera provider binds the screen's use cases without opening a camera, the analysis
 * use case gets the 480x640 frames that a test shows it with [show] (ML Kit's stand-in finds the
 * given faces in them), and a still capture saves a plain 480x640 JPEG where the app asked.
 * Set for every run in robolectric.properties.
 */
object CameraStandIn {
    @Volatile private var analysis: Pair<Executor, ImageAnalysis.Analyzer>? = null

    /** One frame with [faces] in front of the camera, handed to the analyzer on its own thread. */
    fun show(vararg faces: Face) {
        FaceDetector.setFacesInView(faces.toList())
        val (executor, analyzer) = analysis ?: throw AssertionError("no analyzer set")
        val done = CountDownLatch(1)
        executor.execute { analyzer.analyze(Frame()); done.countDown() }
        done.await()
    }

    @Implements(ProcessCameraProvider::class, isInAndroidSdk = false)
    class Provider {
        @Implementation
        fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera? = null

        @Implementation
        fun unbindAll() {}
    }

    @Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion", isInAndroidSdk = false)
    class ProviderCompanion {
        @Implementation
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(
            ReflectionHelpers.callConstructor(ProcessCameraProvider::class.java,
                ReflectionHelpers.ClassParameter(Class.forName("androidx.camera.lifecycle.LifecycleCameraProviderImpl"), null))
        )
    }

    @Implements(ImageAnalysis::class, isInAndroidSdk = false)
    class Analysis {
        @Implementation
        fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
            analysis = executor to analyzer
        }
    }

    @Implements(ImageCapture::class, isInAndroidSdk = false)
    class Capture {
        @Implementation
        fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
            val file = options.file!!
            file.outputStream().use {
                Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                    .compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file))) }
        }
    }

    private class Frame : ImageProxy {
        private val info = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
        private val picture = object : Image() {
            override fun getFormat() = android.graphics.ImageFormat.YUV_420_888
            override fun getWidth() = 480
            override fun getHeight() = 640
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes(): Array<Image.Plane> = emptyArray()
            override fun close() {}
        }
        private var crop = Rect(0, 0, 480, 640)
        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: crop }
        override fun getFormat() = picture.format
        override fun getHeight() = 640
        override fun getWidth() = 480
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImageInfo() = info
        override fun getImage() = picture
    }
}
