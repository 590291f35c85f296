/*
 * Shows a member's registered kids and the state of their kid care add-on, and starts the
 * register, purchase and reactivate flows. View states from KidCareTabViewModel's LiveData arrive
 * in onViewStateReceived, which stores contracts and vasaAccount and then calls
 * setUpKidCareStatusLayout and hasKidCareContract to show or hide the purchase, enrolled and
 * paused views. Clicks launch activities for a result, and onActivityResult updates the views when
 * they return. The fields contracts, vasaAccount and kidsList are shared across these methods, so
 * contracts must be assigned by a non-loading view state before anything calls hasKidCareContract.
 */
package com.tordezo.account.ui.kidcare

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tordezo.AbstractVasaFragment
import com.tordezo.AccountType
import com.tordezo.ConstDataHolder
import com.tordezo.SharedViewModel
import com.tordezo.account.R
import com.tordezo.account.adapter.kidcare.KidCareAdapter
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.model.kidcare.KidInfo
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.account.ui.kidcare.registerchildren.RegisterKidActivity
import com.tordezo.account.ui.plans.FrozenMembershipFragment
import com.tordezo.account.ui.plans.PlansFragment
import com.tordezo.account.ui.plans.purchase.PurchaseActivity
import com.tordezo.account.viewmodel.kidcare.KidCareTabViewModel
import com.tordezo.extensions.boldSpan
import com.tordezo.extensions.linkSpan
import com.tordezo.extensions.showSnackBar
import com.tordezo.model.AddonPurchaseInfo
import com.tordezo.pac.models.members.MemberContract
import com.tordezo.pac.models.members.MemberKids
import com.tordezo.purchase.success.PurchaseAddonSuccessActivity
import com.tordezo.purchase.ui.PurchaseAddOnsActivity
import com.tordezo.purchase.ui.tabs.CHANGE_PLAN_CODE
import com.tordezo.ui.components.DetailItemDecoration
import com.tordezo.util.MembershipType

import java.util.Locale

import org.joda.time.LocalDate
import org.joda.time.Years
import org.joda.time.format.DateTimeFormat
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment used to show and add kids information for the kid care
 */

class KidCareTabFragment : AbstractVasaFragment() {

    /**
     * Assigned in every non-loading branch of onViewStateReceived and read by hasKidCareContract.
     * It is lateinit, so reading it before the first non-loading view state throws.
     */
    private lateinit var contracts: List<MemberContract>
    private lateinit var recyclerView: RecyclerView
    private lateinit var progress: ProgressBar
    /**
     * Recreated empty on each view state, filled by createKidsList and handed to KidCareAdapter.
     * onActivityResult also checks it to decide whether to show the book button.
     */
    private lateinit var kidsList: MutableList<KidInfo>
    private lateinit var bookKidCareButton: Button
    private lateinit var memberKidsLayout: LinearLayout
    private lateinit var buyKidCareButton: Button
    /**
     * Stays null until a view state arrives. It supplies the status for the FROZEN/CANCELED
     * branch, the freeze days left and the extra passed to RegisterKidActivity.
     */
    private var vasaAccount: VasaAccount? = null

    private val viewModel: KidCareTabViewModel by viewModel()
    private val sharedViewModel: SharedViewModel by viewModel()

    private lateinit var pauseContainer : FrameLayout
    private lateinit var resumePauseButton : Button

    private lateinit var kidCareStatusLayout : View
    private lateinit var kidCarePlanType : TextView

    private lateinit var kidCareMessage1 : TextView
    private lateinit var kidCareMessage2 : TextView
    private lateinit var kidCareMessage3 : TextView
    private lateinit var kidCareMessage4 : TextView

    private lateinit var kidCareEnrolled : TextView

    private lateinit var kidCarePlanLinearLayout : LinearLayout
    private lateinit var kidCareParagraph: TextView
    private lateinit var kidCareTitle: TextView
    private lateinit var manageKids: Button

    private lateinit var buyKidCareMessageLinearLayout : LinearLayout
    private lateinit var kidCareBoughtMessage : TextView

    companion object {
        fun newInstance() = KidCareTabFragment()
        const val TAG = "KidCareTabFragment"
        /**
         * Request code for RegisterKidActivity, matched again in onActivityResult.
         */
        const val REGISTER_KIDCARE_REQUEST_CODE = 50
        const val PURCHASE_SUCCESS= 123
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // setReferences must run before initManageKidCareButton, because the listeners are
        // attached to buttons that setReferences looks up.
        val view = inflater.inflate(R.layout.fragment_kidcare_tab, container, false)
        setReferences(view)
        observeSystemError()
        initManageKidCareButton()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop delivering once the fragment's
        // view is destroyed.
        viewModel.getData().observe(viewLifecycleOwner) { viewState ->
            onViewStateReceived(viewState)
        }
        // Handles the result of reactivating a frozen membership. While it is loading a dialog is
        // shown. On success the pause views are hidden and the contract views are rebuilt; on
        // failure the view model's message is shown in an alert.
        viewModel.removeFreezeViewState.observe(viewLifecycleOwner) { viewState ->
            if (!viewState.isLoading) {
                hideLoadingDialog()
                if (viewState.success) {
                    pauseContainer.visibility = View.GONE
                    resumePauseButton.visibility = View.GONE
                    kidCarePlanLinearLayout.visibility = View.VISIBLE
                    // This reads contracts, so it assumes a non-loading view state has already
                    // been received.
                    hasKidCareContract()
                    showSnackBar(viewState.message)
                } else {
                    showCustomAlertDialog(
                            getString(R.string.re_activate_failure_pop_up_header),
                            true,
                            viewState.message,
                            "",
                            "",
                            getString(R.string.dismiss),
                            true
                    )
                }
            } else {
                showLoadingDialog()
            }
        }
    }


    private fun observeSystemError() {
        viewModel.systemErrorData.observe(viewLifecycleOwner) { viewstate ->
            if (viewstate.showSystemErrorDialog) {
                // The retry action of the system error dialog repeats the reactivation request,
                // removeFrozenMemberships.
                showSystemErrorDialog { viewModel.removeFrozenMemberships() }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs whatever resultCode RegisterKidActivity returns.
        if (requestCode == REGISTER_KIDCARE_REQUEST_CODE) {
            viewModel.getData()
            kidCareTitle.text = getText(R.string.registered_kids)
            kidCareParagraph.visibility = View.GONE
            viewModel.getRefreshData()
            // kidsList still holds the list from the last view state here, not the refreshed data,
            // so the book button only appears if kids were already listed.
            if(kidsList.isNotEmpty()) {
                bookKidCareButton.visibility = View.VISIBLE
            }

        }
        else if (requestCode == ConstDataHolder.PURCHASE_KID_CARE_REQUEST_CODE) {
            // Switches to the gym plan purchase flow under PlansFragment.PURCHASE_REQUEST_CODE, a
            // code that neither branch of this method matches.
            if(resultCode == CHANGE_PLAN_CODE) {
                val intent = Intent(context, PurchaseActivity::class.java)
                intent.putExtra("arg_purchase_process", "gym")
                startActivityForResult(intent, PlansFragment.PURCHASE_REQUEST_CODE)
            }
            else if (resultCode == Activity.RESULT_OK) {
                buyKidCareButton.visibility = View.VISIBLE
                kidCarePlanLinearLayout.visibility = View.VISIBLE
                buyKidCareMessageLinearLayout.visibility = View.GONE
                kidCareBoughtMessage.visibility = View.VISIBLE
                // The plan name falls back to empty when there is no intent or no
                // "KidCarePurchase" extra.
                val addOnName = data?.getStringExtra("KidCarePurchase") ?: ""
                kidCarePlanType.text = getString(R.string.kid_care_plan_type, addOnName)
                buyKidCareButton.visibility = View.GONE
                kidCareEnrolled.visibility = View.VISIBLE
                // The success screen gets the amount due now and the new monthly amount, each 0.0
                // when the result carries no extra.
                val intent = Intent(context, PurchaseAddonSuccessActivity::class.java)
                intent.putExtra("dueNow",
                        data?.getDoubleExtra("dueNow",0.00)?:0.00)
                intent.putExtra("newMonthly",
                        data?.getDoubleExtra("newMonthly",0.00)?:0.00)
                startActivity(intent)
            }
            else {
                Log.d("KidCarTabFragment error", "PURCHASE_KID_CARE_REQUEST_CODE failed")
            }
        }
    }

    /**
     * Chooses one of four layouts. A loading state shows the progress views. A non-guest with at
     * least one kid gets the full list, and a non-guest whose kids are null or empty gets the
     * no-kids prospect view. Everything else only stores the data and shows the layout.
     * isGuestUser is compared with false, so a null value takes that last branch; for example,
     * isGuestUser null with two kids shows no list.
     */
    private fun onViewStateReceived(tabViewState: KidCareTabViewModel.KidCareViewState) {
        // Cleared on every state so createKidsList does not append to the previous list.
        kidsList = mutableListOf()
        if (tabViewState.isLoading) {
            progress.visibility = View.VISIBLE
            showLoadingDialog()
        } else if (!tabViewState.isLoading && tabViewState.isGuestUser == false
            && tabViewState.kids?.isNotEmpty() == true) {


            // create kids list
            setLinkText(tabViewState)
            contracts = tabViewState.contracts
            vasaAccount = tabViewState.vasaAccount
            // This must come after contracts and vasaAccount are assigned above, because the
            // status layout reads both.
            setUpKidCareStatusLayout(tabViewState)
            createKidsList(tabViewState.kids)
            progress.visibility = View.GONE
            hideLoadingDialog()
            // A new adapter is built for every state that has kids.
            recyclerView.adapter =
                KidCareAdapter(kidsList)
            initManageKidCareButton()
            memberKidsLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.VISIBLE
            bookKidCareButton.visibility = View.VISIBLE
        } else {
            if (!tabViewState.isLoading
                && tabViewState.isGuestUser == false
                && tabViewState.kids.isNullOrEmpty()
            ) {
                //show kidcare prospect no kids view
                setLinkText(tabViewState)
                contracts = tabViewState.contracts
                vasaAccount = tabViewState.vasaAccount
                setUpKidCareStatusLayout(tabViewState)
                kidsList = mutableListOf()
                hideLoadingDialog()
                memberKidsLayout.visibility = View.VISIBLE
                kidCareParagraph.visibility = View.VISIBLE
                kidCareTitle.text = getText(R.string.kid_care_no_kids)
                bookKidCareButton.visibility = View.GONE
                recyclerView.visibility = View.GONE
                progress.visibility = View.GONE
            }
            else {
                kidsList = mutableListOf()
                contracts = tabViewState.contracts
                vasaAccount = tabViewState.vasaAccount
                progress.visibility = View.GONE
                hideLoadingDialog()
                memberKidsLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Styles the purchase text. The link in the second message opens the purchase flow with the
     * view state passed here, and the third message bolds both the per-child and the per-infant
     * price. The fourth message is left as it is.
     */
    private fun setLinkText(viewState: KidCareTabViewModel.KidCareViewState) {
        kidCareMessage1.boldSpan(getString(R.string.kidcare_purchase_information_bolded_substring))
        kidCareMessage2.linkSpan(getString(R.string.kidcare_purchase_information_link_substring)) {
            goToAddOnsPurchase(viewState)
        }
        kidCareMessage3.boldSpan(getString(R.string.dollar_per_child))
        kidCareMessage3.boldSpan(getString(R.string.dollar_per_infant))
    }


    /**
     * Builds one KidInfo per kid, capitalising the first letter of each name. For example, "emma"
     * and "smith" give "Emma Smith". A blank first name with last name "lee" gives " Lee", because
     * the last name is always appended after a space.
     */
    private fun createKidsList(kidList: List<MemberKids>) {
        kidList.forEach { kid ->
            val kidInfo = KidInfo(kid.kidId, "","","")
            kid.firstName?.let { firstName ->
                if (firstName.isNullOrBlank() == false) {
                    val first = firstName.get(0)
                    // Char.titlecase(Locale) returns a String, so both branches produce a String
                    // before the rest of the name is appended.
                    val titleCaseFirstName = (if (first.isLowerCase()) first.titlecase(Locale.getDefault())
                    else first.toString())+firstName.substring(1)
                    kidInfo.childName = titleCaseFirstName
                }
            }
            kid.lastName?.let {lastName ->
                if (lastName.isNullOrBlank() == false) {
                    val last = lastName.get(0)
                    val titleCaseLastName = (if (last.isLowerCase()) last.titlecase(Locale.getDefault())
                    else last.toString())+lastName.substring(1)
                    kidInfo.childName = kidInfo.childName + " " +titleCaseLastName
                }
            }
            kid.nickName?.let {nickName ->
                if (nickName.isNullOrBlank() == false) {
                    // Copies kid.nickName unchanged; only the first and last names are
                    // recapitalised.
                    kidInfo.childNickName = kid.nickName
                }
            }
            kid.birthDate?.let {dob ->
                if (dob.isNullOrBlank() == false) {
                    val formatter = DateTimeFormat.forPattern("MM/dd/yyyy")
                    // The birth date must match MM/dd/yyyy, or Joda's parse throws and nothing
                    // here catches it.
                    val date = LocalDate.parse(dob,  formatter)
                    val now = LocalDate.now()
                    // Counts whole years only, so a child 7 years and 11 months old is shown as
                    // "Age 7".
                    val age = Years.yearsBetween(date, now).years
                    kidInfo.childAge = "Age "+age
                }
            }
            kidsList.add(kidInfo)
        }
    }

    private fun setUpKidCareStatusLayout(tabViewState: KidCareTabViewModel.KidCareViewState) {
        // Prospect, Corp and Comp accounts, and Basic, Other and None memberships, return here
        // without touching the status layout, the buy button or the contract views.
        if ((tabViewState.accountType  == AccountType.Prospect
                || tabViewState.accountType  == AccountType.Corp
                || tabViewState.accountType  == AccountType.Comp
                || tabViewState.membershipType == MembershipType.Basic
                || tabViewState.membershipType == MembershipType.Other
                || tabViewState.membershipType == MembershipType.None
            )
        ) {
            return
        } else {
            kidCareStatusLayout.visibility = View.VISIBLE
            // The buy button listener captures this view state, so it is rebound on every
            // qualifying state.
            initBuyKidCareButton(tabViewState)
            hasKidCareContract()
            // The account status overrides what hasKidCareContract just set up. FROZEN hides the
            // purchase and plan views and shows the freeze panel with a resume button. CANCELED
            // hides the whole status layout, and any other status hides the pause views.
            when(vasaAccount?.statusDescription) {
                AccountStatusDescription.FROZEN -> {
                    buyKidCareButton.visibility = View.GONE
                    buyKidCareMessageLinearLayout.visibility = View.GONE
                    kidCarePlanLinearLayout.visibility = View.GONE
                    kidCareBoughtMessage.visibility = View.GONE
                    createFreezeMembershipView(tabViewState)
                    resumePauseButton.visibility = View.VISIBLE
                    initResumePauseListener()
                }
                AccountStatusDescription.CANCELED -> {
                    kidCareStatusLayout.visibility = View.GONE
                }
                else -> {
                    pauseContainer.visibility = View.GONE
                    resumePauseButton.visibility = View.GONE
                    kidCareStatusLayout.visibility = View.VISIBLE
                }
            }

        }
    }

    /**
     * Looks for contracts of type "PL". If there is one, the first match's description is shown as
     * the plan and the buy views are hidden. An empty contract list and a list with no "PL" match
     * both show the buy views instead. For example, contracts of types "X" then "PL" show the
     * second contract's description.
     */
    private fun hasKidCareContract() {
        if (contracts.isNullOrEmpty() == false) {
            val kidCareContract = mutableListOf<MemberContract>()
            contracts.forEach {contract ->
                if(contract.contractType == "PL") {
                    kidCareContract.add(contract)
                }
            }
            if (kidCareContract.isNullOrEmpty() == false) {
                kidCarePlanType.text = getString(R.string.kid_care_plan_type,
                    kidCareContract[0].contractDescription)
                buyKidCareButton.visibility = View.GONE
                buyKidCareMessageLinearLayout.visibility = View.GONE
                kidCareEnrolled.visibility = View.VISIBLE
                kidCarePlanLinearLayout.visibility = View.VISIBLE
                kidCareBoughtMessage.visibility = View.VISIBLE
            } else {
                kidCareEnrolled.visibility = View.GONE
                kidCarePlanLinearLayout.visibility = View.GONE
                kidCareBoughtMessage.visibility = View.GONE
                buyKidCareButton.visibility = View.VISIBLE
                buyKidCareMessageLinearLayout.visibility = View.VISIBLE
            }
        }
        else {
            kidCareEnrolled.visibility = View.GONE
            kidCarePlanLinearLayout.visibility = View.GONE
            kidCareBoughtMessage.visibility = View.GONE
            buyKidCareButton.visibility = View.VISIBLE
            buyKidCareMessageLinearLayout.visibility = View.VISIBLE
        }
    }

    private fun initResumePauseListener() {
        // Asks for confirmation first. The reactivation result comes back through the
        // removeFreezeViewState observer.
        resumePauseButton.setOnClickListener {
            showCustomYesNoAlertDialog(
                    getString(R.string.re_activate_pop_up_header),
                    getString(R.string.re_activate_pop_up_description),
                    callBack = {
                        viewModel.removeFrozenMemberships()
                    })
        }
    }

    private fun initBuyKidCareButton(viewState: KidCareTabViewModel.KidCareViewState) {
        buyKidCareButton.setOnClickListener {
            goToAddOnsPurchase(viewState)
        }
    }

    private fun goToAddOnsPurchase(viewState: KidCareTabViewModel.KidCareViewState) {
        // Delinquent accounts get an alert with the billing phone number instead of the purchase
        // screen.
        if (viewState.isDelinquent) {
            val title = resources.getString(R.string.delinquent_title)
            val message = resources.getString(R.string.delinquent_message)
            val phoneNumberTitle = resources.getString(R.string.delinquent_phone_number_title)
            val phoneNumber = resources.getString(R.string.billing_phone_number)
            val dismissText = resources.getString(R.string.eligible_pop_up_dismiss)
            showCustomAlertDialog(title, true, message, phoneNumberTitle, phoneNumber, dismissText)
        } else {
            val intent = Intent(context, PurchaseAddOnsActivity::class.java)
            // The purchase info is flagged as coming from this tab, and the result returns to
            // onActivityResult under PURCHASE_KID_CARE_REQUEST_CODE.
            val purchaseInfo = AddonPurchaseInfo()
            purchaseInfo.hasGuestAddon = viewState.hasGuestPrivilegesBundle
            purchaseInfo.fromKidCareTab = true
            intent.putExtra("arg_addon_purchase", purchaseInfo)
            startActivityForResult(intent, ConstDataHolder.PURCHASE_KID_CARE_REQUEST_CODE)
        }

    }

    /**
     * Called from onCreateView and again for every state that has kids; setting a listener
     * replaces the one set before.
     */
    private fun initManageKidCareButton() {
        manageKids.setOnClickListener {
            val intent = Intent(context, RegisterKidActivity::class.java)
            // The lambda reads vasaAccount when clicked, so it passes null until a view state has
            // arrived.
            intent.putExtra("arg_vasa_account", vasaAccount)
            startActivityForResult(intent, REGISTER_KIDCARE_REQUEST_CODE)
        }

        bookKidCareButton.setOnClickListener {
            sharedViewModel.setNavigationDestination(12)
        }
    }


    private fun createFreezeMembershipView(tabViewState: KidCareTabViewModel.KidCareViewState) {
        val frozenMembershipFragment =
            childFragmentManager.findFragmentByTag("FrozenMembershipFragment")
        if (frozenMembershipFragment == null) {
            childFragmentManager.beginTransaction().replace(
                R.id.paused_membership_container, FrozenMembershipFragment.newInstance(
                    vasaAccount?.freezeDaysLeft ?: 99,
                    tabViewState.statusData
                )
                , "FrozenMembershipFragment"
            ).commit()
        }
        pauseContainer.visibility = View.VISIBLE
    }

    private fun setReferences(view: View) {
        // Initialised here so the check in onActivityResult works even before any view state
        // arrives.
        kidsList = mutableListOf()
        progress = view.findViewById(R.id.progressBar)
        recyclerView = view.findViewById(R.id.kidCareRegisterdKidsList)
        buyKidCareButton = view.findViewById(R.id.buy_kidCare_button)
        memberKidsLayout = view.findViewById(R.id.kidCareLayout)
        kidCareStatusLayout = view.findViewById(R.id.viewBuyKidCare)
        bookKidCareButton = view.findViewById(R.id.bookKidCareButton)
        kidCareParagraph = view.findViewById(R.id.kidCareSecondaryText)
        kidCareTitle = view.findViewById(R.id.registerdKidsTitle)
        manageKids = view.findViewById(R.id.kidCareManageKidsButton)

        kidCarePlanType = view.findViewById(R.id.kid_care_plan_type)
        kidCareMessage1 = view.findViewById(R.id.message_1_textView)
        kidCareMessage2 = view.findViewById(R.id.message_2_textView)
        kidCareMessage3 = view.findViewById(R.id.message_3_textView)
        kidCareMessage4 = view.findViewById(R.id.message_4_textView)
        kidCareBoughtMessage = view.findViewById(R.id.kid_care_purchased_textView)
        buyKidCareMessageLinearLayout = view.findViewById(R.id.buy_kid_care_message_linear_layout)

        // These four views are looked up inside kidCareStatusLayout, so that layout must be found
        // first.
        pauseContainer = kidCareStatusLayout.findViewById(R.id.paused_membership_container)
        resumePauseButton =  kidCareStatusLayout.findViewById(R.id.resume_pause_button)
        kidCareEnrolled = kidCareStatusLayout.findViewById(R.id.kid_care_enrolled)
        kidCarePlanLinearLayout = kidCareStatusLayout.findViewById(R.id.kid_care_plan_linear_layout)

        recyclerView.addItemDecoration(DetailItemDecoration(view.context))
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    override fun onResume() {
        super.onResume()
        // activity!! throws if the fragment is not attached to an activity.
        trackPageView(activity!!, "My Account; KidCare")
    }

}
