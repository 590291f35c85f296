/*
 * Collects a signature in a full-width dialog and hands it to its parent as PNG bytes. The pad
 * enables the submit button when it is signed and disables it when it is cleared. On submit, the
 * pad's transparent bitmap is processed in one of two ways. If textWaiver is empty, it is scaled
 * to 1940 by 320. Otherwise it is scaled to 300 by 200 and textToImage draws the waiver text above
 * it. The result is compressed to PNG, passed to submitButtonPressed both directly and through a
 * LiveData, and the popup is then dismissed. The message shown depends on whether from equals
 * inAppWaiver, ignoring case.
 */
package com.tordezo.popup

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.material.button.MaterialButton
import com.tordezo.core.R
import java.io.ByteArrayOutputStream
import kotlin.UByteArray

class PaymentMethodSignaturePopup(
    private val parent: CustomConfirmationPopUpParent? = null,
    private val from: String = "",
    private val textWaiver: String = "",

) : DialogFragment() {

    /**
     * internalData receives the bytes through postValue. externalData mirrors it and is what the
     * parent gets, but a MediatorLiveData forwards from its source only while it has an active
     * observer.
     */
    private val internalData = MutableLiveData<UByteArray>()
    private val externalData = MediatorLiveData<UByteArray>().apply {
        addSource(internalData) { value = it }
    }

    private lateinit var mSignaturePad: SignaturePad
    private lateinit var clearSignature: MaterialButton
    private lateinit var cancelButton: MaterialButton
    private lateinit var submitAndFinish: MaterialButton
    private lateinit var containerView: ConstraintLayout
    private lateinit var signatureMessageText: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }


    /**
     * This is a member function, not a companion one, so it needs an existing instance and returns
     * a new popup rather than configuring this one.
     */
    fun newInstance(
        parent: CustomConfirmationPopUpParent,
        from: String,
        textWaiver: String,
    ): DialogFragment =
        PaymentMethodSignaturePopup(parent, from, textWaiver)

    /**
     * The text layout wraps at exactly the bitmap width, so the result is as wide as the bitmap
     * and as tall as the text plus the bitmap. The image sits at the bottom and the text at the
     * top, because textY works out to zero. For the 300 by 200 signature and text laid out 60px
     * tall, the result is 300 by 260, with the image drawn at y 60. If the source has no config,
     * no bitmap is created and the function returns null.
     */
    private fun textToImage(context: Context, text: String, bitmap: Bitmap): Bitmap? {
        val typeface = Typeface.create(
            ResourcesCompat.getFont(context, R.font.montserrat_semibold),
            Typeface.NORMAL
        )

        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            // This size is in raw pixels, not scaled by screen density.
            textSize = 14f
            this.typeface = typeface
        }

        val textLayout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, bitmap.width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1f)
            .build()

        val resultHeight = bitmap.height + textLayout.height
        val resultWidth = maxOf(bitmap.width, textLayout.width)


        val resultBitmap =
            bitmap.config?.let { Bitmap.createBitmap(resultWidth, resultHeight, it) }
        val canvas = resultBitmap?.let { Canvas(it) }

        val imageX = (resultWidth - bitmap.width) / 2f
        val imageY = resultHeight - bitmap.height.toFloat()
        canvas?.drawBitmap(bitmap, imageX, imageY, null)

        val textX = (resultWidth - textLayout.width) / 2f
        val textY = imageY - textLayout.height
        canvas?.translate(textX, textY)

        textLayout.draw(canvas)

        return resultBitmap
    }

    /**
     * Scales without filtering, so pixels are sampled rather than smoothed.
     */
    private fun resizeBitmap(originalBitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        return Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, false)
    }

    private fun getByteArrayData(): LiveData<UByteArray> {
        return externalData
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(R.layout.popup_signature, container, false)
        clearSignature = rootView.findViewById(R.id.clear_signature_button_popup)
        submitAndFinish = rootView.findViewById(R.id.submitAndFinishButton_kidcare_popup)
        cancelButton = rootView.findViewById(R.id.cancel_Button_kidcare_popup)
        mSignaturePad = rootView.findViewById(R.id.signature_pad)
        containerView = rootView.findViewById(R.id.containerView)
        // Raises the pad above its siblings in drawing and touch order, so strokes reach it.
        containerView.bringChildToFront(mSignaturePad)
        signatureMessageText = rootView.findViewById(R.id.signatureMessage)

        submitAndFinish.text = "SUBMIT"

        if (from.equals("inAppWaiver", true))
          signatureMessageText.text = "By signing and pressing \"Submit,\" you agree to our membership terms and conditions."
        else
            signatureMessageText.text = "By signing and pressing \"Submit,\" you acknowledge that you will continue your membership and agree to use the selected payment method for your monthly billings."

        clearSignature.setOnClickListener {
            mSignaturePad.clear()
        }

        submitAndFinish.setOnClickListener {
            // Removes any child fragment tagged signaturePopup. The commit is asynchronous, so the
            // removal runs later on the main thread.
            val fragmentTransaction = childFragmentManager.beginTransaction()

            val oldFragment = childFragmentManager.findFragmentByTag("signaturePopup")
            if (oldFragment != null) {
                fragmentTransaction.remove(oldFragment)
            }
            fragmentTransaction.commit()

            val stream = ByteArrayOutputStream()
            val signatureBitmap= mSignaturePad.getTransparentSignatureBitmap(false)

            // An empty textWaiver saves the bare signature at 1940 by 320. Otherwise, a 300 by 200
            // copy gets the waiver text drawn above it.
            if (TextUtils.isEmpty(textWaiver)) {
                signatureBitmap.let { bitmap ->
                    Bitmap.createScaledBitmap(bitmap, 1940, 320, false)
                        .compress(Bitmap.CompressFormat.PNG, 100, stream)
                }
            } else {

                val resizeBitmap = resizeBitmap(signatureBitmap, 300, 200)

                // Signature with the waiver text drawn above it
                signatureBitmap?.let { bitmap ->
                    val bitmapWithText = textToImage(
                        requireContext(), textWaiver,
                        bitmap = resizeBitmap
                    )
                    // If textToImage returns null, nothing is written and the stream stays empty.
                    bitmapWithText?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                }
            }
            // Each toByteArray call makes its own copy of the stream bytes. postValue sets the
            // LiveData later on the main thread, while the direct argument is available to the
            // parent at once.
            internalData.postValue(stream.toByteArray().toUByteArray())
            parent?.submitButtonPressed(getByteArrayData(), stream.toByteArray().toUByteArray())
            // Dismisses right after the hand-off, without waiting for the parent.
            dismiss()
        }

        cancelButton.setOnClickListener {
            dismiss()
        }

        // Submit follows the pad's state: it is enabled once a signature is made and disabled
        // after a clear.
        mSignaturePad.setOnSignedListener(object : SignaturePad.OnSignedListener {
            override fun onStartSigning() {
            }

            override fun onSigned() {
                submitAndFinish.isEnabled = true
            }

            override fun onClear() {
                submitAndFinish.isEnabled = false
            }
        })
        return rootView
    }

}
