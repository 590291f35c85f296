/*
 * Shows the kids included in a kid-care plan and opens RegisterKidActivity for managing kid care.
 * newInstance stores the contract description and a VasaAccount in arguments, and onCreate copies
 * them into fields. onCreateView then shows the description and passes the account on in the
 * launch intent.
 */
package com.tordezo.account.ui.plans

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tordezo.account.R
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.ui.kidcare.KidCareTabFragment
import com.tordezo.account.ui.kidcare.registerchildren.RegisterKidActivity

class KidCarePlansFragment : Fragment() {

    private var contractDescription: String? = ""
    private var vasaAccount: VasaAccount? = null

    private lateinit var kidsIncludedInPlanView : TextView
    private lateinit var manageKidCareButton: Button
    private val gymPaymentUri: Uri = Uri.parse("https://www.gympayment.com/Scheduler/signchildcarewaiver.aspx")

    companion object {
        const val TAG = "KidCarePlansFragment"
        private const val ARG_CONTRACT_DESCRIPTION = "arg_contract_description"

        fun newInstance(contractDescription: String?, vasaAccount: VasaAccount?): KidCarePlansFragment {
            val bundle = Bundle()
            bundle.putString(ARG_CONTRACT_DESCRIPTION, contractDescription)
            bundle.putParcelable("arg_vasa_account", vasaAccount)
            val fragment = KidCarePlansFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Arguments are read before super.onCreate; a missing key leaves contractDescription or
        // vasaAccount null.
        if (arguments != null) {
            contractDescription = arguments?.getString(ARG_CONTRACT_DESCRIPTION)
            vasaAccount = arguments?.getParcelable("arg_vasa_account")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_kid_care_plans, container, false)
        kidsIncludedInPlanView = view.findViewById(R.id.kidsIncludedInPlanView)
        manageKidCareButton = view.findViewById(R.id.manageKidCareButton)

        // A null or empty description leaves the layout's own text in place.
        if (!contractDescription.isNullOrEmpty()) {
            kidsIncludedInPlanView.setText(contractDescription)
        }

        manageKidCareButton.setOnClickListener {

            // The account travels under the same "arg_vasa_account" key used for this fragment's
            // arguments, and the result is tagged with KidCareTabFragment's
            // REGISTER_KIDCARE_REQUEST_CODE.
            val intent = Intent(context, RegisterKidActivity::class.java )
            intent.putExtra("arg_vasa_account", vasaAccount)
            startActivityForResult(intent, KidCareTabFragment.REGISTER_KIDCARE_REQUEST_CODE)
        }

        return view
    }


}
