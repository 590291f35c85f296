package com.tordezo.account

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.tordezo.AppDriver
import com.tordezo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The header's camera button: the photo guidelines, a picture from the gallery, cropped, posted;
 *  the header then shows the new photo. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfilePhotoTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun aMemberPicksAPhotoFromTheGalleryAndTheHeaderShowsIt() {
        val account = app.accountScreen("alex.rivera@example.com", "Member#2024")
        val main = account.requireActivity()
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val picture = app.galleryPicture(main, "beach.png", 800, 800, Color.BLUE)

        account.requireView().findViewById<View>(R.id.cameraImage).performClick()
        val popup = app.waitFor { account.childFragmentManager.findFragmentByTag("imageGuidelines") as? DialogFragment }
        app.pickFromGalleryAndCrop(main, popup, picture)

        val header = account.requireView().findViewById<ImageView>(R.id.accountImage)
        val shown = app.waitFor { (header.drawable as? BitmapDrawable)?.bitmap?.takeIf { it.width == 650 } }
        assertEquals(450, shown.height)
        // the picture, through JPEG
        val pixel = shown.getPixel(300, 200)
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16 && Color.green(pixel) < 16)
    }
}
