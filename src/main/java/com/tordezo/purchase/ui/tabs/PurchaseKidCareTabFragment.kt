/*
 * Shows the kid-care add-on step of a purchase flow: one radio button per membership plan whose
 * description mentions "child", an optional "no thanks" choice, and a billing ledger. The view
 * model's kidCareViewState drives layout: Loading shows only the spinner, and Ready builds the
 * radio buttons and reveals the content. Picking a button sends the choice to the view model's
 * purchaseDataManager, and each purchaseData emission redraws the ledger and sets whether continue
 * is enabled. setReferences runs in onCreateView, so the lateinit views exist before onViewCreated
 * registers observers. Continue advances the Stepper, and change-plan finishes the activity with
 * CHANGE_PLAN_CODE.
 */
package com.tordezo.purchase.ui.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.button.MaterialButton
import com.tordezo.AbstractVasaFragment
import com.tordezo.extensions.toDollarString
import com.tordezo.extensions.toTitleCase
import com.tordezo.model.AddonPurchaseInfo
import com.tordezo.pac.models.contracts.MembershipPlan
import com.tordezo.purchase.R
import com.tordezo.purchase.interfaces.Stepper
import com.tordezo.purchase.viewmodel.tabs.PurchaseKidCareTabViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseKidCareTabFragment(listener: Stepper? = null) : AbstractVasaFragment() {
    // Rebuilt by the fragment manager through the no-arg constructor, it takes its parent, the checkout.
    private val listener: Stepper by lazy { listener ?: requireParentFragment() as Stepper }

    private val viewModel: PurchaseKidCareTabViewModel by viewModel()
    private var parameters: AddonPurchaseInfo? = null

    private lateinit var saveAndContinueButton: MaterialButton
    private lateinit var radioGroup: RadioGroup
    private lateinit var kidcareBanner: ConstraintLayout
    private lateinit var radioGroupLayout: LinearLayout
    private lateinit var billingLedger: LinearLayout
    private lateinit var progressBar: ProgressBar
    /**
     * Next radio button id. It is reset to 0 after each build, so a given plan order always gets
     * ids 0, 1, 2 and so on, which lets a saved choice id match again on rebuild.
     */
    private var count = 0

    companion object {
        const val TAG = "PurchaseKidCareTabFragment"

        /**
         * The listener goes to the constructor, and the tab data goes into the arguments under
         * "purchase_tab", which onCreate reads back.
         */
        fun newInstance(listener: Stepper, tabParameters: AddonPurchaseInfo?) : PurchaseKidCareTabFragment {
            return PurchaseKidCareTabFragment(listener).apply {
                arguments = Bundle().apply {
                    putParcelable("purchase_tab", tabParameters)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            parameters = it.getParcelable("purchase_tab")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_purchase_kid_care_tab, container, false)
        setReferences(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.kidCareViewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PurchaseKidCareTabViewModel.KidCareViewState.Idle -> {
                    /* NOOP */
                }
                is PurchaseKidCareTabViewModel.KidCareViewState.Loading -> {
                    setUpLoadingState()
                }
                is PurchaseKidCareTabViewModel.KidCareViewState.Ready -> {
                    setUpReadyState(state)
                }
            }
        }

        viewModel.purchaseData.observe(viewLifecycleOwner) { state ->
            billingLedger.findViewById<TextView>(R.id.purchase_ledger_current_monthly_total).text = getString(
                R.string.purchase_out_of_monthly, state.monthlyDues?.nextMonthsDuesTotal.toDollarString())
            billingLedger.findViewById<TextView>(R.id.purchase_ledger_total_due_now).text = state.totalDueNow.toDollarString()

            // When nothing is due now (zero or less), the default text replaces the new monthly
            // total.
            if (state.totalDueNow > 0) {
                billingLedger.findViewById<TextView>(R.id.purchase_ledger_new_monthly_bill_total).text = getString(
                    R.string.purchase_out_of_monthly, state.newBillTotal.toDollarString())
            } else {
                billingLedger.findViewById<TextView>(R.id.purchase_ledger_new_monthly_bill_total).text = getString(R.string.purchase_out_of_monthly_default)
            }
            // Continue stays disabled until some choice id is recorded.
            saveAndContinueButton.isEnabled = state.currentKidCareChoiceId != null
        }

        saveAndContinueButton.setOnClickListener {
            listener.toNextTab(getString(R.string.stepper_kidcare_label))
        }

        view.findViewById<View>(R.id.changePlanButton)?.setOnClickListener {
            requireActivity().setResult(CHANGE_PLAN_CODE)
            requireActivity().finish()
        }
    }

    private fun setUpReadyState(
        state: PurchaseKidCareTabViewModel.KidCareViewState.Ready,
    ) {
        // Null plans are dropped before parsing.
        parseKidCareData(state.plans.filterNotNull())
        progressBar.visibility = View.GONE
        kidcareBanner.visibility = View.VISIBLE
        radioGroupLayout.visibility = View.VISIBLE
        billingLedger.visibility = View.VISIBLE
        // The change-plan button is visible only for membership type "FITNESS". The safe call
        // skips the step if the layout has no such button.
        view?.findViewById<View>(R.id.changePlanButton)?.visibility =
            if (state.user.membershipType == "FITNESS") View.VISIBLE else View.GONE
    }

    private fun setUpLoadingState() {
        progressBar.visibility = View.VISIBLE
        kidcareBanner.visibility = View.GONE
        radioGroupLayout.visibility = View.GONE
        billingLedger.visibility = View.GONE
    }

    private fun parseKidCareData(kidCarePlans: List<MembershipPlan>) {
        for (item in kidCarePlans) {
            // A null description fails the "== true" test, so plans without a description are
            // skipped.
            if (item.description?.contains("child", ignoreCase = true) == true) {
                // Every "studio" in any case becomes "STUDIO". The same text serves as both the
                // button label and the line-item description.
                val description = item.description?.toTitleCase()?.replace("Studio", "STUDIO", ignoreCase = true).orEmpty()
                setRadioButtons(description, item.contractPrice, description, item)
            }
        }
        // "No thanks" is added only when fromKidCareTab is explicitly false. If parameters is
        // null, the comparison yields false and the option is omitted.
        if (parameters?.fromKidCareTab == false) {
            // Defaults apply here: price 0 and no plan, so picking "no thanks" records an amount
            // of 0.0.
            setRadioButtons(getString(R.string.purchase_no_thanks))
        }
        count = 0
    }

    private fun setRadioButtons(
        description: String,
        contractPrice: Float = 0f,
        lineItemDescription: String = description,
        membershipPlan: MembershipPlan? = null
    ) {
        val rdBtn = RadioButton(context)
        rdBtn.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            bottomMargin = 20
        }
        rdBtn.setPadding(10, 0, 0, 0)
        // The id is taken before the counter increments. The first button gets 0, and count
        // becomes 1.
        rdBtn.id = count++
        rdBtn.text = description
        rdBtn.typeface = ResourcesCompat.getFont(requireContext(), R.font.montserrat_regular)
        rdBtn.textSize = 16f
        rdBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsSecondaryText))
        rdBtn.setOnClickListener {
            viewModel.purchaseDataManager.setCurrentKidCareChoice(
                rdBtn.id,
                contractPrice + (membershipPlan?.totalTax?.toDouble() ?: 0.0),
                lineItemDescription,
                membershipPlan
            )
        }
        // Restores the check mark when the stored choice id equals this button's id. For example,
        // returning to the tab after choosing id 1 re-checks the second button.
        rdBtn.isChecked = (viewModel.purchaseDataManager.purchaseState.value?.currentKidCareChoiceId == rdBtn.id)
        radioGroup.addView(rdBtn)
    }

    private fun setReferences(view: View) {
        saveAndContinueButton = view.findViewById(R.id.save_and_continue_button)
        radioGroup = view.findViewById(R.id.radio_group_kidcare)
        kidcareBanner = view.findViewById(R.id.kidcare_banner)
        radioGroupLayout = view.findViewById(R.id.radio_group_layout)
        billingLedger = view.findViewById(R.id.bill_ledger_layout)
        progressBar = view.findViewById(R.id.kid_care_progress_bar)
    }

    override fun onResume() {
        super.onResume()
        // Logs an analytics page view on every resume, not just on first display.
        trackPageView(requireActivity(), "Purchase AddOns; KidCare")
    }

}

/**
 * Result code set on the activity just before it finishes when the user chooses to change plan.
 */
const val CHANGE_PLAN_CODE = 111
