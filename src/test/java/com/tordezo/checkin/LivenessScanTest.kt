package com.tordezo.checkin

import android.Manifest
import android.graphics.Rect
import com.google.mlkit.vision.face.Face
import com.tordezo.AppDriver
import com.tordezo.CameraStandIn
import com.tordezo.checkin.ui.activity.LivenessActivity
import com.tordezo.composeTexts
import com.tordezo.tapComposeText
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The face scan: the front camera's frames go through the liveness challenges (face in the
 *  circle, head to the left, then a blink), the photo is taken, retaken and used, and the member
 *  who had to take a selfie gets the barcode. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LivenessScanTest {
    @get:Rule
    val app = AppDriver()

    private fun face(turn: Float = 0f, eyesOpen: Float = 0.9f) =
        Face(Rect(140, 160, 340, 420), turn, eyesOpen, eyesOpen, emptyMap())

    @Test
    fun theMemberPassesTheScanAndUploadsThePhoto() {
        val main = app.startScanning()
        val selfie = app.open(app.waitFor { shadowOf(main).nextStartedActivity })
        shadowOf(selfie.application).grantPermissions(Manifest.permission.CAMERA)
        app.waitForDrawn { app.composeTexts(selfie).takeIf { "CONTINUE" in it } }
        app.tapComposeText(selfie, "CONTINUE")
        // the face scan covers the main screen
        ReflectionHelpers.callInstanceMethod<Unit>(android.app.Activity::class.java, main, "performPause")
        val scan = app.open(app.nextScreen(selfie, LivenessActivity::class.java))

        fun shows(text: String) = app.waitForDrawn { app.composeTexts(scan).takeIf { text in it } }
        CameraStandIn.show()
        shows("PLEASE ALIGN YOUR FACE IN THE CIRCLE.")
        CameraStandIn.show(face())
        shows("PLEASE ROTATE YOUR HEAD TO THE LEFT")
        CameraStandIn.show(face(turn = 25f))
        shows("PLEASE ROTATE YOUR HEAD TO THE RIGHT")
        // a blink passes the last challenge as well as a right turn does
        CameraStandIn.show(face())
        CameraStandIn.show(face(eyesOpen = 0.1f))
        shows("TAKE PHOTO")

        app.tapText(scan.window.decorView, "Capture")
        shows("REVIEW PHOTO")
        app.tapText(scan.window.decorView, "Retake")
        shows("TAKE PHOTO")
        app.tapText(scan.window.decorView, "Capture")
        shows("REVIEW PHOTO")
        app.tapText(scan.window.decorView, "Use Photo")
        app.waitFor { scan.takeIf { it.isFinishing } }

        // back on the check-in tab: the thank-you popup, and the next status read has the barcode
        ReflectionHelpers.callInstanceMethod<Unit>(android.app.Activity::class.java, main, "performResume", from(Boolean::class.javaPrimitiveType, false), from(String::class.java, "back"))
        app.waitForDrawn { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "THANK YOU" in app.composeTexts(it.window!!.decorView) } }
        app.waitForDrawn { app.texts(main.window.decorView).takeIf { "0101101121" in it } }
        assertFalse("Start Scanning" in app.texts(main.window.decorView))
    }
}
