/*
 * Shows image-upload guidelines in a dialog, lets the user take a photo or pick one from the
 * gallery, crops it to 4:3 and publishes the result as JPEG bytes. The accept button opens a
 * chooser, which starts either a camera capture into a temp file or a gallery pick.
 * onActivityResult then starts the CropImage activity for either source. When the crop returns,
 * the image is decoded, scaled to 650 by 450, compressed and posted to internalData, which
 * observers read through data. The camera path depends on mCurrentPhotoPath, which createImageFile
 * sets and the saved instance state carries across recreation.
 */
package com.tordezo.popup

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import com.tordezo.core.R
import com.tordezo.extensions.indexPositionOfSubString
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import org.joda.time.LocalDateTime

/**
 * Opts into the experimental unsigned types, because the published image is a UByteArray.
 */
@OptIn(ExperimentalUnsignedTypes::class)
class ImageGuidelinesPopup : DialogFragment() {
     private lateinit var cancelButton: TextView
    private lateinit var acceptTermsButton: TextView

    /**
     * Only onActivityResult writes this, through postValue. externalData copies each new value,
     * and data exposes externalData read-only, so callers can observe it but cannot set it.
     */
    private val internalData = MutableLiveData<UByteArray?>()
    private val externalData = MediatorLiveData<UByteArray?>().apply { addSource(internalData) {
        this.value = it } }
    private lateinit var guideLinesText: TextView
    /**
     * Set by createImageFile and restored from saved state. The camera branch of onActivityResult reads it, so reading it
     * before a capture file was created throws.
     */
    private lateinit var mCurrentPhotoPath: String
    /**
     * Stays unset until a crop succeeds. After that it holds the scaled JPEG bytes.
     */
    val data: LiveData<UByteArray?>
        get() = externalData
     /**
      * Set in onAttach and used as the context for the chooser. While it is null, the chooser does
      * nothing.
      */
     private var fragmentContext: Context? = null

    companion object {
        /**
         * Request codes let onActivityResult tell the camera result from the gallery result. Both
         * must differ from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, or the when branches would
         * collide.
         */
        const val REQUEST_IMAGE_CAPTURE: Int = 1
        const val REQUEST_ALBUM = 2
        const val TAG = "ImageGuidelinesPopup"
        /**
         * Bundle key for the camera file path. The camera activity can run while this fragment is
         * recreated, and the crop step still needs the path afterwards.
         */
        private const val KEY_PHOTO_PATH = "mCurrentPhotoPath"
    }

    /**
     * The window exists by onStart. Here it is stretched to full width with content height and
     * given the inset popup background.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog

        dialog?.run {
            val width = WindowManager.LayoutParams.MATCH_PARENT
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.setLayout(width, height)
            window?.setBackgroundDrawableResource(R.drawable.popup_inset_drawable)
        }
    }

    /**
     * Builds a three-item chooser. A tapped item is matched by comparing its text with the same
     * string resources, not by its index.
     */
    private fun displayChooseCameraOrAlbumDialogue() {
        val ctx = fragmentContext
        ctx?.let {
        val items = arrayOf(ctx.getString(R.string.take_photo), ctx.getString(R.string.choose_from_gallery),
               it.getString(com.tordezo.core.R.string.cancel))

        val builder = AlertDialog.Builder(ctx)
        builder.setTitle(getString(R.string.add_photo))
        builder.setItems(items) { dialog, item ->
            when {
                items[item] == ctx.getString(R.string.take_photo) -> {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // The camera path only runs if some activity resolves ACTION_IMAGE_CAPTURE.
                    // Otherwise the tap does nothing more.
                    if (takePictureIntent.resolveActivity(ctx.packageManager) != null) {
                        // Ensure that there's a camera activity to handle the intent
                        if (takePictureIntent.resolveActivity(ctx.packageManager) != null) {
                            // Create the File where the photo should go
                            val photoFile: File? = try {
                                // If the file cannot be created, photoFile is null and no capture
                                // intent is sent.
                                createImageFile(ctx)
                            } catch (e: IOException) {
                                Log.i(TAG, "IOException")
                                null
                            }
                            // Continue only if the File was successfully created
                            photoFile?.also {

                                // The camera app needs a content Uri to write to, so the file is
                                // shared through FileProvider under this authority. The authority
                                // must match a provider the app declares.
                                val photoURI: Uri = FileProvider.getUriForFile(
                                    ctx,
                                    "com.tordezo.members.provider",
                                    it
                                )

                                // With EXTRA_OUTPUT set, the camera writes the full image into the
                                // temp file, and the returned Intent is not read.
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
                            }
                        }
                    }
                }
                items[item] == ctx.getString(R.string.choose_from_gallery) -> {
                    val pickPhoto = Intent(Intent.ACTION_GET_CONTENT)
                    pickPhoto.type = "image/*"
                    if (ctx.packageManager != null){
                        if (pickPhoto.resolveActivity(ctx.packageManager) != null) {
                            startActivityForResult(pickPhoto, REQUEST_ALBUM)
                        }
                    }
                }
                items[item] == ctx.getString(com.tordezo.core.R.string.cancel) -> {
                    // Cancel closes both the chooser and this popup.
                    dialog.dismiss()
                    this.dismiss()
                }
            }
        }
        builder.show()
        }
    }

	/**
	 * The prefix is JPEG_ plus a yyyyMMdd_HHmmss timestamp and an underscore. createTempFile then
	 * adds a unique part and .jpg, so two captures in the same second still get different files.
	 * If getExternalFilesDir returns null, createTempFile falls back to the default temp
	 * directory.
	 */
	@Throws(IOException::class)
	private fun createImageFile(ctx: Context): File {
		// Create an image file name
		val timeStamp: String = LocalDateTime.now().toString("yyyyMMdd_HHmmss")
		val imageFileName = "JPEG_" + timeStamp + "_"
		val storageDir: File? = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
		return File.createTempFile(
			imageFileName,  /* prefix */
			".jpg",  /* suffix */
			storageDir /* directory */
		).apply {
			// Remember the file path for the crop step
			mCurrentPhotoPath = absolutePath
		}
	}

    /**
     * Dispatches first on resultCode, then on requestCode. Camera and gallery results each start a
     * crop, and the crop result produces the bytes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    REQUEST_IMAGE_CAPTURE -> {
                        try {

                            context?.let { ctx ->
                                ctx.contentResolver?.let {

                                    // The crop reads the captured file and writes its output back
                                    // to the same path, at a 4:3 aspect ratio with guidelines
                                    // shown.
                                    CropImage.activity(Uri.fromFile(File(mCurrentPhotoPath)))
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setOutputUri(Uri.fromFile(File(mCurrentPhotoPath)))
                                        .setAspectRatio(4, 3)
                                        .start(context!!, this)
                                }

                            }

                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    REQUEST_ALBUM -> {
                        // If the gallery returns no Intent or no Uri, no crop starts.
                        data?.let { imageReturnedIntent ->
                            imageReturnedIntent.data?.let { selectedImage  ->

                                CropImage.activity(selectedImage)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setAspectRatio(4, 3)
                                    .start(context!!, this)

                            }

                        }

                    }
                    // The crop activity returns its output Uri inside the result Intent, and
                    // CropImage.getActivityResult extracts it.
                    CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                        val result = CropImage.getActivityResult(data)
                        when (resultCode) {
                            RESULT_OK -> {

                                activity?.let { activity ->
                                    activity.contentResolver?.let { contentResolver ->

                                        val imageStream = contentResolver.openInputStream(result.uri)
                                        imageStream?.use {
                                            // Whatever size the crop produced, the bitmap is
                                            // scaled to exactly 650 by 450 pixels. Filtering is
                                            // off, and the result is compressed as JPEG at quality
                                            // 100 into memory.
                                            val yourSelectedImage = BitmapFactory.decodeStream(imageStream)
                                            val bytes = ByteArrayOutputStream()
                                            Bitmap.createScaledBitmap(yourSelectedImage, 650, 450, false)
                                                .compress(Bitmap.CompressFormat.JPEG, 100, bytes)

                                            // postValue hands the value to the main thread for
                                            // observers. The signed JPEG bytes are reinterpreted
                                            // as unsigned.
                                            internalData.postValue(bytes.toByteArray().toUByteArray())

                                        }

                                    }

                                }
                            }
                            CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                                result.error
                            }
                        }

                        // Runs after every crop result on this path, so the popup closes once
                        // cropping returns.
                        dialog?.dismiss()
                        this.dismiss()
                    }
                    }
            }
            // A crop error that arrives as its own result code also closes the popup. Any other
            // request with this code goes to the default handling.
            CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    dialog?.dismiss()
                    this.dismiss()
                } else {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
            // Cancelling the camera, the gallery or the crop closes the popup rather than
            // returning to the guidelines.
            RESULT_CANCELED -> {
                dialog?.dismiss()
                this.dismiss()
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the camera file path so a capture result that arrives after recreation can
        // still find its file.
        savedInstanceState?.getString(KEY_PHOTO_PATH)?.let { mCurrentPhotoPath = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only when already assigned, because reading an uninitialized lateinit property
        // throws.
        if (::mCurrentPhotoPath.isInitialized) outState.putString(KEY_PHOTO_PATH, mCurrentPhotoPath)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_image_guidelines, container, false)
        cancelButton = view.findViewById(R.id.cancel_Button)
        acceptTermsButton = view.findViewById(R.id.refresh_Button)
        guideLinesText = view.findViewById(R.id.guideLinesText)

        cancelButton.setOnClickListener { this.dismiss() }
        // Hides this fragment's view instead of dismissing it. The fragment must stay alive, since
        // startActivityForResult delivers the results back to it.
        acceptTermsButton.setOnClickListener {
            displayChooseCameraOrAlbumDialogue()
            this.view?.visibility = View.GONE
        }

        // The bold font must exist in resources. The !! throws here if ResourcesCompat returns
        // null.
        val boldFont = ResourcesCompat.getFont(requireContext(), R.font.montserrat_bold)!!
        val primaryTextColor = ContextCompat.getColor(requireContext(), R.color.vsDarkGray)

        val text = guideLinesText.text
        val builder = SpannableStringBuilder(text)
        val fullText = guideLinesText.text.toString()
        val boldText = getString(R.string.image_upload_text_bold)

        // If the bold string is found in the guideline text, that range gets the bold typeface
        // span and the color span. Otherwise the text stays as inflated. SPAN_EXCLUSIVE_INCLUSIVE
        // lets text inserted at the end of the range inherit the styling.
        fullText.indexPositionOfSubString(boldText)?.let { indexPosition ->
            builder.setSpan(CustomTypeFaceSpan("", boldFont), indexPosition.start, indexPosition.end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
			builder.setSpan(
				ForegroundColorSpan(primaryTextColor), indexPosition.start, indexPosition.end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            guideLinesText.text = builder

        }

        return view
    }


}
