/*
 * Shows guest privilege plans as a radio group with a billing ledger, and moves the purchase
 * stepper on when the user continues. The view model's stateData switches between a loading
 * spinner and the content, and rebuilds the radio buttons from its plans each time loading ends. A
 * click on a button records the choice through purchaseDataManager. The purchaseData observer then
 * refreshes the ledger totals and enables the continue button. Button ids come from the count
 * counter, which restarts at zero on each rebuild, so a stored choice id maps back to the same
 * position.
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
import com.tordezo.purchase.viewmodel.tabs.PurchaseGuestPrivilegesTabViewModel

import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseGuestPrivilegesTabFragment(listener: Stepper? = null) : AbstractVasaFragment() {
    // Rebuilt by the fragment manager through the no-arg constructor, it takes its parent, the checkout.
    private val listener: Stepper by lazy { listener ?: requireParentFragment() as Stepper }

    companion object {
        const val TAG = "PurchaseGuestsTabFragment"

        /**
         * Stores tabParameters in the arguments under "purchase_tab", which onCreate reads back,
         * while the listener goes through the constructor.
         */
        fun newInstance(
            listener: Stepper,
            tabParameters: AddonPurchaseInfo?
        ): PurchaseGuestPrivilegesTabFragment {
            return PurchaseGuestPrivilegesTabFragment(listener).apply {
                arguments = Bundle().apply {
                    putParcelable("purchase_tab", tabParameters)
                }
            }
        }
    }

    private lateinit var tabParameters: AddonPurchaseInfo
    private lateinit var saveAndContinueButton: MaterialButton
    private lateinit var radioGroup: RadioGroup
    private lateinit var billingLedger: LinearLayout
    private lateinit var guestBanner: ConstraintLayout
    private lateinit var radioGroupLayout: LinearLayout
    private lateinit var progressBar: ProgressBar
    /**
     * Next id to give a radio button. With two guest plans plus the decline option, the buttons
     * get ids 0, 1 and 2.
     */
    private var count: Int = 0

    private val viewModel: PurchaseGuestPrivilegesTabViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The arguments must hold a non-null AddonPurchaseInfo under this key, because
            // parseGuestData reads tabParameters later.
            tabParameters = it.getParcelable("purchase_tab")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_purchase_guests_tab, container, false)
        setReferences(view)
        saveAndContinueButton.setOnClickListener {
            // The guest step label tells the stepper which step is finishing.
            listener.toNextTab(getString(R.string.stepper_guest_label))
        }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // While loading, only the progress bar is visible. Once loaded, null plans are dropped,
        // the radio group is rebuilt and the banner, options and ledger are shown.
        viewModel.stateData.observe(viewLifecycleOwner) { state ->
            if (state.isLoading.not()){
                parseGuestData(state.guestPlans.filterNotNull())
                progressBar.visibility = View.GONE
                guestBanner.visibility = View.VISIBLE
                radioGroupLayout.visibility = View.VISIBLE
                billingLedger.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.VISIBLE
                guestBanner.visibility = View.GONE
                radioGroupLayout.visibility = View.GONE
                billingLedger.visibility = View.GONE
            }
        }

        // Runs on every change to the purchase state, so the totals follow each radio selection.
        viewModel.purchaseData.observe(viewLifecycleOwner){ state ->
            billingLedger.findViewById<TextView>(R.id.purchase_ledger_current_monthly_total)
                .text = getString(
                R.string.purchase_out_of_monthly,
                state.monthlyDues?.nextMonthsDuesTotal.toDollarString()
            )
            billingLedger.findViewById<TextView>(R.id.purchase_ledger_total_due_now).text =
                state.totalDueNow.toDollarString()

            // When nothing is due now, the new monthly bill line shows default text instead of a
            // figure. For example, a totalDueNow of 0.0 takes the else branch.
            if (state.totalDueNow > 0.0) {
                billingLedger.findViewById<TextView>(R.id.purchase_ledger_new_monthly_bill_total).text =
                    getString(R.string.purchase_out_of_monthly, state.newBillTotal.toDollarString())
            } else {
                billingLedger.findViewById<TextView>(R.id.purchase_ledger_new_monthly_bill_total).text =
                    getString(R.string.purchase_out_of_monthly_default)
            }

            // Continue stays disabled until some choice id has been recorded, and the decline
            // option also records one.
            saveAndContinueButton.isEnabled = state.currentGuestChoiceId != null
        }
    }

    /**
     * Clears the group and adds one button for each plan whose description contains "guest",
     * ignoring case. It then adds a decline option unless fromGuestTab is true, which requires
     * fromGuestTab to be non-null.
     */
    private fun parseGuestData(guestPlans: List<MembershipPlan>) {
        radioGroup.removeAllViews()
        for (plan in guestPlans) {
            if(plan.description?.contains("guest", true) == true) {
                setRadioButtons(
                    getString(
                        R.string.purchase_radiobutton_name,
                        plan.description,
                        plan.contractPrice.toDouble().toDollarString()
                    ).toTitleCase(),
                    plan.contractPrice,
                    plan.description.toString().toTitleCase(),
                    plan
                )
            }
        }
        if (!tabParameters.fromGuestTab!!) {
            setRadioButtons(getString(R.string.purchase_no_thanks))
        }
        // Resetting here makes the ids of the next rebuild start from zero again, so they match
        // the ids of this rebuild.
        count = 0
    }

    /**
     * The defaults suit the decline option: its price is zero, its ledger text is its label and it
     * has no plan, so selecting it records a zero-price, zero-tax choice.
     */
    private fun setRadioButtons(
        description: String,
        contractPrice: Float = 0.0F,
        lineItemDescription: String = description,
        membershipPlan: MembershipPlan? = null,
    ) {
        val guestRadioButton = RadioButton(context)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.bottomMargin = 20
        guestRadioButton.layoutParams = layoutParams
        guestRadioButton.setPadding(10, 0, 0, 0)
        // The id is taken before the increment, so the first button gets 0.
        guestRadioButton.id = count++
        guestRadioButton.text = description
        guestRadioButton.typeface =
            ResourcesCompat.getFont(context!!, R.font.montserrat_regular)
        guestRadioButton.textSize = 16f
        guestRadioButton.setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.vsSecondaryText
            )
        )

        guestRadioButton.setOnClickListener {
            viewModel.purchaseDataManager.setCurrentGuestChoice(
                guestRadioButton.id,
                String.format(Locale.US, "%.2f", contractPrice).toDouble(),
                membershipPlan?.totalTax?.toDouble() ?: 0.00,
                lineItemDescription,
                membershipPlan
            )
        }

        // Restores the selection after a rebuild by comparing this button's id with the stored
        // choice id. With no purchase state, the button stays unchecked.
        guestRadioButton.isChecked =
            viewModel.purchaseDataManager.purchaseState.value?.let { state ->
                state.currentGuestChoiceId == guestRadioButton.id
            } ?: false

        radioGroup.addView(guestRadioButton)
    }

    private fun setReferences(view: View) {
        saveAndContinueButton =
            view.findViewById(R.id.save_and_continue_button)
        radioGroup = view.findViewById(R.id.radio_group_guest)
        guestBanner = view.findViewById(R.id.guest_banner)
        radioGroupLayout = view.findViewById(R.id.radio_group_layout)
        billingLedger = view.findViewById(R.id.bill_ledger_layout)
        progressBar = view.findViewById(R.id.guest_progress_bar)
    }

    override fun onResume() {
        super.onResume()
        // Reports a page view every time the fragment resumes, not only the first time it is
        // shown.
        trackPageView(activity!!, "Purchase AddOns; Guest Privilege Bundle")
    }
}
