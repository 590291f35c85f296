/*
 * Runs the three-step add-on purchase flow of kid care, guests and review inside the checkout
 * activity. A StepperFragment fills the stepper container, and the tab number in the view model's
 * purchaseDataManager picks which tab fragment goes into purchaseTabContainer; stepper taps arrive
 * through stepperTap by label and reach the same attach methods. Tab moves are passed on to the
 * stepper, and back presses go through navigateBack, which finishes the activity when the stepper
 * says so. Billing data from the view model is copied into purchaseDataManager, and purchase state
 * is reset on every resume except one that follows the change-payment screen.
 */
package com.tordezo.purchase.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import com.tordezo.AbstractVasaFragment
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.model.AddonPurchaseInfo
import com.tordezo.purchase.R
import com.tordezo.purchase.interfaces.Stepper
import com.tordezo.purchase.ui.tabs.PurchaseGuestPrivilegesTabFragment
import com.tordezo.purchase.ui.tabs.PurchaseKidCareTabFragment
import com.tordezo.purchase.ui.tabs.ReviewPurchaseTabFragment
import com.tordezo.purchase.viewmodel.PurchaseAddOnsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseAddOnsFragment : AbstractVasaFragment(), Stepper {

    companion object {
        const val TAG = "PurchaseKidCareAnd_AddOnsFragment"

        /**
         * Argument key for the AddonPurchaseInfo passed to this Fragment.
         */
        const val PURCHASE_TAB_ARG = "purchase_tab"

        /**
         * Value to display the Kid Care tab.
         */
        const val KID_CARE = 0

        /**
         * Value to display the Guests tab.
         */
        const val GUESTS = 1

        /**
         * Value to display the Purchase tab.
         */
        const val PURCHASE = 2

        /**
         * Creates and returns a new instance of this Fragment.
         */
        fun newInstance(addOnsParams: AddonPurchaseInfo?): PurchaseAddOnsFragment =
            PurchaseAddOnsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PURCHASE_TAB_ARG, addOnsParams)
                }
            }
    }

    private var stepperContainer: FrameLayout? = null

    private val viewModel by viewModel<PurchaseAddOnsViewModel>()

    /**
     * Callback used to navigate back from this Fragment to the previous tab.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }

    private var tabParameters: AddonPurchaseInfo? = null

    override fun onStart() {
        super.onStart()
        // Adding the callback in onStart and removing it in onStop means it intercepts back
        // presses only while the fragment is started; no lifecycle owner is passed, so onStop has
        // to remove it.
        requireActivity().onBackPressedDispatcher.addCallback(callback)
    }

    override fun onStop() {
        callback.remove()
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle does not override equals, so this is an identity check against Bundle.EMPTY.
        // tabParameters stays null when that bundle is returned or the key holds nothing.
        val args = getArgumentsSafely()
        if (args != Bundle.EMPTY) {
            tabParameters = args.getParcelable(PURCHASE_TAB_ARG)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(
            R.layout.fragment_purchase_add_ons,
            container,
            false
        )

        // Assign locally scoped views to layout
        setReferences(view)

        // Each billing update sets both the current bill, taken from typicalMonthTotal, and the
        // full details. The viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.data.observe(viewLifecycleOwner) { data ->
            viewModel.purchaseDataManager.setCurrentBill(data.typicalMonthTotal)
            viewModel.purchaseDataManager.setCurrentBillingDetails(data)
        }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // stepperFragment is lateinit, so navigateBack, toPreviousTab and toNextTab throw if they
        // are called before this runs.
        initializeStepper()

        viewModel.purchaseDataManager.tabData.observe(viewLifecycleOwner) {
            // Each number is turned into its stepper label so both paths meet in stepperTap; for
            // example 1 becomes the guest label and attaches the guests tab. Values other than 0,
            // 1 and 2 are ignored.
            when (it) {
                KID_CARE -> {
                    stepperTap(getString(R.string.stepper_kidcare_label))
                }
                GUESTS -> {
                    stepperTap(getString(R.string.stepper_guest_label))
                }
                PURCHASE -> {
                    stepperTap(getString(R.string.stepper_purchase_label))
                }
            }
        }
    }

    /**
     * Assigns fragment views to locally scoped object.
     */
    private fun setReferences(view: View) {
        stepperContainer = view.findViewById(R.id.stepper_container)
    }

    /**
     * Attaches PurchaseKidCareTabFragment unless one is already attached.
     */
    private fun attachPurchaseKidCareTabFragment() {

        // If a fragment with this tag exists, nothing happens. Because replace removes the other
        // tab fragments, going back to a tab builds a fresh instance.
        val fragment = childFragmentManager.findFragmentByTag("PurchaseKidCareTabFragment")
        fragment?.let {
        } ?: run {
            childFragmentManager.beginTransaction().replace(
                R.id.purchaseTabContainer,
                PurchaseKidCareTabFragment.newInstance(this, tabParameters),
                "PurchaseKidCareTabFragment"
            ).commit()
        }
    }

    /**
     * Attaches PurchaseGuestPrivilegesTabFragment unless one is already attached.
     */
    private fun attachPurchaseGuestsTabFragment() {

        // The tag looked up must match the one given to replace, or a second guests tab would be
        // committed every time.
        val fragment = childFragmentManager.findFragmentByTag("PurchaseGuestsTabFragment")
        fragment?.let {
        } ?: run {
            childFragmentManager.beginTransaction().replace(
                R.id.purchaseTabContainer,
                PurchaseGuestPrivilegesTabFragment.newInstance(this, tabParameters),
                "PurchaseGuestsTabFragment"
            ).commit()
        }
    }

    /**
     * Attaches ReviewPurchaseTabFragment unless one is already attached.
     */
    private fun attachPurchaseSummaryTabFragment() {

        // The summary tab uses its own tag, which differs from its class name, and the same rule
        // applies.
        val fragment = childFragmentManager.findFragmentByTag("PurchaseSummaryTabFragment")
        fragment?.let {
        } ?: run {
            childFragmentManager.beginTransaction().replace(
                R.id.purchaseTabContainer,
                ReviewPurchaseTabFragment.newInstance(this, tabParameters),
                "PurchaseSummaryTabFragment"
            ).commit()
        }
    }

    private fun initializeStepper() {
        val fragment = childFragmentManager.findFragmentByTag("StepperFragment")
        // When no stepper is attached yet, tabParameters must be non-null, because the !! throws
        // otherwise.
        stepperFragment = (fragment as? StepperFragment)
            ?: StepperFragment.newInstance(this, tabParameters!!)
        // On recreation the stepper restored under this tag is reused, and no new transaction is
        // made.
        fragment?.let {

        } ?: run {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.stepper_container, stepperFragment, "StepperFragment").commit()
        }
    }

    /**
     * This is assigned only in initializeStepper, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stepperFragment: StepperFragment

    /**
     * Passes the back press to the stepper and finishes the Activity when it returns true.
     */
    fun navigateBack() {
        if (stepperFragment.navBarBackButton()) {
            activity?.finish()
        }
    }

    override fun stepperTap(name: String) {

        // Names are compared with the current string resources, so a label that matches none of
        // the three does nothing.
        if (name == getString(R.string.stepper_kidcare_label)) {

            /**
             * Clicked KidCare tab. Display PurchaseKidCareTabFragment.
             */

            attachPurchaseKidCareTabFragment()
        } else if (name == getString(R.string.stepper_guest_label)) {

            /**
             * Clicked Guest tab. Display PurchaseGuestPrivilegesTabFragment.
             */

            attachPurchaseGuestsTabFragment()
        } else if (name == getString(R.string.stepper_purchase_label)) {

            /**
             * Clicked Purchase tab. Display ReviewPurchaseTabFragment.
             */

            attachPurchaseSummaryTabFragment()
        }
    }

    override fun onResume() {
        super.onResume()

        // The flag works once: returning from the change-payment screen skips one reset and clears
        // the flag, so the next resume resets again.
        if (!viewModel.purchaseDataManager.isReturningFromChangePaymentScreen) {
            /**
             * Resets the purchase data.
             */
            viewModel.purchaseDataManager.resetAll()
        } else {
            viewModel.purchaseDataManager.isReturningFromChangePaymentScreen = false
        }
    }

    override fun toPreviousTab(tabName: String) {
        // Tab moves asked for through Stepper are passed to the stepper fragment unchanged.
        stepperFragment.toPreviousTab(tabName)
    }

    override fun toNextTab(currentTab: String) {
        stepperFragment.toNextTab(currentTab)
    }
}
