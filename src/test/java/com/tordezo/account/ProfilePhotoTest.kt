package com.tordezo.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.tordezo.AppDriver
import com.tordezo.R
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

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
        // the device's gallery, and a picture in it
        val gallery = android.content.ComponentName("com.example.gallery", "com.example.gallery.Pick")
        shadowOf(main.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(main.packageManager).addIntentFilterForActivity(gallery,
            android.content.IntentFilter(Intent.ACTION_GET_CONTENT).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        val picture = File(main.cacheDir, "beach.png")
        picture.outputStream().use { Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }

        account.requireView().findViewById<View>(R.id.cameraImage).performClick()
        val popup = app.waitFor { account.childFragmentManager.findFragmentByTag("imageGuidelines") as? DialogFragment }
        app.waitFor { popup.view }!!.findViewById<View>(R.id.refresh_Button).performClick()
        val chooser = app.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        chooser.listView.performItemClick(null, 1, 1) // "Choose from gallery"
        app.waitFor { true }

        val toGallery = app.waitFor { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_GET_CONTENT } }
        shadowOf(main).receiveResult(toGallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val toCrop = app.waitFor { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == CropImageActivity::class.java.name } }
        val crop = app.open(toCrop)
        shadowOf(main).receiveResult(toCrop, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        val header = account.requireView().findViewById<ImageView>(R.id.accountImage)
        val shown = app.waitFor { (header.drawable as? BitmapDrawable)?.bitmap?.takeIf { it.width == 650 } }
        assertEquals(450, shown.height)
        // the picture, through JPEG
        val pixel = shown.getPixel(300, 200)
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16 && Color.green(pixel) < 16)
    }
}
