/*
 * Shows a member's check-in barcode with their ID, name and photo in a full-width dialog. A caller
 * builds it through getInstance, which packs the values into the fragment arguments. onCreateView
 * inflates the binding, and then onViewCreated reads the arguments back and fills the views.
 * Closing the dialog, by either close control or by cancelling, is reported to the optional
 * callback.
 */
package com.tordezo.popup

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.tordezo.core.R
import com.tordezo.core.databinding.BarcodeCheckInBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BarCodeCheckInDialog: Hilt_BarCodeCheckInDialog() {

    private lateinit var binding: BarcodeCheckInBinding

    companion object Factory{
        private const val tagValue = "BarCodeCheckInDialog"
        private const val barcodeValue = "BARCODE"
        private const val memberIdValue = "MEMBERID"
        private const val memberImageValue = "IMAGE"
        private const val memberNameValue = "NAME"
        private const val networkErrorValue = "NetworkErrorFlag"

        val TAG: String get() = tagValue
        val barcodeConstant: String get() = barcodeValue
        val memberIdConstant: String get() = memberIdValue
        val memberImageConstant: String get() = memberImageValue
        val memberNameConstant: String get() = memberNameValue
        val networkErrorFlag: String get() = networkErrorValue

        fun getInstance(
                barcodeNumber: String,
                memberId: String,
                memberImage: String,
                memberName: String
        ): BarCodeCheckInDialog?{
            // Rejects a blank barcode, member ID or name with null; a blank image is allowed and
            // later swaps in a placeholder.
            if (barcodeNumber.isBlank() || memberId.isBlank() || memberName.isBlank()) return null
            val instance = BarCodeCheckInDialog()

            val args = Bundle().apply {
                putString(barcodeConstant, barcodeNumber)
                putString(memberIdConstant, memberId)
                putString(memberImageConstant, memberImage)
                putString(memberNameConstant, memberName)
            }
            // Values go in arguments rather than fields, so they are restored when the system
            // recreates the fragment.
            instance.arguments = args

            return instance
        }

    }

    /**
     * Not saved in arguments, so after a system re-creation it is null until the host sets it
     * again; every use is null-safe.
     */
    var callback: BarCodeCheckInCallback? = null

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; the width fills the screen and
        // the height wraps the content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.popup_inset_drawable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to empty strings so the views still bind.
        val barcodeNumber = arguments?.getString(barcodeConstant) ?: ""

        val memberId = arguments?.getString(memberIdConstant) ?: ""

        val memberName = arguments?.getString(memberNameConstant) ?: ""

        val image = arguments?.getString(memberImageConstant) ?: ""

        binding.barcodeImage.loadBarcode(barcodeNumber)

        binding.barcode.text = barcodeNumber

        binding.close.setOnClickListener { dismiss() }

        binding.icClose.setOnClickListener { dismiss() }

        binding.memberId.text = getString(R.string.member_id, memberId)

        binding.memberName.text = memberName

        if (image.isNotBlank()) binding.image.decodeImageBase64(image)
        else {
            // No member photo: show the placeholder cropped to a circle
            val imageLoader = Coil.imageLoader(binding.image.context)
            val request = ImageRequest.Builder(binding.image.context)
                .data(R.drawable.user_image_placeholder_account)
                .target(binding.image)
                .transformations(CircleCropTransformation())
                .build()
            imageLoader.enqueue(request)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Runs before onViewCreated, which is why binding is already initialized when
        // onViewCreated reads it.
        binding = BarcodeCheckInBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }

    /**
     * A cancel is followed by a dismiss, so the callback may receive onCancel and then onDismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback?.onCancel()
    }

}
