/*
 * Shows referral terms and conditions as HTML text with a single close action. A caller builds the
 * fragment through newInstance, which stores the terms string in the arguments bundle. onCreate
 * copies that string into tac, and onCreateView inflates the layout, binds the views, wires the
 * close click, hides the agree button and renders the text. Closing finishes the whole host
 * activity rather than popping the fragment.
 */
package com.tordezo.myactivity.ui.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.tordezo.extensions.setTextFromHtml
import com.tordezo.myactivity.R

class ReferralTermsAndConditionsFragment:Fragment() {
    private lateinit var termsAndConditionsPage: View
    private lateinit var termsAndConditionsTextView: TextView
    private lateinit var agreeToTermsButton: MaterialButton
    private lateinit var closeTermsAndConditionsButton: MaterialButton
    /**
     * Terms text passed in by the caller; it stays empty when the fragment has no arguments or the
     * bundle lacks the TAC key.
     */
    private var tac = ""
    companion object {
        const val TO_TAC = 34
        const val TAG = "ReferralTermsAndConditionsFragment"
        const val TAC = "referral_terms_and_conditions"
        /**
         * The text travels in the arguments bundle, which the framework restores when it recreates
         * the fragment, so onCreate reads it back from there.
         */
        fun newInstance(tac: String) = ReferralTermsAndConditionsFragment().apply {
            arguments = Bundle().apply {
                putString(TAC, tac)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            tac = it.getString(TAC)?: ""
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_referral_terms_and_conditions, container, false)
        // Binding must come before the listener and visibility calls, because reading an
        // unassigned lateinit field throws.
        setReferences(view)
        setListeners()
        // Only the close button is offered on this screen; the agree button stays hidden.
        agreeToTermsButton.visibility = View.GONE
        closeTermsAndConditionsButton.visibility = View.VISIBLE
        termsAndConditionsTextView.setTextFromHtml(tac)
        return view
    }
    private fun setReferences(view:View) {
        termsAndConditionsPage = view.findViewById(R.id.termsAndConditionsPage)
        // The text view and both buttons are looked up inside the termsAndConditionsPage
        // container, not the inflated root.
        termsAndConditionsTextView = termsAndConditionsPage.findViewById(R.id.referrals_waiver_text)
        agreeToTermsButton = termsAndConditionsPage.findViewById(R.id.savePaymentButton)
        closeTermsAndConditionsButton = termsAndConditionsPage.findViewById(R.id.closeTermsAndConditionsButton)
    }
    private fun setListeners() {
        closeTermsAndConditionsButton.setOnClickListener {
            // Finishes the host activity; if the fragment is detached, activity is null and
            // nothing happens.
            activity?.finish()
        }
    }
}
