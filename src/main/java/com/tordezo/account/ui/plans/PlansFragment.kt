/*
 * Shows a member's plan screen: onCreateView builds the layout, and the first onResume of each
 * view registers observers on the PlansViewModel streams. Each loaded state redraws the visibility
 * of the plan, add-on, personal-training, family, home-gym and frozen-membership sections. The
 * account held in vasaAccount starts from the arguments and is replaced by each state's account;
 * the cancel/freeze, tanning-waiver and purchase intents carry it. Click listeners are attached
 * only inside onPlansDataReceived, so before the first loaded state this fragment has set no
 * handlers on those buttons. Tanning results come back through activityLauncher; freeze and
 * purchase results come back through onActivityResult request codes.
 */
package com.tordezo.account.ui.plans

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.tordezo.AbstractVasaFragment
import com.tordezo.AccountType
import com.tordezo.SharedViewModel
import com.tordezo.UserState
import com.tordezo.account.R
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.account.ui.billing.UnLinkedMemberBillingInfoView
import com.tordezo.account.ui.plans.cancelfreezeplan.CancelFreezeActivity
import com.tordezo.account.ui.plans.ptc.PersonalTrainingConsultationFragment
import com.tordezo.account.ui.plans.purchase.PurchaseActivity
import com.tordezo.account.ui.tanningwaiver.TanningWaiverActivity
import com.tordezo.account.viewmodel.plans.PlansViewModel
import com.tordezo.extensions.showSnackBar
import com.tordezo.model.StatusContainer
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.pac.models.members.Address
import com.tordezo.pac.models.members.LinkedMember
import com.tordezo.pac.models.members.MemberAmenity
import com.tordezo.pac.models.members.MemberContract
import com.tordezo.payment.ui.AddPaymentActivity
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Reads its initial account and two one-shot flow flags from arguments built by newInstance. Every
 * later change comes from view-model emissions or activity results.
 */
class PlansFragment : AbstractVasaFragment() {

    /**
     * Supplies the data, system-error, remove-freeze and remove-linked-member streams observed
     * below, plus userState and the unlink and reactivate actions.
     */
    private val viewModel: PlansViewModel by viewModel()
    /**
     * Used only to request navigation destinations, by number, from the home-gym views and after a
     * prospect's successful purchase.
     */
    private val sharedViewModel: SharedViewModel by viewModel()

    private lateinit var progressBar: ProgressBar
    private lateinit var planLayout: View
    private lateinit var membershipTypeView: TextView
    private lateinit var memberSinceView: TextView
    private lateinit var homeGymView: TextView
    private lateinit var membershipBenefitsLayout: ViewGroup
    private lateinit var changeHomeGymButton: MaterialButton
    private lateinit var changePlanButton: Button
    private lateinit var cancelPausePlanButton: Button
    private lateinit var unlinkMemberButton: Button
    private lateinit var reactivateButton: Button
    private lateinit var familyPlanLayout: ViewGroup
    private lateinit var yourAddOnView: TextView

    private lateinit var personalTrainingPurchaseLayout: View
    private lateinit var personalTrainingParagraph: TextView
    private lateinit var personalTrainingTitle: TextView
    private lateinit var personalTrainingButton: Button
    /**
     * Assigned only by the second observer on viewModel.data in onResume. It is read inside the
     * unlink and personal-training click handlers, which throw
     * UninitializedPropertyAccessException if they run before that observer has fired.
     */
    private lateinit var userState: UserState

    private lateinit var activeMembershipLayoutContainer: ViewGroup
    private lateinit var pauseContainer: FrameLayout

    private lateinit var personalTrainingConsultLayout: View
    private lateinit var personalTrainingConsultTitle: TextView
    private lateinit var personalTrainingConsultParagraph: TextView
    private lateinit var personalTrainingConsultButton: Button

    /**
     * One-shot request to click changePlanButton after the first loaded state. It is cleared
     * before the click so later emissions don't repeat it.
     */
    private var openPurchaseFlow: Boolean = false
    /**
     * One-shot request to open the consultation flow, or explain that one is scheduled. It is
     * cleared on the first loaded state either way.
     */
    private var openPTCFlow: Boolean = false

    private lateinit var unlinkedMemberInfoView: ComposeView

    private lateinit var btTanning: MaterialButton
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>
    /**
     * Replaced only when a state carries a non-null address, so the last known address persists.
     * The cancel/freeze, tanning and personal-training actions read it.
     */
    private var address: Address? = null
    private var vasaAccount: VasaAccount? = null
    /**
     * Taken from each member state before any frozen view is created in the same pass, so
     * FrozenMembershipFragment receives the latest status information.
     */
    private var statusData: StatusContainer? = null

    /**
     * The arguments block runs after the saved-state block, so when both hold "arg_vasa_account"
     * the account from the arguments wins.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.apply {
            vasaAccount = getParcelable("arg_vasa_account")
        }
        arguments?.apply {
            vasaAccount = getParcelable("arg_vasa_account")
            openPurchaseFlow = getBoolean("open_purchase_flow", false)
            openPTCFlow = getBoolean("open_ptc_flow", false)
        }
    }

    /**
     * Order matters: view references must be bound before initializeProgressBar tints the progress
     * bar. The launcher is registered here, before the view is returned, so the tanning button can
     * use it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_plans, container, false)
        unlinkedMemberInfoView = view.findViewById(R.id.unlinkedMemberInfoView)
        setupViewReferences(view)
        initializeProgressBar()
        observeSystemError()
        // Only a RESULT_OK result whose data has "hide_button" set to true has any effect.
        // Clearing the account's flag keeps the tanning button hidden when onPlansDataReceived
        // recomputes its visibility from vasaAccount, until a state supplies a different account.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    if (data.getBooleanExtra("hide_button", false)) {
                        btTanning.isVisible = false
                        vasaAccount?.tanningWaiverSignatureRequired = false
                    }
                }
            }
        }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Whenever an emission asks for the dialog, the dialog's callback calls
     * removeFrozenMemberships. That is the same action the reactivate button triggers, and its
     * outcome arrives on removeFreezeViewState.
     */
    private fun observeSystemError() {
        viewModel.systemErrorData.observe(viewLifecycleOwner) { data ->
            if (data.showSystemErrorDialog) {
                showSystemErrorDialog {
                    viewModel.removeFrozenMemberships()
                }
            }
        }
    }

    /**
     * Binds every lateinit view except unlinkedMemberInfoView, which onCreateView binds itself.
     * Any method touching these fields must run after this one.
     */
    private fun setupViewReferences(view: View) {
        progressBar = view.findViewById(R.id.progress_bar)
        planLayout = view.findViewById(R.id.planLayout)
        membershipTypeView = view.findViewById(R.id.membershipType)
        memberSinceView = view.findViewById(R.id.memberSinceView)
        homeGymView = view.findViewById(R.id.homeGymView)
        membershipBenefitsLayout = view.findViewById(R.id.membershipBenefitsLayout)
        changeHomeGymButton = view.findViewById(R.id.home_gym_button)
        btTanning = view.findViewById(R.id.btTanning)
        changePlanButton = view.findViewById(R.id.planButton)
        cancelPausePlanButton = view.findViewById(R.id.cancelPausePlanButton)
        unlinkMemberButton = view.findViewById(R.id.unlinkMembershipButton)
        reactivateButton = view.findViewById(R.id.re_activate_button)
        familyPlanLayout = view.findViewById(R.id.familyPlanLayout)
        yourAddOnView = view.findViewById(R.id.yourAddOnView)
        personalTrainingPurchaseLayout = view.findViewById(R.id.ptPurchaseLinkLayout)
        personalTrainingParagraph = view.findViewById(R.id.ptParagraph)
        personalTrainingTitle = view.findViewById(R.id.personalTrainingTitle)
        personalTrainingButton = view.findViewById(R.id.ptButton)
        activeMembershipLayoutContainer = view.findViewById(R.id.active_member_ui_container)
        pauseContainer = view.findViewById(R.id.paused_membership_container)
        personalTrainingConsultLayout = view.findViewById(R.id.ptcPurchaseLayout)
        personalTrainingConsultTitle = view.findViewById(R.id.personalTrainingConsultTitle)
        personalTrainingConsultParagraph = view.findViewById(R.id.ptcParagraph)
        personalTrainingConsultButton = view.findViewById(R.id.ptcButton)

    }

    /**
     * Runs after every loaded state. setOnClickListener keeps one listener per view, so each call
     * replaces the previous handlers rather than stacking them.
     */
    private fun setupListeners() {
        unlinkMemberButton.setOnClickListener {
            // Built from three AnnotatedStrings joined with plus: thin text, then "30 days " in
            // bold, then thin text again, so only the day count stands out.
            val styledDescription = AnnotatedString(
                "When you unlink your membership from your host's account, " +
                        "you will have ", SpanStyle(fontWeight = FontWeight.Thin)
            ).plus(
                AnnotatedString(
                    "30 days ", SpanStyle(
                        fontWeight = FontWeight.Bold
                    )
                )
            )
                .plus(
                    AnnotatedString(
                        "to add a payment method to continue your membership or it will be cancelled.",
                        SpanStyle(
                            fontWeight = FontWeight.Thin
                        )
                    )
                )
            // Positional callbacks come first: confirm, dismiss, then image. Only confirm acts;
            // the other two just print. The last positional argument is an empty AnnotatedString.
            showModalDialog(
                {
                    // The outcome arrives on removeLinkedMemberViewState, observed in onResume.
                    // The button is hidden at once, without waiting for that outcome.
                    viewModel.unlinkMember(userState)
                    unlinkMemberButton.isVisible = false
                    println("\uD83D\uDEA9PlansFragment unlinkMember.click callback ")
                },
                {
                    println("\uD83D\uDEA9PlansFragment unlinkMember.click dismiss callback")
                },
                {
                    println("\uD83D\uDEA9PlansFragment unlinkMember.click image callback")
                },
                title = "UNLINK MEMBERSHIP",
                text = styledDescription,
                imageId = null,
                actionText = "CONFIRM",
                AnnotatedString("")
            )
        }

        cancelPausePlanButton.setOnClickListener {
            // The address may still be null if no state has supplied one yet. The member state
            // comes from the view model, not from the lateinit userState field.
            val cancelFreezeIntent = Intent(context, CancelFreezeActivity::class.java).apply {
                putExtra("arg_vasa_account", vasaAccount)
                putExtra("arg_vasa_address", address)
                putExtra(ARG_MEMBER_STATE, viewModel.userState)
            }
            // The result is handled in onActivityResult under FREEZE_REQUEST_CODE.
            startActivityForResult(cancelFreezeIntent, FREEZE_REQUEST_CODE)
        }

        homeGymView.setOnClickListener {
            // The home-gym text and changeHomeGymButton request different destination numbers from
            // the shared view model.
            sharedViewModel.setNavigationDestination(13)
        }

        reactivateButton.setOnClickListener {
            val title = getString(R.string.re_activate_pop_up_header)
            val message = getString(R.string.re_activate_pop_up_description)
            // Runs only on the dialog's confirming choice. Loading and the result are then shown
            // by the removeFreezeViewState observer.
            showCustomYesNoAlertDialog(title, message) {
                viewModel.removeFrozenMemberships()
            }
        }

        changeHomeGymButton.setOnClickListener {
            sharedViewModel.setNavigationDestination(14)
        }

        btTanning.setOnClickListener {
            val intent = Intent(requireContext(), TanningWaiverActivity::class.java)
            intent.putExtra("arg_vasa_account", vasaAccount)
            intent.putExtra("arg_vasa_address", address)
            // Launched through activityLauncher, so its result reaches the callback registered in
            // onCreateView, not onActivityResult.
            activityLauncher.launch(intent)
        }
    }

    /**
     * Wraps the indeterminate drawable, tints the wrapped copy with the core vsRed color, then
     * unwraps it and assigns it back to the progress bar. It needs an attached context because of
     * requireContext.
     */
    private fun initializeProgressBar() {
        val wrappedDrawable = DrawableCompat.wrap(progressBar.indeterminateDrawable)
        DrawableCompat.setTint(
            wrappedDrawable, ContextCompat.getColor(requireContext(), com.tordezo.core.R.color.vsRed)
        )
        progressBar.indeterminateDrawable = DrawableCompat.unwrap(wrappedDrawable)
    }

    /**
     * Renders one PlansViewState. When the state is still loading or has no data, only the
     * progress bar changes. Otherwise the guest or member branch runs first, followed by
     * status-based overrides, listener setup and the one-shot flows.
     */
    private fun onPlansDataReceived(it: PlansViewModel.PlansViewState) {
        // The progress bar follows the loading flag, so it is hidden once loading ends, with or
        // without data.
        progressBar.isVisible = it.isLoading

        // Guest users get a purchase label on the plan button, and the management, add-on, family
        // and personal-training sections are hidden. Members take the longer branch below.
        if (!it.isLoading && it.hasData) {
            if (it.isGuestUser) {
                membershipTypeView.text = getString(R.string.membership_type_prospect)
                changePlanButton.text = getString(R.string.purchase_plan)
                cancelPausePlanButton.isVisible = false
                unlinkMemberButton.isVisible = false
                personalTrainingPurchaseLayout.isVisible = false
                familyPlanLayout.isVisible = false
                reactivateButton.isVisible = false
                changeHomeGymButton.isVisible = false
                personalTrainingConsultLayout.isVisible = false
                it.homeGymLocation?.let { setupHomeGymView(it) }
            } else {
                // Example: if the state's account is null, or has null gymInfo, the gymInfo of the
                // account held from arguments or an earlier state is shown instead.
                val shownGymInfo = it.vasaAccount?.gymInfo ?: vasaAccount?.gymInfo
                membershipTypeView.text =
                    getString(R.string.membership_type, shownGymInfo?.membershipType?.uppercase(Locale.getDefault()))
                memberSinceView.text = shownGymInfo?.signUpDateDescription
                changePlanButton.text = getString(R.string.change_plan)

                // A state without an address leaves the earlier value in place, rather than
                // clearing it.
                if (it.address != null) {
                address = it.address
                Log.d("PlansFragment", "Address: $address")
                }

                // Both branches show the purchase layout. setupContractsView then hides it again,
                // along with the consultation layout, when a "PT" contract with status flag "A"
                // exists.
                if (it.contracts.isNotEmpty()) {
                    personalTrainingPurchaseLayout.isVisible = true
                    setupContractsView(it.contracts)
                } else {
                    personalTrainingPurchaseLayout.isVisible = true
                    personalTrainingPurchaseLayout.isVisible = true
                }

                it.homeGymLocation?.let { setupHomeGymView(it) }

                // The consultation layout is shown only when no contract is "PT" with status flag
                // exactly "A", and the comparison is case-sensitive. For example, [PT with flag
                // "a"] matches nothing, so the layout is shown.
                if (it.contracts.isNotEmpty()) {
                    personalTrainingPurchaseLayout.isVisible = true
                    setupContractsView(it.contracts)
                    if (it.contracts.none { contract ->
                            contract.contractType == "PT" && contract.statusFlag
                                .equals("A", ignoreCase = false)
                        }) {
                        personalTrainingConsultLayout.isVisible = true
                    }
                    // return@forEach ends only the current iteration, so every contract is
                    // checked. Any "CG" contract whose uppercased payment method isn't "INVOICED"
                    // makes the change-plan button visible. Nothing in this loop hides it.
                    it.contracts.forEach { contract ->
                        if (contract.contractType == "CG") {
                            if (contract.paymentMethod.uppercase() != "INVOICED") {
                                changePlanButton.isVisible = true
                                return@forEach
                            }
                        }
                    }
                } else {
                    personalTrainingPurchaseLayout.isVisible = true
                    personalTrainingConsultLayout.isVisible = true
                }

                // An empty list hides the family section. A non-empty list rebuilds the rows but
                // leaves the section's visibility as it was.
                if (it.familyMembers.isNotEmpty()) {
                    setupFamilyMembersView(it.familyMembers)
                } else {
                    familyPlanLayout.isVisible = false
                }

                // With an empty list, setupAmenitiesView isn't called, so benefit rows from an
                // earlier state stay on screen.
                if (it.amenities.isNotEmpty()) {
                    setupAmenitiesView(it.amenities)
                }

                // Take the new account but keep the previous gym info when the new one has none
                it.vasaAccount?.let { account ->
                    val previousGymInfo = vasaAccount?.gymInfo
                    vasaAccount = account
                    // This mutates the very object carried by the state, so the state's own
                    // account also gets the fallback gymInfo.
                    vasaAccount?.apply {
                        gymInfo = gymInfo ?: previousGymInfo
                    }
                }
                // Example: isPtc true or null hides the consultation layout. Only an explicit
                // false leaves it as set above.
                if (it.isPtc != false) {
                    personalTrainingConsultLayout.isVisible = false
                }

                statusData = it.memberStatusInformation

                // The unlink button is shown only when showAddOnPrivileges is true, pendingUnlink
                // is false or null, and isAddOn is true. The corporate check at the end of this
                // method can hide it again.
                if (it.vasaAccount?.showAddOnPrivileges == true && it.vasaAccount?.pendingUnlink != true) {
                    if (it.vasaAccount?.isAddOn == true) {
                        unlinkMemberButton.isVisible = true
                    }
                }
            }

            // Uses the held account. For guests that is still the argument's account, since only
            // the member branch replaces it. A null account hides the button.
            btTanning.isVisible = vasaAccount?.tanningWaiverSignatureRequired ?: false

            // A canceled status hides the purchase, home-gym and consultation controls. A frozen
            // status builds the frozen view, using 99 when freezeDaysLeft is null.
            if (vasaAccount?.statusDescription == AccountStatusDescription.CANCELED) {
                personalTrainingPurchaseLayout.isVisible = false
                changeHomeGymButton.isVisible = false
                personalTrainingConsultLayout.isVisible = false
            } else if (vasaAccount?.statusDescription == AccountStatusDescription.FROZEN) {
                setupFrozenMembershipView(vasaAccount?.freezeDaysLeft ?: 99)
            }

            // Repeats the progress-bar hide, then reveals the plan layout, now that every
            // section's visibility has been decided.
            progressBar.isVisible = false
            planLayout.isVisible = true

            // The handler is attached only if the layout is visible at this point in the pass.
            if (personalTrainingPurchaseLayout.isVisible) {
                personalTrainingButton.setOnClickListener {
                    // Delinquent accounts get the billing-contact dialog. Anything else opens a
                    // browser view intent.
                    if (vasaAccount?.statusDescription != AccountStatusDescription.DELINQUENT) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        val baseURL = "https://support.gym.example/login?page=pt-questionnaire"
                        // All three values must be non-null, or the plain login page opens
                        // instead. Each one goes through Uri.encode, so a last name containing a
                        // space becomes %20 and cannot break the query.
                        if (address?.zipCode != null && userState.memberNumber != null && vasaAccount?.lastName != null) {
                            val zip = Uri.encode(address?.zipCode)
                            val memberNo = Uri.encode(userState.memberNumber)
                            val lastName = Uri.encode(vasaAccount?.lastName)
                            intent.data =
                                Uri.parse("$baseURL&zipcode=$zip&member_number=$memberNo&last_name=$lastName")
                            startActivity(intent)
                        } else {
                            intent.data = Uri.parse("https://support.gym.example/login")
                            startActivity(intent)
                        }
                    } else {
                        // The unnamed final argument is the dismiss text. The same delinquent
                        // dialog is built in the consultation and change-plan handlers.
                        showCustomAlertDialog(
                            title = resources.getString(R.string.delinquent_title),
                            titleAllCaps = true,
                            message = resources.getString(R.string.delinquent_message),
                            phoneNumberTitle = resources.getString(R.string.delinquent_phone_number_title),
                            phoneNumber = resources.getString(R.string.billing_phone_number),
                            resources.getString(R.string.eligible_pop_up_dismiss),
                        )
                    }
                }
            }

            if (personalTrainingConsultLayout.isVisible) {
                personalTrainingConsultButton.setOnClickListener {
                    if (vasaAccount?.statusDescription != AccountStatusDescription.DELINQUENT) {
                        // A new sheet is created on every click and shown on the activity's
                        // fragment manager under the sheet's TAG.
                        val sheet = PersonalTrainingConsultationFragment()
                        val bottomSheetDialog = sheet.dialog as? BottomSheetDialog
                        val behavior = bottomSheetDialog?.behavior
                        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                        sheet.arguments
                        sheet.show(
                            requireActivity().supportFragmentManager,
                            PersonalTrainingConsultationFragment.TAG
                        )
                    } else {
                        showCustomAlertDialog(
                            title = resources.getString(R.string.delinquent_title),
                            titleAllCaps = true,
                            message = resources.getString(R.string.delinquent_message),
                            phoneNumberTitle = resources.getString(R.string.delinquent_phone_number_title),
                            phoneNumber = resources.getString(R.string.billing_phone_number),
                            resources.getString(R.string.eligible_pop_up_dismiss),
                        )
                    }
                }
            }

            // All three run after every loaded state. setupChangePlanButton captures this state,
            // so canChangePlan and daysUntilChangePlan always come from the latest emission.
            setupListeners()
            checkForDelinquentPayments()
            setupChangePlanButton(it)

            // performClick runs the listener just set by setupChangePlanButton, so the auto-opened
            // flow still goes through the eligibility and delinquency checks.
            if (openPurchaseFlow) {
                openPurchaseFlow = false
                changePlanButton.performClick()
            }

            if (openPTCFlow) {
                // A consultation is already scheduled unless isPtc is false
                if (it.isPtc != false) {
                    openPTCFlow = false
                    // A null or empty ptcDate selects the default description. Otherwise the date
                    // is formatted into the message.
                    if (it.ptcDate.isNullOrEmpty()) {
                        showCustomAlertDialog(
                            title = resources.getString(R.string.ptc_alread_scheduled_title),
                            titleAllCaps = true,
                            message = resources.getString(R.string.ptc_alread_scheduled_default_description),
                            cancelText = resources.getString(R.string.ok)
                        )
                    } else {
                        showCustomAlertDialog(
                            title = resources.getString(R.string.ptc_alread_scheduled_title),
                            titleAllCaps = true,
                            message = resources.getString(
                                R.string.ptc_alread_scheduled_description, it.ptcDate
                            ),
                            cancelText = resources.getString(R.string.ok)
                        )
                    }
                } else {
                    openPTCFlow = false
                    // Reaches a handler only if the consultation layout was visible above. A
                    // canceled status or an active "PT" contract hides it, and then no handler is
                    // attached this pass.
                    personalTrainingConsultButton.performClick()
                }
            }

            // The banner shows only when the member is an add-on with a pending unlink. Its
            // Compose content receives the add-payment callback and the remaining day count.
            if (it.isAddon && it.pendingUnlink) {
                unlinkedMemberInfoView.isVisible = true
                unlinkedMemberInfoView.setContent {
                    UnLinkedMemberBillingInfoView(addPaymentCallback = {
                        onAddPaymentClicked()
                    }, it.pendingUnlinkDays)
                }
            }

            // Pre-sales members never see the change-home-gym button, whatever their status.
            if (it.preSalesMember) {
                changeHomeGymButton.isVisible = false
            }

            val membershipType = vasaAccount?.gymInfo?.membershipType
            // contentEquals ignores case, and a null membershipType simply fails this first test.
            // For example, a Corp account has its unlink button shown by the onResume observer and
            // then hidden here, while a Comp account keeps it.
            if (membershipType.contentEquals(getString(R.string.corporate_membership_type), ignoreCase = true)
                || viewModel.userState.accountTypeIs(AccountType.Corp)
                || viewModel.userState.accountTypeIs(AccountType.Employee)) {
                unlinkMemberButton.isVisible = false
            }
        }
    }

    /**
     * Opens the add-payment screen with a "visitFrom" extra of "HomeFragment". No result is
     * expected.
     */
    private fun onAddPaymentClicked() {
        startActivity(
            Intent(
                context,
                AddPaymentActivity::class.java
            ).putExtra("visitFrom", "HomeFragment")
        )
    }

    /**
     * Clears all benefit rows first, so each call shows only the given amenities. A description
     * containing the guest-privileges string swaps GuestPrivilegesFragment into its container and
     * shows the add-on header, instead of adding its inflated row.
     */
    private fun setupAmenitiesView(amenities: List<MemberAmenity>) {
        membershipBenefitsLayout.removeAllViews()
        for (amenity in amenities) {
            val benefitsView =
                LayoutInflater.from(context).inflate(
                    R.layout.layout_benefits,
                    membershipBenefitsLayout,
                    false
                )
            val benefitTextView =
                benefitsView.findViewById<TextView>(R.id.benefitText)
            if (amenity.description?.contains(getString(R.string.guest_privileges_bundle)) == true) {
                fragmentManager?.beginTransaction()
                    ?.replace(
                        R.id.containerGuestPrivileges,
                        GuestPrivilegesFragment(),
                        "GuestPrivilegesFragment"
                    )?.commit()
                yourAddOnView.isVisible = true
            } else {
                benefitTextView.text = amenity.description
                membershipBenefitsLayout.addView(benefitsView)
            }
        }
    }

    private fun setupFamilyMembersView(familyMembers: List<LinkedMember>) {
        // Rows from an earlier state are removed so members are not listed twice.
        for (i in familyPlanLayout.childCount - 1 downTo 0) {
            if (familyPlanLayout.getChildAt(i).tag == "family_member_row") familyPlanLayout.removeViewAt(i)
        }
        // Each row shows the member's full name. The plan type is filled in but set INVISIBLE, so
        // it keeps its space without being seen.
        familyMembers.forEach { member ->
            val familyPlanView =
                LayoutInflater.from(context).inflate(
                    R.layout.layout_family_plans,
                    familyPlanLayout,
                    false
                )

            val nameView = familyPlanView.findViewById<TextView>(R.id.name)
            val planTypeView =
                familyPlanView.findViewById<TextView>(R.id.planType)
            nameView.text = member.getFullName()
            planTypeView.text = vasaAccount?.gymInfo?.membershipType
            planTypeView.isInvisible = true

            // This tag is what the removal loop above matches, so only rows added here are removed
            // on the next call.
            familyPlanView.tag = "family_member_row"
            familyPlanLayout.addView(familyPlanView)
        }
    }

    /**
     * Contract types other than "PL" and "PT" are ignored. A "PT" contract acts only when its
     * status flag is exactly "A".
     */
    private fun setupContractsView(contracts: List<MemberContract>) {
        contracts.forEach { contract ->
            when (contract.contractType) {
                "PL" -> {
                    // Runs before onPlansDataReceived replaces vasaAccount with the state's
                    // account, so the kid-care fragment receives the account held from arguments
                    // or the previous state.
                    fragmentManager?.beginTransaction()
                        ?.replace(
                            R.id.containerKidCare,
                            KidCarePlansFragment.newInstance(
                                contractDescription = contract.contractDescription,
                                vasaAccount = vasaAccount
                            ),
                            "KidCarePlansFragment"
                        )?.commit()
                    yourAddOnView.isVisible = true
                }
                "PT" -> {
                    if (contract.statusFlag.equals("A", ignoreCase = false)) {
                        // Uses childFragmentManager, while the kid-care and guest-privileges
                        // fragments go through fragmentManager. The active plan replaces both the
                        // purchase and consultation prompts.
                        childFragmentManager.beginTransaction()
                            .replace(
                                R.id.containerPersonalTraining,
                                PersonalTrainingPlanFragment.newInstance(
                                    contractDescription = contract.contractDescription,
                                    billingDescription = contract.paymentFrequency
                                ),
                                "PersonalTrainingPlanFragment"
                            ).commit()
                        personalTrainingPurchaseLayout.isVisible = false
                        personalTrainingConsultLayout.isVisible = false
                    }
                }
            }
        }
    }

    /**
     * Precondition: homeGymLocation.name is non-null. It is uppercased with Locale.ROOT so the
     * result doesn't depend on the device locale.
     */
    private fun setupHomeGymView(homeGymLocation: GymLocation) {
        val locationString =
            homeGymLocation.name?.uppercase(Locale.ROOT)
        val spannableString = SpannableString(locationString)
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    com.tordezo.account.R.color.vsRed
                )
            ),
            0,
            locationString!!.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Setting the text first discards earlier appends, so repeated calls give "<home gym
        // label> NAME" once, with only the name drawn in red.
        homeGymView.text = getString(R.string.home_gym)
        homeGymView.append(" ")
        homeGymView.append(spannableString)
    }

    /**
     * Acts only on a frozen account with a non-null freezeDaysLeft. onPlansDataReceived may
     * already have built the frozen view in the same pass, and the tag check in
     * createFreezeMembershipView skips adding it again.
     */
    private fun checkForDelinquentPayments() {
        if (vasaAccount?.statusDescription == AccountStatusDescription.FROZEN) {
            vasaAccount?.freezeDaysLeft?.let {
                setupFrozenMembershipView(it)
            }
        }
    }

    /**
     * Hides the active-membership UI before showing the paused one, so the two containers are
     * never shown together by this path.
     */
    private fun setupFrozenMembershipView(daysRemaining: Int) {
        activeMembershipLayoutContainer.isVisible = false
        createFreezeMembershipView(daysRemaining)
    }

    private fun createFreezeMembershipView(daysRemaining: Int) {
        // If a fragment with this tag is found, it is kept, and the new daysRemaining and
        // statusData are not applied.
        if (childFragmentManager.findFragmentByTag("FrozenMembershipFragment") == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.paused_membership_container,
                    FrozenMembershipFragment.newInstance(daysRemaining, statusData),
                    "FrozenMembershipFragment"
                )
                .commit()
        }
        // These two run even when the fragment already existed, so the paused UI is always shown
        // on this path.
        pauseContainer.isVisible = true
        reactivateButton.isVisible = true
    }

    /**
     * Ineligibility is checked before delinquency, so an ineligible delinquent account sees the
     * days-until-eligible dialog. Only eligible, non-delinquent accounts reach PurchaseActivity.
     */
    private fun setupChangePlanButton(
        plansViewState: PlansViewModel.PlansViewState
    ) {
        changePlanButton.setOnClickListener {
            if (!plansViewState.canChangePlan) {
                val days = plansViewState.daysUntilChangePlan
                val title = getString(R.string.eligible_pop_up_title)
                // daysUntilChangePlan is formatted into the message string resource.
                val message =
                    getString(R.string.eligible_pop_up_message, days)
                val dismiss =
                    getString(R.string.eligible_pop_up_dismiss)
                showCustomAlertDialog(
                    title = title,
                    titleAllCaps = false,
                    message = message,
                    phoneNumberTitle = null,
                    phoneNumber = null,
                    cancelText = dismiss
                )
            } else {
                if (vasaAccount?.statusDescription == AccountStatusDescription.DELINQUENT) {
                    showCustomAlertDialog(
                        title = resources.getString(R.string.delinquent_title),
                        titleAllCaps = true,
                        message = resources.getString(R.string.delinquent_message),
                        phoneNumberTitle = resources.getString(R.string.delinquent_phone_number_title),
                        phoneNumber = resources.getString(R.string.billing_phone_number),
                        resources.getString(R.string.eligible_pop_up_dismiss),
                    )
                } else {
                    val intent = Intent(context, PurchaseActivity::class.java)
                    intent.putExtra("arg_purchase_process", "gym")
                    startActivityForResult(intent, PURCHASE_REQUEST_CODE)
                }
            }
        }
    }

    /**
     * A freeze RESULT_OK with data shows its "pause_message"; checkNotNull throws
     * IllegalStateException if that extra is absent. It then shows the frozen view with 90 days
     * unless one already exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FREEZE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra("pause_message")
                showSnackBar(checkNotNull(message))
                setupFrozenMembershipView(90)
            } else if (resultCode != Activity.RESULT_OK) {
                Log.d("PlansFragment error", "FREEZE_REQUEST_CODE request failed")
            }
        }

        // Navigation happens only for a Prospect account after a successful purchase result. The
        // check runs for every request code, so any non-OK result, freeze included, reaches the
        // log branch.
        if (viewModel.userState.accountTypeIs(AccountType.Prospect) && resultCode == Activity.RESULT_OK && requestCode == PURCHASE_REQUEST_CODE) {
            sharedViewModel.setNavigationDestination(1)
        } else if (resultCode != Activity.RESULT_OK) {
            Log.d("PlansFragment error", "PURCHASE_REQUEST_CODE request failed")
        }

        // Called last, after this fragment has handled both request codes.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // The page view is tracked on every resume, before the early return, unlike the observers.
        trackPageView(requireActivity(), "My Account; Plans")
        // The observers below stay registered until the view is destroyed, so they are added once.
        if (viewModel.data.hasObservers()) return

        viewModel.data.observe(viewLifecycleOwner) {
            // Comp, Corp and Employee accounts have plan-management controls hidden and unlink
            // shown before rendering. onPlansDataReceived can then show some again: for members it
            // re-shows the personal-training layout while its title, paragraph and button stay
            // hidden.
            when (viewModel.userState.accountType) {
                AccountType.Comp,
                AccountType.Corp,
                AccountType.Employee
                -> {
                    personalTrainingPurchaseLayout.isVisible = false
                    changePlanButton.isVisible = false
                    reactivateButton.isVisible = false
                    cancelPausePlanButton.isVisible = false
                    unlinkMemberButton.isVisible = true
                    personalTrainingTitle.isVisible = false
                    personalTrainingButton.isVisible = false
                    personalTrainingParagraph.isVisible = false
                    personalTrainingConsultLayout.isVisible = false
                }
                else -> {}
            }

            onPlansDataReceived(it)
        }
        // The only place userState is assigned. It copies the view model's userState on each
        // emission.
        viewModel.data.observe(viewLifecycleOwner) {
            userState = viewModel.userState
        }
        // While loading, a loading dialog is shown. When loading ends, success swaps the paused UI
        // back to the active one with a snackbar; failure shows an alert with empty phone fields
        // and hasLink set.
        viewModel.removeFreezeViewState.observe(viewLifecycleOwner) {
            if (!it.isLoading) {
                hideLoadingDialog()
                if (it.success) {
                    pauseContainer.isVisible = false
                    reactivateButton.isVisible = false
                    activeMembershipLayoutContainer.isVisible = true
                    showSnackBar(it.message)
                } else {
                    val title = getString(R.string.re_activate_failure_pop_up_header)
                    val message = it.message
                    val dismiss = getString(R.string.dismiss)
                    showCustomAlertDialog(
                        title = title,
                        titleAllCaps = true,
                        message = message,
                        phoneNumberTitle = "",
                        phoneNumber = "",
                        cancelText = dismiss,
                        hasLink = true
                    )
                }
            } else {
                showLoadingDialog()
            }
        }

        // Only a success whose message, lowercased, equals "unlinked from primary!" shows the long
        // snackbar. Every finished result hides the loading dialog.
        viewModel.removeLinkedMemberViewState.observe(viewLifecycleOwner) {
            if (!it.isLoading) {
                hideLoadingDialog()
                if (it.success) {
                    if (it.message.lowercase() == "unlinked from primary!") {
                        showSnackBar("Your membership has been unlinked from your host's account. Please add a payment method to continue working out at Summit Gym.", 1)
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "PlansFragment"
        const val ARG_MEMBER_STATE = "arg_member_state"
        /**
         * These two request codes distinguish the purchase and freeze results in onActivityResult.
         */
        const val PURCHASE_REQUEST_CODE = 13
        const val FREEZE_REQUEST_CODE = 19

        /**
         * Writes the three argument keys that onCreate reads back. The two Booleans become the
         * one-shot flow flags.
         */
        fun newInstance(
            vasaAccount: VasaAccount,
            openPurchaseFlow: Boolean,
            openPTCFlow: Boolean
        ): PlansFragment {
            val args = Bundle()
            args.putParcelable("arg_vasa_account", vasaAccount)
            args.putBoolean("open_purchase_flow", openPurchaseFlow)
            args.putBoolean("open_ptc_flow", openPTCFlow)
            val plansFragment = PlansFragment()
            plansFragment.arguments = args
            return plansFragment
        }
    }
}
