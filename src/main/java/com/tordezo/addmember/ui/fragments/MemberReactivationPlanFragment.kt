/*
 * Lists membership plans for reactivating a member and passes the chosen plan on to the payment
 * screen. Once the view exists, a loading dialog is shown and the view model's data is observed.
 * Each emission turns the plans into PlanTypeViewModel rows, sorts them by monthly price from
 * highest to lowest, and installs a new adapter. Tapping a row copies its fields into the shared
 * memberDetails, which enables the save button. Save sends memberDetails as JSON to
 * LinkedMemberViewPaymentActivity, and the amenities callback shows a popup in the child fragment
 * manager.
 */
package com.tordezo.addmember.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.tordezo.AbstractVasaFragment
import com.tordezo.addmember.R
import com.tordezo.addmember.adapters.PlanMembershipsListAdapter
import com.tordezo.addmember.delegates.ViewAmenitiesDelegate
import com.tordezo.addmember.ui.components.PlanTypeViewModel
import com.tordezo.addmember.ui.components.ViewAmenitiesDialogPopup
import com.tordezo.addmember.viewmodel.ReactivationPlanViewModel
import com.tordezo.pac.models.contracts.MembershipPlan
import com.tordezo.pac.models.members.MemberDetails
import com.tordezo.payment.ui.LinkedMemberViewPaymentActivity

import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.viewModel

class MemberReactivationPlanFragment : AbstractVasaFragment(),
    AdapterView.OnItemSelectedListener,
    ViewAmenitiesDelegate {

    private val reactivationPlanViewModel: ReactivationPlanViewModel by viewModel()
    private lateinit var planTypesContainer: RecyclerView
    private lateinit var saveButton: MaterialButton
    /**
     * Starts empty, so planId stays null and save stays disabled until a row is tapped.
     */
    private var memberDetails: MemberDetails = MemberDetails()
    private var memberPlanDetails: List<MembershipPlan>? = null

    companion object{
        const val TAG = "MemberReactivationPlanFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_reactivation_plan, container, false)
        planTypesContainer = view.findViewById(R.id.plan_types_container)
        saveButton = view.findViewById(R.id.save_button)
        // Must run after saveButton is assigned, or the lateinit access throws.
        setSaveButton()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the data observer hides this dialog, so it stays up until the first emission.
        showLoadingDialog()
        reactivationPlanViewModel.data.observe(viewLifecycleOwner){state->
            addPlanTypes(state.memberPlans)
            hideLoadingDialog()
            memberPlanDetails = state.memberPlans
        }
    }

    private fun setSaveButton() {
        saveButton.setOnClickListener {
            startActivity(
                Intent(requireContext(), LinkedMemberViewPaymentActivity::class.java)
                    .putExtra(
                        "membershipPlanItem", Gson().toJson(memberDetails)
                    )
                    .putExtra("visitFrom", "Reactivation")
            )
        }
    }

    private fun addPlanTypes(membershipPlans: List<MembershipPlan>) {
        val newList = mutableListOf<PlanTypeViewModel>()
        for (plan in membershipPlans) {
            // A missing id becomes -1, which is not null, so selecting such a row still enables
            // save.
            val planId = plan.id ?: -1
            val planTitle = plan.description ?: ""
            val planFeatures = SpannableString("")
            val joiningPrice = "${plan.enrollmentFee}"
            // Two decimals in US locale always use a dot, so the later toFloat calls can parse it
            // back, e.g. 29.9 becomes "29.90".
            val monthlyPrice = String.format(Locale.US, "%.2f", plan.monthlyAmount)
            val isBestValue = isBestValue(plan)
            val addonPrice = plan.addOnCredit ?: 0.0f
            val monthlyTax = plan.monthlyTax ?: 0.0f
            val additionalCCFee = plan.additionalCCFee ?: 0.0f
            val additionalCCFeeTax = plan.additionalCCFeeTax ?: 0.0f
            newList.add(
                PlanTypeViewModel(
                    planId,
                    planTitle,
                    planFeatures,
                    joiningPrice,
                    monthlyPrice,
                    isBestValue,
                    false,
                    addonPrice,
                    monthlyTax,
                    additionalCCFee,
                    additionalCCFeeTax,
                    plan
                )
            )
        }
        // Sorting ascending and then reversing gives descending prices, e.g. 9.99, 29.99, 19.99
        // becomes 29.99, 19.99, 9.99. Rows with equal prices end up in reverse input order.
        newList.sortBy { it.monthlyPrice.toFloat() }
        newList.reverse()
        planTypesContainer.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Every emission replaces the adapter, but the selection in memberDetails survives the
        // reload.
        planTypesContainer.adapter = PlanMembershipsListAdapter(
            requireContext(),
            newList,
            mutableListOf(),
            this,
            0
        )
        // Rechecks the button after a reload, since an earlier selection may already be stored.
        activateButton()
    }

    override fun onClickPlanItem(planTypeViewModel: PlanTypeViewModel) {
            // Each field of the tapped row overwrites the previous selection, so only the last tap
            // is sent to payment.
            memberDetails.contractType = planTypeViewModel.planTitle
            // The price is parsed from the formatted string, so it carries two-decimal rounding.
            memberDetails.contractPrice = planTypeViewModel.monthlyPrice.toFloat()
            memberDetails.planId = planTypeViewModel.planId
            memberDetails.addOnCreditAmount = planTypeViewModel.addOnCreditAmount
            memberDetails.monthlyTax = planTypeViewModel.monthlyTax
            memberDetails.additionalCCFee = planTypeViewModel.additionalCCFee
            memberDetails.additionalCCFeeTax = planTypeViewModel.additionalCCFeeTax
            memberDetails.membershipPlan = planTypeViewModel.membershipPlan
        Log.d("memberDetails", "onClickPlanItem: " + Gson().toJson(memberDetails))
        activateButton()
    }

    private fun activateButton(){
        // Only a recorded plan id enables saving.
        saveButton.isEnabled = memberDetails.planId != null
    }

    private fun isBestValue(plan: MembershipPlan): Boolean {
        // Both checks are case-insensitive substring matches, and a null description yields false.
        return plan.description?.contains("studio",true) == true
                || plan.description?.contains("VASA FIT",true) == true
    }

    /**
     * Spinner selection callbacks are required by the interface but do nothing here.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onClickAmenitiesItem(planTypeViewModel: PlanTypeViewModel, description: String) {
        val amenitiesDialogPopup = ViewAmenitiesDialogPopup.newInstance(description)
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        // Removing any earlier popup in the same transaction keeps two amenities dialogs from
        // stacking under one tag.
        val prev: Fragment? = childFragmentManager.findFragmentByTag("ViewAmenitiesDialogPopup")
        if (prev != null) {
            transaction.remove(prev)
        }
        amenitiesDialogPopup.show(transaction, "ViewAmenitiesDialogPopup")
    }
}
