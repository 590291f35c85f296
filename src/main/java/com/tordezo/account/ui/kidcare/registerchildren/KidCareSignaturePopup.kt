/*
 * Collects a handwritten signature in a dialog and returns it as PNG bytes. Callers observe
 * getByteArrayData() to receive the result. The submit button scales the pad's bitmap, encodes it,
 * and posts the bytes to internalData, and the mediator relays them to observers of externalData.
 * The pad's listener enables submit once something has been drawn and disables it again when the
 * pad is cleared.
 */
package com.tordezo.account.ui.kidcare.registerchildren

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.material.button.MaterialButton
import com.tordezo.account.R

import java.io.ByteArrayOutputStream

class KidCareSignaturePopup : DialogFragment() {

    private val internalData = MutableLiveData<UByteArray>()
    private val externalData = MediatorLiveData<UByteArray>()
    // UI Components
    private lateinit var clearSignature: MaterialButton
    private lateinit var submitAndFinish: MaterialButton
    private lateinit var cancelButton: MaterialButton
    private lateinit var mSignaturePad: SignaturePad
    private lateinit var containerView: ConstraintLayout


    /**
     * Forwards every value from the private mutable source, so callers get a read-only LiveData
     * they cannot write to.
     */
    init {
        externalData.addSource(internalData) {
            externalData.value = it
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog's window exists, so the dialog spans the full screen
        // width and its height fits the layout.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun getByteArrayData() : LiveData<UByteArray> {
        return externalData
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        val view = inflater.inflate(R.layout.popup_kidcare_signature, container, false)

        clearSignature = view.findViewById(R.id.clear_signature_button_popup)
        submitAndFinish = view.findViewById(R.id.submitAndFinishButton_kidcare_popup)
        cancelButton = view.findViewById(R.id.cancel_Button_kidcare_popup)
        mSignaturePad = view.findViewById(R.id.signature_pad)
        containerView = view.findViewById(R.id.containerView)

        // Raises the pad in its parent's drawing order so it sits above overlapping siblings and
        // gets touches first.
        containerView.bringChildToFront(mSignaturePad)

        clearSignature.setOnClickListener {
            mSignaturePad.clear()
        }

        submitAndFinish.setOnClickListener {
            val transaction: FragmentTransaction = fragmentManager!!.beginTransaction()
            val prev: Fragment? = fragmentManager!!.findFragmentByTag("signaturePopup")
            if (prev != null) {
                transaction.remove(prev)
            }
            val stream = ByteArrayOutputStream()
            // The signature is stretched to exactly 1940x320 without filtering, whatever the pad's
            // on-screen size. PNG is lossless, so the quality value of 100 has no effect.
            Bitmap.createScaledBitmap(mSignaturePad.getTransparentSignatureBitmap(false), 1940, 320, false)
                .compress(Bitmap.CompressFormat.PNG, 100, stream)
            val byteArray: UByteArray = stream.toByteArray().toUByteArray()
            // postValue delivers the bytes on the main thread later, so observers may run after
            // dismiss() below.
            internalData.postValue(byteArray)


            dismiss()
        }

        cancelButton.setOnClickListener {
            dismiss()
        }

        mSignaturePad.setOnSignedListener(object : SignaturePad.OnSignedListener {
            override fun onStartSigning() {}
            override fun onSigned() {
                submitAndFinish.isEnabled = true
            }

            override fun onClear() {
                submitAndFinish.isEnabled = false
            }
        })

        return view
    }

}
