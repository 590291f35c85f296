/*
 * Shows a personal training plan's contract and billing descriptions. `newInstance` stores both
 * strings in the fragment's arguments Bundle, and `onCreate` reads them back into fields.
 * `onCreateView` then copies each string into its TextView only when it is non-empty, so the
 * layout's own text stays in place otherwise.
 */
package com.tordezo.account.ui.plans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tordezo.account.R

class PersonalTrainingPlanFragment : Fragment() {

    /**
     * Both start empty but become null when the arguments lack the key, because `Bundle.getString`
     * returns null for a missing mapping; `onCreateView` skips null and empty alike.
     */
    private var contractDescription: String? = ""
    private var billingDescription: String? = ""
    private lateinit var personalTrainingPlanText : TextView
    private lateinit var billingPeriod : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            contractDescription = arguments?.getString(ARG_CONTRACT_DESCRIPTION)
            billingDescription = arguments?.getString(ARG_BILLING_DESCRIPTION)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_personal_training, container, false)
        personalTrainingPlanText = view.findViewById(R.id.personalTrainingPlanText)
        billingPeriod = view.findViewById(R.id.billingPeriodText)
        // A null or empty description leaves the text from the layout file unchanged.
        if(contractDescription.isNullOrEmpty().not()) personalTrainingPlanText.text = contractDescription
        if(billingDescription.isNullOrEmpty().not()) billingPeriod.text = billingDescription
        return view
    }

    companion object {
        const val TAG = "PersonalTrainingPlanFragment"
        private const val ARG_CONTRACT_DESCRIPTION = "arg_contract_description"
        private const val ARG_BILLING_DESCRIPTION = "arg_billing_description"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment PersonalTrainingPlanFragment.
         */
        fun newInstance(contractDescription: String?, billingDescription: String?) =
            PersonalTrainingPlanFragment().apply {
                // Keeping the values in the arguments Bundle lets the framework hand them back
                // when it recreates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_CONTRACT_DESCRIPTION, contractDescription)
                    putString(ARG_BILLING_DESCRIPTION, billingDescription)
                }
            }
    }

}
