/*
 * Captures a handwritten signature in a dialog and delivers it as PNG bytes through LiveData.
 * Submit is enabled when the pad reports a stroke and disabled when it is cleared. On submit, the
 * transparent signature bitmap is scaled, compressed to PNG, copied into a UByteArray and posted
 * to internalData. A mediator forwards that value to the LiveData returned by getByteArrayData,
 * and then the dialog closes. Cancel closes it without posting anything.
 */
package com.tordezo.popup

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.material.button.MaterialButton
import com.tordezo.core.R
import java.io.ByteArrayOutputStream
import kotlin.UByteArray

class SignaturePopup : DialogFragment() {

    private val internalData = MutableLiveData<UByteArray>()
    /**
     * Hides the mutable source behind a read-only LiveData. MediatorLiveData only observes its
     * source while it has active observers, and it then takes the latest posted value.
     */
    private val externalData = MediatorLiveData<UByteArray>().apply {
        addSource(internalData) { value = it }
    }

    private lateinit var clearSignature: MaterialButton
    private lateinit var submitAndFinish: MaterialButton
    private lateinit var cancelButton: MaterialButton

    private lateinit var mSignaturePad: SignaturePad
    private lateinit var containerView: ConstraintLayout

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    /**
     * Callers observe this; one registered after submit still gets the last value once active.
     */
    fun getByteArrayData(): LiveData<UByteArray> {
        return externalData
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(R.layout.popup_signature, container, false)

        clearSignature = layout.findViewById(R.id.clear_signature_button_popup)
        submitAndFinish = layout.findViewById(R.id.submitAndFinishButton_kidcare_popup)
        cancelButton = layout.findViewById(R.id.cancel_Button_kidcare_popup)



        mSignaturePad = layout.findViewById(R.id.signature_pad)
        containerView = layout.findViewById(R.id.containerView)
        // Raises the pad within containerView so it draws above its siblings and gets their
        // touches first.
        containerView.bringChildToFront(mSignaturePad)

        clearSignature.setOnClickListener {
            mSignaturePad.clear()
        }

        submitAndFinish.setOnClickListener {

            val fragTransaction =  childFragmentManager.beginTransaction()
            val prev: Fragment? = childFragmentManager.findFragmentByTag("signaturePopup")
            if (prev != null) {
                fragTransaction.remove(prev)
            }
            val bytesOutputStream = ByteArrayOutputStream()
            val scaledBitmap =
                Bitmap.createScaledBitmap(mSignaturePad.getTransparentSignatureBitmap(false), 1940, 320, false)
            // PNG is lossless, so the quality value of 100 does not change the output.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytesOutputStream)
            val byteArray = bytesOutputStream.toByteArray()

            // postValue delivers later on the main thread, so observers receive the bytes after
            // dismiss() below has run.
            internalData.postValue(byteArray.copyOf().asUByteArray())
            dismiss()
        }
        cancelButton.setOnClickListener{
            dismiss()
        }
        mSignaturePad.setOnSignedListener(object : SignaturePad.OnSignedListener {
            override fun onStartSigning() {}
            override fun onSigned() {
                // Submit is allowed only once the pad holds a stroke; onClear turns it off again.
                submitAndFinish.isEnabled = true
            }

            override fun onClear() {
                submitAndFinish.isEnabled = false
            }
        })

        return layout
    }

}
