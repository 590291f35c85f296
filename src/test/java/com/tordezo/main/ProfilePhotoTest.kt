package com.tordezo.main

import android.Manifest
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.navigation.NavigationView
import com.tordezo.AppDriver
import com.tordezo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The drawer header's camera: the photo guidelines, a picture from the gallery, cropped, posted,
 *  and the header shows it; with the camera and photo permissions refused, the next tap shows the
 *  popup that points to the app's settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfilePhotoTest {
    @get:Rule
    val app = AppDriver()

    private fun tapCamera(main: Activity) {
        main.findViewById<View>(R.id.rlHumbergurMenu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(R.id.cameraImage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun refusedPermissionsShowThePopupThatPointsToTheSettings() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024") as FragmentActivity
        tapCamera(main)
        val asked = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { -1 })
        tapCamera(main)
        assertNotNull(app.waitFor { main.supportFragmentManager.findFragmentByTag("permissionsRejected")?.view })
    }

    @Test
    fun aPictureFromTheGalleryBecomesTheDrawerHeadersPhoto() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024") as FragmentActivity
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val picture = app.galleryPicture(main, "lake.png", 900, 600, Color.GREEN)

        tapCamera(main)
        val popup = app.waitFor { main.supportFragmentManager.findFragmentByTag("imageGuidelines") as? DialogFragment }
        app.pickFromGalleryAndCrop(main, popup, picture)

        // posted, then read back from the server into the drawer header, cut and resized
        val header = main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<ImageView>(R.id.accountImage)
        val shown = app.waitFor { (header.drawable as? BitmapDrawable)?.bitmap?.takeIf { it.width == 650 } }
        assertEquals(450, shown.height)
        val pixel = shown.getPixel(300, 200)
        assertTrue(Color.green(pixel) > 240 && Color.red(pixel) < 16 && Color.blue(pixel) < 16)
    }
}
