/*
 * Shows a reward code both as a CODE_39 barcode image and as plain text, with a cancel button.
 * newInstance stores the code in the arguments bundle, which onCreate reads back. The listener is
 * assigned straight to a field. onCreateView binds the views, wires cancel and then renders the
 * barcode. If encoding fails, both barcode views are hidden and only the button remains.
 */
package com.tordezo.popup

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.tordezo.contract.RedeemReward
import com.tordezo.core.R
import com.tordezo.extensions.getArgumentsSafely

class RedeemRewardsDialog : DialogFragment() {
    private lateinit var barCodeImage: ImageView
    private lateinit var barCodeNumberView: TextView
    private lateinit var cancelButton: MaterialButton
    /**
     * Assigned in onCreate only when the bundle from getArgumentsSafely differs from Bundle.EMPTY;
     * otherwise it stays unset and reading it in onBarcodeReceived throws.
     */
    private lateinit var barCode : String

    /**
     * Set only by newInstance and absent from the arguments, so an instance rebuilt by the system
     * has null here and cancel falls back to dismiss().
     */
    private var listener: RedeemReward? = null

    companion object {
        private const val BAR_CODE = "barCode"

        fun newInstance(barCode: String, listener: RedeemReward): DialogFragment {
            val args = Bundle()
            args.putString(BAR_CODE, barCode)
            val fragment = RedeemRewardsDialog()
            fragment.listener = listener
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getArgumentsSafely().also { bundle ->
            if (bundle != Bundle.EMPTY)
                // A missing key yields an empty string.
                barCode = bundle.getString(BAR_CODE)?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_redeem_reward, container, false)

        setReferences(view)
        setListeners()

        // Must follow setReferences, since rendering writes into the views it binds.
        onBarcodeReceived()

        return view
    }

    private fun setReferences(view: View) {
        barCodeImage = view.findViewById(R.id.bar_code_image)
        barCodeNumberView = view.findViewById(R.id.bar_code_number)
        cancelButton = view.findViewById(R.id.cancel_Button)
    }

    private fun setListeners() {
        cancelButton.setOnClickListener {
            // Closing is left to the listener; without one, this dialog dismisses itself.
            val current = listener
            if (current != null) current.dismiss() else dismiss()
        }
    }

    private fun onBarcodeReceived() {
        val barcodeContent = barCode

        val writer = MultiFormatWriter()
        try {
            // Asks ZXing for a 1080 by 350 pixel matrix in CODE_39.
            val bitMatrix: BitMatrix = writer.encode(barcodeContent, BarcodeFormat.CODE_39, 1080, 350)
            val bitmap: Bitmap = BarcodeEncoder().createBitmap(bitMatrix)

            barCodeImage.setImageBitmap(bitmap)
            barCodeNumberView.text = barcodeContent

        } catch (e: WriterException) {
            Log.d(javaClass.name, "Barcode Generation Failed")
            barCodeImage.visibility = View.GONE
            barCodeNumberView.visibility = View.GONE
        }
    }
}
