/*
 * Shows a waiver as HTML in a WebView and lets the user accept it or back out. onCreateView
 * inflates the layout, binds the three views into the lateinit fields and wires both buttons.
 * Accepting starts KidCareRegisteredChildrenActivity, and cancelling finishes the host activity.
 * onActivityCreated then observes WaiverViewModel's data, and once a state arrives with isLoading
 * false, setUpWaiverText loads that state's waiver HTML. The fields must be bound before the
 * observer fires, which holds because onCreateView runs before onActivityCreated.
 */
package com.tordezo.account.ui.registerchildren

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.tordezo.account.R
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.ui.kidcare.registerchildren.KidCareRegisteredChildrenActivity
import com.tordezo.account.viewmodel.kidcare.registerchildren.WaiverViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ViewWaiverFragment : Fragment() {

    private lateinit var waiverTextView: WebView
    private lateinit var acceptAgreement: MaterialButton
    private lateinit var cancelWaiver: TextView

    private val viewModel: WaiverViewModel by viewModel()

    companion object {
        // Also serves as the Bundle key under which newInstance stores the account.
        const val TAG = "Register_New_Kid_Fragment"

        fun newInstance(
            vasaAccount: VasaAccount?
        ): ViewWaiverFragment {
            val args = Bundle()
            // A null account is stored as a null entry under the key.
            args.putParcelable(TAG, vasaAccount)
            val fragment = ViewWaiverFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_sign_waiver, container, false)
        waiverTextView = root.findViewById(R.id.waiver_text)
        acceptAgreement = root.findViewById(R.id.agree_waiver)
        cancelWaiver = root.findViewById(R.id.cancel_waiver_button)
        cancelWaiver.setOnClickListener {
            // Does nothing if the fragment is no longer attached to an activity.
            activity?.finish()
        }
        acceptAgreement.setOnClickListener {
            val intent = Intent(context, KidCareRegisteredChildrenActivity::class.java)
            startActivity(intent)
        }
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using viewLifecycleOwner stops updates when the view is destroyed, so the WebView bound
        // in onCreateView is never touched after teardown.
        viewModel.data.observe(viewLifecycleOwner) { viewState ->
            when(viewState.isLoading) {
                true -> {

                }
                false -> {
                    setUpWaiverText(viewState)
                }
            }
        }
    }

    private fun setUpWaiverText(viewState: WaiverViewModel.WaiverViewState) {
        val waiver = viewState.waiver
        val html = waiver?.waiverText
        // A null waiver or null waiverText falls back to an empty string, so the WebView gets
        // blank content instead of a null.
        waiverTextView.loadDataWithBaseURL("", html ?: "", "text/html", "UTF-8", null)
    }
}
