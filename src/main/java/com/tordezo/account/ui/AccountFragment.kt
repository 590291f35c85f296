/*
 * Shows the member's account screen: a header with name, dates, membership level and photo, above
 * a row of tabs that each swap a child fragment into R.id.tabContainer. The arguments bundle from
 * newInstance is read in onCreate. The view is built in onCreateView, and LiveData observers are
 * wired in onViewCreated. The first non-null account from viewModel.data fills the header and runs
 * renderTabs, which builds the tabs once from the view state and user state, then selects the
 * requested tab. The camera icon runs permission checks before the photo guidelines popup, whose
 * result is submitted through AccountViewModel and confirmed via profileImagePostedData.
 */
package com.tordezo.account.ui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.tordezo.AccountType
import com.tordezo.SharedViewModel
import com.tordezo.account.R
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.account.ui.accountinfo.AccountInfoFragment
import com.tordezo.account.ui.billing.BillingFragment
import com.tordezo.account.ui.guest.GuestFragment
import com.tordezo.account.ui.kidcare.KidCareTabFragment
import com.tordezo.account.ui.linkedmembers.LinkedMembersFragmentTab
import com.tordezo.account.ui.plans.PlansFragment
import com.tordezo.account.viewmodel.AccountViewModel
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.extensions.showSnackBar
import com.tordezo.extensions.toTitleCase
import com.tordezo.popup.ImageGuidelinesPopup
import com.tordezo.popup.PermissionsRejectedPopup
import com.tordezo.popup.decodeImageBase64

import dagger.hilt.android.AndroidEntryPoint

import de.hdodenhof.circleimageview.CircleImageView

import org.koin.androidx.viewmodel.ext.android.viewModel

@AndroidEntryPoint
class AccountFragment : Hilt_AccountFragment() {

    companion object {

        /**
         * Bundle keys written by newInstance and read back in onCreate; only ARG_TAB_POSITION is
         * private, the others are public so other code can use the same keys.
         */
        private const val ARG_TAB_POSITION = "arg_tab_position"
        const val OPEN_PURCHASE_FLOW = "open_purchase_flow"
        const val OPEN_PTC_FLOW = "open_ptc_flow"
        const val ARG_VASA_ACCOUNT = "arg_vasa_account"
        const val ARG_VASA_ADDRESS = "arg_vasa_address"
        const val MEMBER_NAME = "memberName"
        /**
         * Logical tab ids matched against tabPosition in renderTabPosition. They are not indexes
         * into the TabLayout, because renderTabs leaves tabs out depending on the account.
         */
        const val PLAN = 0
        const val KIDCARE = 1
        const val GUEST = 2
        const val LINKED_MEMBERS = 3
        const val BILLING = 4
        const val MY_INFO = 5
        const val TAG = "AccountFragment"

        /**
         * Membership names compared case-insensitively in renderTabs; SILVERIN is matched as a
         * substring, the rest as whole strings.
         */
        const val VASAFIT = "Vasa Fit"
        const val FITNESS = "Fitness"
        const val STUDIO = "Studio"
        const val VIP = "Vip"
        const val EMPLOYEE = "Employee"
        const val SILVERIN = "Silver"

        /**
         * Packs all four values into the arguments bundle so onCreate can restore them when the
         * fragment is recreated from its arguments.
         */
        fun newInstance(
            tabPosition: Int,
            openPurchaseFlow: Boolean,
            openPTC: Boolean,
            memberName: String
        ): AccountFragment {
            val args = Bundle()
            args.putInt(ARG_TAB_POSITION, tabPosition)
            args.putBoolean(OPEN_PURCHASE_FLOW, openPurchaseFlow)
            args.putBoolean(OPEN_PTC_FLOW, openPTC)
            args.putString(MEMBER_NAME, memberName)
            val fragment = AccountFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both view models come from Koin's viewModel() delegate on this fragment.
     */
    private val viewModel: AccountViewModel by viewModel()
    private val sharedViewModel: SharedViewModel by viewModel()

    private lateinit var accountImage: CircleImageView
    private lateinit var cameraImage: ImageView
    private lateinit var memberName: TextView
    private lateinit var lastCheckIn: TextView
    private lateinit var membershipType: TextView
    private lateinit var signUpDate: TextView
    private lateinit var memberPhotoLayout: LinearLayout
    /**
     * Set only in onDataReceived. The attach methods and renderTabs read it, so tabs must not be
     * built before an account has arrived.
     */
    private lateinit var vasaAccount: VasaAccount

    /**
     * Holds one of the PLAN..MY_INFO ids; 0 (PLAN) is used when no arguments were read.
     */
    private var tabPosition: Int = 0

    /**
     * One-shot flags passed to the first PlansFragment and then cleared in attachPlanFragment.
     */
    private var openPurchaseFlow = false
    private var openPtc = false
    private lateinit var tabs: TabLayout

    private val imageGuidelinesPopup = ImageGuidelinesPopup()
    private val permissionsRejectedPopup = PermissionsRejectedPopup()

    /**
     * Passed to the first LinkedMembersFragmentTab and then cleared by the tab listener, so later
     * visits open without a preselected member.
     */
    private var linkedMemberName = ""
    /**
     * Created only when add-on privileges apply and the account is not itself an add-on. Every
     * read sits behind that same condition, which keeps the lateinit from being read before it is
     * assigned.
     */
    private lateinit var linkedMembersTab: TabLayout.Tab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = getArgumentsSafely()
        // When the bundle equals Bundle.EMPTY, every field keeps its default: tab PLAN, both flags
        // false, empty member name.
        if (args != Bundle.EMPTY) {
            tabPosition = args.getInt(ARG_TAB_POSITION)
            openPurchaseFlow = args.getBoolean(OPEN_PURCHASE_FLOW)
            openPtc = args.getBoolean(OPEN_PTC_FLOW)
            linkedMemberName = args.getString(MEMBER_NAME).toString()
            Log.d("accountdata", "handleIntentData:  $linkedMemberName")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_account, container, false)
        accountImage = view.findViewById(R.id.accountImage)
        cameraImage = view.findViewById(R.id.cameraImage)
        memberName = view.findViewById(R.id.memberName)
        lastCheckIn = view.findViewById(R.id.lastCheckInDate)
        membershipType = view.findViewById(R.id.membershipLevel)
        signUpDate = view.findViewById(R.id.memberSinceDate)
        memberPhotoLayout = view.findViewById(R.id.memberPhotoLayout)
        // The camera icon is the only entry into the photo upload flow, and it starts with the
        // permission check.
        cameraImage.setOnClickListener {
            requestImagePermissions()
        }
        // The tabs stay empty here; renderTabs adds them once account data arrives.
        tabs = view.findViewById(R.id.tabs)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isAdded) {
            requireActivity().runOnUiThread {
                val mainLooper = Looper.getMainLooper()
                val handler = Handler(mainLooper)
                // Runs saveAndShowPopupData 5000 ms after the view is created, posted to the main
                // looper.
                handler.postDelayed(
                    {
                        saveAndShowPopupData()
                    },
                    (5000)
                )
            }
        }

        // Each emission updates the header, but the tabs are built only on the first emission that
        // carries an account.
        viewModel.data.observe(viewLifecycleOwner, this::onDataReceived)
        // Reads hasProfileImage at the moment the image changes; the image is drawn only when that
        // flag is true.
        sharedViewModel.profileImage.observe(viewLifecycleOwner) { image ->
            onMemberPhotoReceived(sharedViewModel.hasProfileImage.value ?: false, image)
        }

        // Subscribe to our image popup data, then submit it
        imageGuidelinesPopup.data.observe(viewLifecycleOwner) { data ->
            showLoadingDialog()
            // Shows the loading dialog before submitting. It is hidden again in the
            // profileImagePostedData observer or in onMemberPhotoReceived.
            viewModel.submitPhoto(data!!)
        }

        // Subscribe to any errors and show them in an alert
        viewModel.errorPopupData.observe(viewLifecycleOwner) { errors ->
            showCustomAlertDialog(
                getString(R.string.error_header),
                false,
                errors,
                "",
                "",
                getString(R.string.dismiss),
                false
            )
        }

        viewModel.profileImagePostedData.observe(viewLifecycleOwner) { mainMessage ->
            // If the image post was successful, display a confirmation snackbar
            showSnackBar(mainMessage, Snackbar.LENGTH_SHORT)
            // Refreshes the photo through sharedViewModel, so the new image comes back through the
            // profileImage observer above.
            viewModel.refreshMemberPhoto(sharedViewModel)
            hideLoadingDialog()

        }

    }

    private fun requestImagePermissions() {
        // Passes when CAMERA is granted and either both legacy storage permissions or
        // READ_MEDIA_IMAGES are granted. For example, camera plus READ_MEDIA_IMAGES with storage
        // denied still opens the popup.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED && (
                    (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED) || ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                    )
        ) {

            // Reset rejected permissions
            val prefs = requireActivity().getSharedPreferences("tordezo.permissions", Activity.MODE_PRIVATE)
            // Granting clears the stored rejection, so a later denial is asked again before the
            // rejected popup is shown.
            prefs.edit {
                putBoolean("rejectedPermissions", false)
            }

            showImageGuidelinesPopup()
        } else {

            // Permissions are missing; show the rejected popup if they were rejected before
            val prefs = requireActivity().getSharedPreferences("tordezo.permissions", Activity.MODE_PRIVATE)
            // This flag is only cleared in this method; while it is true, the rejected popup
            // replaces the system request.
            val rejectedPermissions = prefs.getBoolean("rejectedPermissions", false)
            if (rejectedPermissions) {
                showPermissionsRejectedPopup()
            } else {
                // Request permissions
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ),
                    401
                )
            }
        }
    }

    private fun showImageGuidelinesPopup() {
        // When canShowImage is false, cannotShowMessage goes to displayPhotoErrors and then
        // reaches the user through the errorPopupData alert observer.
        if (sharedViewModel.canShowImage) {
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            imageGuidelinesPopup.show(transaction, "imageGuidelines")
        } else {
            viewModel.displayPhotoErrors(sharedViewModel.cannotShowMessage)
        }
    }

    /**
     * Shown through childFragmentManager, so the popup belongs to this fragment.
     */
    private fun showPermissionsRejectedPopup() {
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        permissionsRejectedPopup.show(transaction, "permissionsRejected")
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the cached photo on each resume; this also hides any loading dialog still
        // showing.
        onMemberPhotoReceived(
            sharedViewModel.hasProfileImage.value ?: false,
            sharedViewModel.profileImage.value
        )


        trackPageView(requireActivity(), "My Account")
    }

    /**
     * A state with a null account changes nothing.
     */
    private fun onDataReceived(viewState: AccountViewModel.AccountViewState) {
        viewState.vasaAccount?.let { account ->
            vasaAccount = account
            memberName.text =
                vasaAccount.firstName?.toTitleCase() + " " + vasaAccount.lastName?.toTitleCase()
            renderTabs(viewState)
            val accountGymInfo = account.gymInfo
            // Inside run, the bare names resolve to gymInfo's properties. The fragment's views
            // with the same names need the this@AccountFragment qualifier. A null value becomes an
            // empty string.
            accountGymInfo?.run {
                this@AccountFragment.signUpDate.text = signUpDateDescription ?: ""
                this@AccountFragment.lastCheckIn.text = lastCheckIn ?: ""
                this@AccountFragment.membershipType.text = membershipType ?: ""
            }

            // The photo is decoded only when hasPhoto is exactly true; a null photoStream is
            // passed on as an empty string.
            account.photo?.let {
                if (it.hasPhoto == true) {
                    accountImage.decodeImageBase64(vasaAccount.photo?.photoStream ?: "")
                }
            }
        }
    }

    /**
     * Never hides the photo; a false flag or null image leaves the current image as it is. The
     * loading dialog is hidden in every case.
     */
    private fun onMemberPhotoReceived(shouldShow: Boolean, image: Bitmap?) {
        if (shouldShow && image != null) {
            accountImage.setImageBitmap(image)
            accountImage.visibility = View.VISIBLE
        }
        hideLoadingDialog()
    }

    private fun renderTabs(viewState: AccountViewModel.AccountViewState) {
        // The String? overload of equals returns false for a null type, and contains needs the
        // explicit == true check. For example, "fitness" matches FITNESS, and "Gold Silver"
        // matches through the SILVERIN substring.
        val isSilverTier = viewState.vasaAccount?.gymInfo?.membershipType.run {
            equals(VASAFIT, true)
                    || equals(FITNESS, true)
                    || equals(STUDIO, true)
                    || equals(EMPLOYEE, true)
                    || equals(VIP, true)
                    || (this?.contains(SILVERIN, true) == true)
        }

        // Building only when the layout is empty makes later data emissions leave the tabs and
        // listener as they are.
        if (tabs.tabCount == 0) {
            val plansTab = tabs.newTab().apply {
                text = getString(R.string.tab_plans)
            }
            val myInfoTab = tabs.newTab().apply {
                text = getString(R.string.tab_my_info)
            }
            val billingTab = tabs.newTab().apply {
                text = getString(R.string.tab_billing)
            }
            val kidCareTab = tabs.newTab().apply {
                text = getString(R.string.tab_kid_care)
            }
            val guestTab = tabs.newTab().apply {
                text = getString(R.string.tab_guests)
            }

            if (viewState.showAddOnPrivileges && viewState.vasaAccount?.isAddOn == false) {
                linkedMembersTab = tabs.newTab().apply {
                    text = getString(R.string.tab_linked_members)
                }
            }

            // Guest users get only Plans and My Info, and their photo layout is made visible.
            if (viewState.isGuestUser) {
                memberPhotoLayout.visibility = View.VISIBLE
                tabs.addTab(plansTab)
                tabs.addTab(myInfoTab)
            } else if (isSilverTier) {
                tabs.addTab(plansTab)
                // A type of "BASIC" lowercases to "basic", so the Kid Care tab is left out.
                if (viewModel.userState.membershipType.lowercase() != "basic"){
                    tabs.addTab(kidCareTab)
                }
                // Guests need guest privileges and an account status other than CANCELED.
                if (viewState.showGuestPrivileges && vasaAccount.statusDescription != AccountStatusDescription.CANCELED) {
                    tabs.addTab(guestTab)
                }
                if (viewState.showAddOnPrivileges && viewState.vasaAccount?.isAddOn == false) {
                    // Linked members also needs the account type to be neither Corp nor Employee;
                    // Billing below is left out only for Corp.
                    if (viewModel.userState.accountTypeIsNot(AccountType.Corp) && viewModel.userState.accountTypeIsNot(AccountType.Employee)){
                        tabs.addTab(linkedMembersTab)
                    }
                }
                if(viewModel.userState.accountTypeIsNot(AccountType.Corp)){
                    tabs.addTab(billingTab)
                }
                tabs.addTab(myInfoTab)
            } else {
                tabs.addTab(plansTab)
                // Outside the silver tier, the Guests tab also depends on the membership not being
                // basic.
                if (viewModel.userState.membershipType.lowercase() != "basic"){
                    tabs.addTab(kidCareTab)
                    if (viewState.showGuestPrivileges && vasaAccount.statusDescription != AccountStatusDescription.CANCELED) {
                        tabs.addTab(guestTab)
                    }
                }
                if(viewModel.userState.accountTypeIsNot(AccountType.Corp)){
                    tabs.addTab(billingTab)
                }
                tabs.addTab(myInfoTab)
            }
            // Posted so the Runnable reads the TabLayout width after layout, not before
            // measurement.
            tabs.post(tabLayoutConfig)
            // Tabs are matched by their displayed text, so each getString here must match the text
            // set when the tab was created.
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val tabName = tab.text
                    if (tabName == getString(R.string.tab_plans)) {
                        attachPlanFragment()
                    } else if (tabName == getString(R.string.tab_kid_care)) {
                        attachKidCareFragment()
                    } else if (tabName == getString(R.string.tab_my_info)) {
                        attachMemberInfoFragment()
                    } else if (tabName == getString(R.string.tab_billing)) {
                        attachBillingFragment()
                    } else if (tabName == getString(R.string.tab_guests)) {
                        attachGuestFragment()
                    } else if (tabName == getString(R.string.tab_linked_members)) {
                        attachLinkedMembersFragment()
                        // Cleared after the fragment has taken the name, so it applies only to the
                        // first open.
                        linkedMemberName = ""
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                // TabLayout selects the first tab added to an empty layout before this listener
                // exists. Selecting Plans again therefore arrives here, and forwarding it attaches
                // PlansFragment; the tag checks stop duplicate attaches.
                override fun onTabReselected(tab: TabLayout.Tab) {
                    onTabSelected(tab)
                }
            })
            // Chooses the overload with the linked members tab only under the condition that
            // created it.
            if (viewState.showAddOnPrivileges && viewState.vasaAccount?.isAddOn == false) {
                renderTabPosition(plansTab, myInfoTab, kidCareTab, guestTab, billingTab, linkedMembersTab)
            } else {
                renderTabPosition(plansTab, myInfoTab, kidCareTab, guestTab, billingTab)
            }
        }
    }

    private fun renderTabPosition(
        plansTab: TabLayout.Tab,
        myInfoTab: TabLayout.Tab,
        kidCareTab: TabLayout.Tab,
        guestTab: TabLayout.Tab,
        billingTab: TabLayout.Tab,
        linkedMembersTab: TabLayout.Tab
    ) {
        // Ids not listed select nothing, leaving the first added tab selected.
        when (tabPosition) {
            PLAN -> {
                plansTab.select()
            }
            LINKED_MEMBERS -> {
                linkedMembersTab.select()
            }
            MY_INFO -> {
                myInfoTab.select()
            }
            GUEST -> {
                guestTab.select()
            }
            KIDCARE -> {
                kidCareTab.select()
            }
            BILLING -> {
                billingTab.select()
            }
        }
    }

    /**
     * Used when no linked members tab exists; LINKED_MEMBERS here selects nothing.
     */
    private fun renderTabPosition(
        plansTab: TabLayout.Tab,
        myInfoTab: TabLayout.Tab,
        kidCareTab: TabLayout.Tab,
        guestTab: TabLayout.Tab,
        billingTab: TabLayout.Tab
    ) {
        when (tabPosition) {
            PLAN -> {
                plansTab.select()
            }
            MY_INFO -> {
                myInfoTab.select()
            }
            GUEST -> {
                guestTab.select()
            }
            KIDCARE -> {
                kidCareTab.select()
            }
            BILLING -> {
                billingTab.select()
            }
        }
    }

    /**
     * The tag check skips only when PlansFragment is still attached. After another tab's replace
     * removes it, it is created again, by then with both flags false.
     */
    private fun attachPlanFragment() {
        if (childFragmentManager.findFragmentByTag("PlansFragment") == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.tabContainer,
                    PlansFragment.newInstance(vasaAccount, openPurchaseFlow, openPtc),
                    "PlansFragment"
                )
                .commit()
            // Clearing right after the commit keeps the purchase and PTC flows from reopening when
            // the Plans tab is revisited.
            openPurchaseFlow = false
            openPtc = false
        }
    }

    /**
     * replace drops whichever tab fragment is in tabContainer, so the tag is present only while
     * Kid Care is showing.
     */
    private fun attachKidCareFragment() {
        if (childFragmentManager.findFragmentByTag("KidCareTabFragment") == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.tabContainer,
                    KidCareTabFragment.newInstance(),
                    "KidCareTabFragment"
                )
                .commit()
        }
    }

    /**
     * A new BillingFragment is made each time Billing returns to the container.
     */
    private fun attachBillingFragment() {
        if (childFragmentManager.findFragmentByTag("BillingFragment") == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.tabContainer,
                    BillingFragment(),
                    "BillingFragment"
                )
                .commit()
        }
    }

    /**
     * The AccountInfoFragment tag check stops reselecting My Info from replacing it with a fresh
     * instance.
     */
    private fun attachMemberInfoFragment() {
        if (childFragmentManager.findFragmentByTag("AccountInfoFragment") == null) {
            val fragment = AccountInfoFragment()
            childFragmentManager.beginTransaction().replace(R.id.tabContainer, fragment, "AccountInfoFragment")
                .commit()
        }
    }

    /**
     * The same tag string is used in the lookup and in the replace, so the check finds the showing
     * fragment.
     */
    private fun attachGuestFragment() {
        if (childFragmentManager.findFragmentByTag("GuestFragement") == null) {
            val fragment = GuestFragment.newInstance()
            childFragmentManager.beginTransaction().replace(R.id.tabContainer, fragment, "GuestFragement")
                .commit()
        }
    }

    /**
     * linkedMemberName is read here before the listener clears it.
     */
    private fun attachLinkedMembersFragment() {
        if (childFragmentManager.findFragmentByTag("LinkedMembersFragment") == null) {
            val fragment = LinkedMembersFragmentTab.newInstance(linkedMemberName)
            childFragmentManager.beginTransaction()
                .replace(R.id.tabContainer, fragment, "LinkedMembersFragment")
                .commit()
        }
    }

    /**
     * Needs the view, since tabs is lateinit and assigned in onCreateView.
     */
    fun setTabPosition(tabPosition: Int) {
        this.tabPosition = tabPosition
        // getTabAt counts tabs as added by renderTabs, so the index depends on which tabs were
        // left out. An index with no tab selects nothing.
        tabs.getTabAt(tabPosition)?.select()
    }

    // Use fixed tabs when they fit within the screen width, otherwise let them scroll
    private val tabLayoutConfig = Runnable {
        // Compares against the screen width minus 50 px. For example, on a 1080 px screen, 900 px
        // of tabs become fixed and stretched to match parent, while 1040 px scroll.
        if (tabs.width < Resources.getSystem().displayMetrics.widthPixels - 50) {
            tabs.tabMode = TabLayout.MODE_FIXED
            val lp = tabs.layoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            tabs.layoutParams = lp
        } else {
            tabs.tabMode = TabLayout.MODE_SCROLLABLE
        }
    }


}
