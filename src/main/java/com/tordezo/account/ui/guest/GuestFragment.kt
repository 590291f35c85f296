/*
 * Runs the guest-pass tab of the account screen. onCreateView binds every view through
 * setReferences, and later methods need those fields to be set. Each resume registers observers on
 * the view model. Every loaded account emission goes to onDataReceived, which fetches the member's
 * account status and then observes guest-pass data; from those two it picks which one of the
 * progress bar, the two invite views and the guest list is shown. Frozen accounts get a child
 * fragment and a resume button whose confirmed click asks the view model to remove the freeze. The
 * buy button starts a request-coded add-on purchase that onActivityResult handles.
 */
package com.tordezo.account.ui.guest

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.tordezo.AbstractVasaFragment
import com.tordezo.ConstDataHolder
import com.tordezo.account.R
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.account.ui.plans.FrozenMembershipFragment
import com.tordezo.account.ui.plans.PlansFragment
import com.tordezo.account.ui.plans.purchase.PurchaseActivity
import com.tordezo.account.viewmodel.guest.GuestTabViewModel
import com.tordezo.extensions.showSnackBar
import com.tordezo.model.AddonPurchaseInfo
import com.tordezo.pac.models.guests.GuestPrivileges
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.MemberContract
import com.tordezo.purchase.success.PurchaseAddonSuccessActivity
import com.tordezo.purchase.ui.PurchaseAddOnsActivity
import com.tordezo.purchase.ui.tabs.CHANGE_PLAN_CODE
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The lateinit view fields are assigned only by setReferences during onCreateView; any method that
 * reads them before that throws UninitializedPropertyAccessException.
 */
class GuestFragment : AbstractVasaFragment() {
    /**
     * Hosts the Compose guest list; its content is replaced on every guest-pass emission that has
     * a non-empty response.
     */
    internal lateinit var guestListView: ComposeView
    internal lateinit var guestLayout: LinearLayout
    /**
     * Shown by the guest-pass observer mainly when the response holds no passes, and for every
     * status combination except both flags true.
     */
    internal lateinit var inviteLimitedGuestsTabPerMonth: ComposeView
    /**
     * Shown either when both status flags are true and the response is empty, or when the response
     * has passes but none start today.
     */
    internal lateinit var inviteUnlimitedGuestsTabPerMonth: ComposeView
    /**
     * Tinted once in initializeProgressBar, made visible by any loading state, and hidden again by
     * every branch of the loaded guest-pass observer.
     */
    internal lateinit var progress: ProgressBar

    /**
     * One instance per fragment that every buy-button tap mutates and sends as an extra, so flags
     * set on an earlier tap stay in place unless a later tap overwrites them.
     */
    private var userPurchaseInfo = AddonPurchaseInfo()
    private lateinit var guestImage: ImageView
    private lateinit var guestParagraph: TextView
    private lateinit var guestTitle: TextView
    private lateinit var guestEnrolled: TextView
    private lateinit var buyGuestAddonButton: Button

    /**
     * Holds the account from the latest loaded emission; the frozen check and
     * createFreezeMembershipView read freezeDaysLeft and statusDescription from it.
     */
    private var vasaAccount: VasaAccount? = null

    /**
     * Resolved lazily through Koin's fragment viewModel delegate on first access, so the same
     * instance is kept across the observers that onResume registers again.
     */
    private val viewModel: GuestTabViewModel by viewModel()
    /**
     * Container for the frozen-membership child fragment; shown by createFreezeMembershipView and
     * hidden after a successful unfreeze.
     */
    private lateinit var pauseContainer: FrameLayout
    /**
     * Visible only on frozen accounts and after a failed unfreeze; its click listener is set in
     * initResumePauseListener.
     */
    private lateinit var resumePauseButton: Button

    /**
     * Inflates and binds the layout, then sets up static content; which invite view or list is
     * visible is decided later by the guest-pass observer, not here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_guest_tab, container, false)
        setReferences(view)
        // The buy button starts hidden; in this class it is only made visible again after a
        // successful unfreeze.
        buyGuestAddonButton.visibility = View.GONE
        // Must run after setReferences, because it reads the progress field.
        initializeProgressBar()
        // Both invite views get the same callback, which opens AddGuestPassActivity; they differ
        // only in the composable shown.
        inviteLimitedGuestsTabPerMonth.setContent {
            InviteGuestsLimitedView(
                {
                    val intent = Intent(requireContext(), AddGuestPassActivity::class.java)
                    startActivity(intent)
                })
        }
        inviteUnlimitedGuestsTabPerMonth.setContent {
            InviteGuestsUnlimitedView(
                {
                    val intent = Intent(requireContext(), AddGuestPassActivity::class.java)
                    startActivity(intent)
                })
        }

        return view
    }

    /**
     * The checks run in order. A successful guest purchase is handled first. CHANGE_PLAN_CODE is
     * matched for any request code, then cancel, then any other non-OK code. A RESULT_OK for a
     * different request code, such as the plan purchase started below, matches no branch and does
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ConstDataHolder.PURCHASE_GUEST_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val intent = Intent(context, PurchaseAddonSuccessActivity::class.java)
            // Missing data or missing extras become 0.0, so the success screen always gets both
            // amounts.
            intent.putExtra("dueNow", data?.getDoubleExtra("dueNow", 0.0) ?: 0.0)
            intent.putExtra("newMonthly", data?.getDoubleExtra("newMonthly", 0.0) ?: 0.0)
            startActivity(intent)
            // Switches the local views to the enrolled state at once, without waiting for the next
            // data emission.
            guestEnrolled.visibility = View.VISIBLE
            guestParagraph.text = getString(R.string.guest_priviledges_paragraph)
            guestParagraph.visibility = View.VISIBLE
            buyGuestAddonButton.visibility = View.GONE
        } else if (resultCode == CHANGE_PLAN_CODE) {
            val purchaseIntent = Intent(context, PurchaseActivity::class.java)
            purchaseIntent.putExtra("arg_purchase_process", "gym")
            startActivityForResult(purchaseIntent, PlansFragment.PURCHASE_REQUEST_CODE)
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.d("GuestFragment Cancel", "Purchase guest request cancelled")
        } else if (resultCode != Activity.RESULT_OK) {
            // Request failed
            Log.d("GuestFragment error", "Purchase guest request failed")
            // Reached for any result code other than OK, CANCELED or CHANGE_PLAN_CODE, whatever
            // the request code.
            showSnackBar("An error occurred purchasing guest code.", 1)
        }
    }

    /**
     * TAG is the log tag used by onDataReceived; newInstance takes no arguments, so the fragment
     * needs no bundle.
     */
    companion object {
        const val TAG = "GuestFragement"
        fun newInstance(): GuestFragment {
            return GuestFragment()
        }
    }

    /**
     * Runs for each emission of viewModel.getData(). A loading state only shows the progress bar.
     * A loaded state with data stores the account, rebinds the buy button, handles the frozen case
     * and then starts the status-then-guest-pass chain. A loaded state without data changes
     * nothing here.
     */
    private fun onDataReceived(viewState: GuestTabViewModel.GuestViewState) {
        if (viewState.isLoading) {
            progress.visibility = View.VISIBLE
        }
        if (!viewState.isLoading && viewState.hasData) {
            vasaAccount = viewState.vasaAccount
            // Called on every loaded emission, so the click listener always captures the latest
            // viewState.
            setupBuyGuestAddonButton(viewState)
            // On frozen accounts the guest paragraph and buy button are hidden, but the guest-pass
            // chain below still runs and still sets the invite and list views.
            if (vasaAccount?.statusDescription == AccountStatusDescription.FROZEN) {
                guestParagraph.visibility = View.GONE
                buyGuestAddonButton.visibility = View.GONE
                createFreezeMembershipView(viewState)
                resumePauseButton.visibility = View.VISIBLE
                // Rebinding on each frozen emission is harmless, because setOnClickListener
                // replaces any earlier listener.
                initResumePauseListener()
            }

            // Local to this emission and captured by both the coroutine and the observer lambda; a
            // null status fails every == true check below, so it acts as both flags false.
            var memberPlanData: MemberAccountStatus? = null
            // The account status is loaded before guestPassData is observed, so every branch below
            // reads memberPlanData after it has been set. Each data emission from viewModel.data
            // launches this block again and replaces the earlier observer on guestPassData for the
            // view lifecycle.
            viewLifecycleOwner.lifecycleScope.launch {
                memberPlanData = viewModel.loadAccountStatus()
                // removeObservers drops every observer this view lifecycle holds on the guest-pass
                // LiveData, so only the newest lambda, with its own memberPlanData, stays
                // attached.
                viewModel.getGuestPassData().removeObservers(viewLifecycleOwner)
                viewModel.getGuestPassData().observe(viewLifecycleOwner) { state ->
                    if (state.isLoading) {
                        progress.visibility = View.VISIBLE
                        guestLayout.visibility = View.GONE
                    }
                    if (!state.isLoading && state.hasData) {
                        // Keeps only passes whose startTime falls on the device's current local
                        // day. For example, a pass starting today at 09:30 is kept and one from
                        // yesterday at 23:59 is dropped. This filtered list is used only when both
                        // status flags are true.
                        var activeGuestPrivileges = arrayListOf<GuestPrivileges>()
                        for (guestPriv in state.response) {
                            // A pass with a null startTime is skipped and not shown in the daily
                            // list.
                            val guestDate = guestPriv.startTime ?: continue
                            // A startTime that neither pattern can parse throws ParseException out
                            // of isDateInCurrentDay, and so out of this observer.
                            if (isDateInCurrentDay(guestDate)) {
                                activeGuestPrivileges.add(guestPriv)
                            }
                        }

                        if (!state.response.isEmpty()) {
                            // With showGuestPrivileges and hasGuestPrivileges both true, only
                            // today's passes are listed, with daily-pass wording. Every other flag
                            // combination with a non-empty response lists all passes, with
                            // monthly-pass wording.
                            if (memberPlanData?.showGuestPrivileges == true) {
                                if (memberPlanData?.hasGuestPrivileges == true) {
                                    // If the response has passes but none start today, the
                                    // unlimited invite view is shown instead of a list.
                                    if (!activeGuestPrivileges.isEmpty()) {
                                        // Each branch sets all five views explicitly, so whatever
                                        // an earlier emission showed is overwritten.
                                        inviteLimitedGuestsTabPerMonth.visibility = View.GONE
                                        inviteUnlimitedGuestsTabPerMonth.visibility = View.GONE
                                        progress.visibility = View.GONE
                                        guestLayout.visibility = View.GONE
                                        guestListView.visibility = View.VISIBLE
                                        guestListView.setContent {
                                            // A null shareText becomes the literal text "null"
                                            // through toString(); a null shareUrl copies empty
                                            // text. The clipboard lookup is forced non-null and
                                            // throws if the fragment is detached when the copy
                                            // button is tapped.
                                            GuestListView(
                                                textDescription = "With the Guest Privileges add-on, you're able to invite up to two guests per day to work out with you.  Guest passes are valid only on the day they are sent.You must accompany your guests. Guests must be 12+ years of age.",
                                                textPassesAdded = "Two guest passes will be added to your account tomorrow.",
                                                listGuests = activeGuestPrivileges,
                                                viewDetails = { guest -> onGuestDetailsClick(guest) },
                                                viewCopy = {
                                                    val clipboard: ClipboardManager? =
                                                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                                                    val clip = ClipData.newPlainText("Link Copied to Clipboard", it.shareUrl?.trim().orEmpty())
                                                    clipboard!!.setPrimaryClip(clip)
                                                    showSnackBar("Link Copied to Clipboard", 1)
                                                },
                                                viewShare = {
                                                    chooserIntent(it.shareText?.trim().toString())
                                                },
                                                viewButton = {
                                                    val intent = Intent(requireContext(), AddGuestPassActivity::class.java)
                                                    startActivity(intent)
                                                }
                                            )
                                        }
                                    } else {
                                        inviteUnlimitedGuestsTabPerMonth.visibility = View.VISIBLE
                                        inviteLimitedGuestsTabPerMonth.visibility = View.GONE
                                        progress.visibility = View.GONE
                                        guestLayout.visibility = View.GONE
                                        guestListView.visibility = View.GONE
                                    }
                                } else {
                                    if (memberPlanData?.hasGuestPrivileges == true) {
                                        inviteUnlimitedGuestsTabPerMonth.visibility = View.GONE
                                        inviteLimitedGuestsTabPerMonth.visibility = View.GONE
                                        progress.visibility = View.GONE
                                        guestLayout.visibility = View.GONE
                                        guestListView.visibility = View.VISIBLE
                                        guestListView.setContent {
                                            // Passes the whole response unfiltered, so passes from
                                            // any day appear under the monthly wording.
                                            GuestListView(
                                                textDescription = "As a STUDIO member, you get two free guest passes per month to give to friends and family! Guest passes are available for 48 hours after they've been sent and are good for one club check-in. You must accompany your guests. Guests must be 12+ years of age.",
                                                textPassesAdded = "Two guest passes will be added to your account on the first of the month.",
                                                listGuests = state.response ?: emptyList(),
                                                viewDetails = { guest -> onGuestDetailsClick(guest) },
                                                viewCopy = {
                                                    val clipboard: ClipboardManager? =
                                                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                                                    val clip = ClipData.newPlainText("Link Copied to Clipboard", it.shareUrl?.trim().orEmpty())
                                                    clipboard!!.setPrimaryClip(clip)
                                                    showSnackBar("Link Copied to Clipboard", 1)
                                                },
                                                viewShare = {
                                                    chooserIntent(it.shareText?.trim().toString())
                                                },
                                                viewButton = {
                                                    val intent = Intent(requireContext(), AddGuestPassActivity::class.java)
                                                    startActivity(intent)
                                                }
                                            )
                                        }
                                    } else {
                                        inviteUnlimitedGuestsTabPerMonth.visibility = View.GONE
                                        inviteLimitedGuestsTabPerMonth.visibility = View.GONE
                                        progress.visibility = View.GONE
                                        guestLayout.visibility = View.GONE
                                        guestListView.visibility = View.VISIBLE
                                        guestListView.setContent {
                                            GuestListView(
                                                textDescription = "As a STUDIO member, you get two free guest passes per month to give to friends and family! Guest passes are available for 48 hours after they've been sent and are good for one club check-in. You must accompany your guests. Guests must be 12+ years of age.",
                                                textPassesAdded = "Two guest passes will be added to your account on the first of the month.",
                                                listGuests = state.response ?: emptyList(),
                                                viewDetails = { guest -> onGuestDetailsClick(guest) },
                                                viewCopy = {
                                                    val clipboard: ClipboardManager? =
                                                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                                                    val clip = ClipData.newPlainText("Link Copied to Clipboard", it.shareUrl?.trim().orEmpty())
                                                    clipboard!!.setPrimaryClip(clip)
                                                    showSnackBar("Link Copied to Clipboard", 1)
                                                },
                                                viewShare = {
                                                    chooserIntent(it.shareText?.trim().toString())
                                                },
                                                viewButton = {
                                                    val intent = Intent(requireContext(), AddGuestPassActivity::class.java)
                                                    startActivity(intent)
                                                }
                                            )
                                        }
                                    }
                                }
                            } else {
                                // When showGuestPrivileges is not true, both hasGuestPrivileges
                                // branches render the same full list with monthly wording.
                                if (memberPlanData?.hasGuestPrivileges == true) {
                                    inviteUnlimitedGuestsTabPerMonth.visibility = View.GONE
                                    inviteLimitedGuestsTabPerMonth.visibility = View.GONE
                                    progress.visibility = View.GONE
                                    guestLayout.visibility = View.GONE
                                    guestListView.visibility = View.VISIBLE
                                    guestListView.setContent {
                                        GuestListView(
                                            textDescription = "As a STUDIO member, you get two free guest passes per month to give to friends and family! Guest passes are available for 48 hours after they've been sent and are good for one club check-in. You must accompany your guests. Guests must be 12+ years of age.",
                                            textPassesAdded = "Two guest passes will be added to your account on the first of the month.",
                                            listGuests = state.response ?: emptyList(),
                                            viewDetails = { guest -> onGuestDetailsClick(guest) },
                                            viewCopy = {
                                                val clipboard: ClipboardManager? =
                                                    context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                                                val clip = ClipData.newPlainText("Link Copied to Clipboard", it.shareUrl?.trim().orEmpty())
                                                clipboard!!.setPrimaryClip(clip)
                                                showSnackBar("Link Copied to Clipboard", 1)
                                            },
                                            viewShare = {
                                                chooserIntent(it.shareText?.trim().toString())
                                            },
                                            viewButton = {
                                                val intent = Intent(requireContext(), AddGuestPassActivity::class.java)
                                                startActivity(intent)
                                            }
                                        )
                                    }
                                } else {
                                    inviteUnlimitedGuestsTabPerMonth.visibility = View.GONE
                                    inviteLimitedGuestsTabPerMonth.visibility = View.GONE
                                    progress.visibility = View.GONE
                                    guestLayout.visibility = View.GONE
                                    guestListView.visibility = View.VISIBLE
                                    guestListView.setContent {
                                        GuestListView(
                                            textDescription = "As a STUDIO member, you get two free guest passes per month to give to friends and family! Guest passes are available for 48 hours after they've been sent and are good for one club check-in. You must accompany your guests. Guests must be 12+ years of age.",
                                            textPassesAdded = "Two guest passes will be added to your account on the first of the month.",
                                            listGuests = state.response ?: emptyList(),
                                            viewDetails = { guest -> onGuestDetailsClick(guest) },
                                            viewCopy = {
                                                val clipboard: ClipboardManager? =
                                                    context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                                                val clip = ClipData.newPlainText("Link Copied to Clipboard", it.shareUrl?.trim().orEmpty())
                                                clipboard!!.setPrimaryClip(clip)
                                                showSnackBar("Link Copied to Clipboard", 1)
                                            },
                                            viewShare = {
                                                chooserIntent(it.shareText?.trim().toString())
                                            },
                                            viewButton = {
                                                val intent = Intent(requireContext(), AddGuestPassActivity::class.java)
                                                startActivity(intent)
                                            }
                                        )
                                    }
                                }
                            }
                        } else {
                            // No guest passes in the response
                            if (memberPlanData?.showGuestPrivileges == true) {
                                // Empty response with both flags true shows the unlimited invite
                                // view; every other empty-response case ends on the limited invite
                                // view.
                                if (memberPlanData?.hasGuestPrivileges == true) {
                                    inviteUnlimitedGuestsTabPerMonth.visibility = View.VISIBLE
                                    inviteLimitedGuestsTabPerMonth.visibility = View.GONE
                                    progress.visibility = View.GONE
                                    guestListView.visibility = View.GONE
                                    guestLayout.visibility = View.GONE
                                } else {
                                    if (memberPlanData?.hasGuestPrivileges == true) {
                                        inviteUnlimitedGuestsTabPerMonth.visibility = View.GONE
                                        inviteLimitedGuestsTabPerMonth.visibility = View.VISIBLE
                                        progress.visibility = View.GONE
                                        guestListView.visibility = View.GONE
                                        guestLayout.visibility = View.GONE
                                    } else {
                                        inviteLimitedGuestsTabPerMonth.visibility = View.VISIBLE
                                        inviteUnlimitedGuestsTabPerMonth.visibility = View.GONE
                                        progress.visibility = View.GONE
                                        guestListView.visibility = View.GONE
                                        guestLayout.visibility = View.GONE
                                    }
                                }
                            } else {
                                // When showGuestPrivileges is not true, an empty response shows
                                // the limited invite view whether or not the member has
                                // privileges.
                                if (memberPlanData?.hasGuestPrivileges == true) {
                                    inviteUnlimitedGuestsTabPerMonth.visibility = View.GONE
                                    inviteLimitedGuestsTabPerMonth.visibility = View.VISIBLE
                                    progress.visibility = View.GONE
                                    guestListView.visibility = View.GONE
                                    guestLayout.visibility = View.GONE
                                } else {
                                    inviteLimitedGuestsTabPerMonth.visibility = View.VISIBLE
                                    inviteUnlimitedGuestsTabPerMonth.visibility = View.GONE
                                    progress.visibility = View.GONE
                                    guestListView.visibility = View.GONE
                                    guestLayout.visibility = View.GONE
                                }
                            }
                        }
                    }
                }

                // Gson writes a null status as the text null, so a failed status load is still
                // logged.
                Log.d(TAG, "onDataReceived: " + Gson().toJson(memberPlanData))
            }
        }
    }

    /**
     * Starts the plain-text ACTION_SEND intent directly without Intent.createChooser, so the
     * platform's normal activity resolution picks the target; startActivity throws
     * ActivityNotFoundException if no app accepts text/plain.
     */
    internal fun chooserIntent(description: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, description)
            type = "text/plain"
        }
        startActivity(sendIntent)
    }

    /**
     * Sends the pass as a Gson JSON string under "guestDetails" rather than as a Parcelable, so
     * the receiver must parse it with a matching model.
     */
    internal fun onGuestDetailsClick(guest: GuestPrivileges) {
        val intent = Intent(requireContext(), GuestDetailsActivity::class.java)
        intent.putExtra("guestDetails", Gson().toJson(guest))
        startActivity(intent)
    }

    /**
     * Wraps the indeterminate drawable so it can be tinted with vsRed, then unwraps it and sets it
     * back on the same progress bar.
     */
    private fun initializeProgressBar() {
        val mProgressDrawable = DrawableCompat.wrap(progress.indeterminateDrawable)
        DrawableCompat.setTint(mProgressDrawable, ContextCompat.getColor(requireContext(), com.tordezo.core.R.color.vsRed))
        progress.indeterminateDrawable = DrawableCompat.unwrap(mProgressDrawable)
    }

    /**
     * A confirmed dialog only calls removeFrozenMemberships; the loading dialog and the success or
     * failure outcome are handled by the remove-freeze observer that onResume registers.
     */
    private fun initResumePauseListener() {
        resumePauseButton.setOnClickListener {
            val header = getString(R.string.re_activate_pop_up_header)
            val description = getString(R.string.re_activate_pop_up_description)

            showCustomYesNoAlertDialog(
                title = header,
                message = description,
                callBack = {
                    viewModel.removeFrozenMemberships()
                }
            )
        }
    }

    /**
     * Called on every frozen emission. The existing-tag lookup keeps a single child fragment, and
     * the container is made visible even when freezeDaysLeft is null and nothing was added.
     */
    private fun createFreezeMembershipView(viewState: GuestTabViewModel.GuestViewState) {
        var frozenMembershipFragment =
            childFragmentManager.findFragmentByTag("FrozenMembershipFragment")

        val freezeDaysLeft = vasaAccount?.freezeDaysLeft
        if (frozenMembershipFragment == null && freezeDaysLeft != null) {
            // The fragment is added only when none with this tag exists, so repeated emissions do
            // not stack copies. The tag must match the lookup above. Nothing is added when the
            // account has no freezeDaysLeft value.
            childFragmentManager.beginTransaction().replace(R.id.paused_membership_container, FrozenMembershipFragment.newInstance(freezeDaysLeft, viewState.statusData), "FrozenMembershipFragment")
                .commit()
        }

        pauseContainer.visibility = View.VISIBLE
    }

    /**
     * The delinquent check uses the account captured at bind time, not the vasaAccount field. A
     * delinquent account gets a billing dialog built from string resources. Every other account
     * opens the add-on purchase with the shared purchase info.
     */
    private fun setupBuyGuestAddonButton(viewState: GuestTabViewModel.GuestViewState) {
        buyGuestAddonButton.setOnClickListener {
            val ft = childFragmentManager.beginTransaction()
            if (viewState.vasaAccount?.statusDescription == AccountStatusDescription.DELINQUENT) {
                val prev = childFragmentManager.findFragmentByTag("dialog")
                if (prev != null) {
                    ft.remove(prev)
                }
                ft.addToBackStack(null)
                val header = resources.getString(R.string.delinquent_title)
                val description = resources.getString(R.string.delinquent_message)
                val phoneTitle = resources.getString(R.string.delinquent_phone_number_title)
                val phone = resources.getString(R.string.billing_phone_number)
                val dismissBtn = resources.getString(R.string.eligible_pop_up_dismiss)
                showCustomAlertDialog(header, true, description, phoneTitle, phone, dismissBtn)
            } else {
                // userPurchaseInfo has a non-null type, so this block runs on every tap and marks
                // the purchase as started from the guest tab without the guest add-on.
                userPurchaseInfo?.let {
                    it.hasGuestAddon = false
                    it.fromGuestTab = true
                }
                val contracts = viewState.contracts
                // The kid-care flags are written only when contracts are present; with null or
                // empty contracts they keep whatever an earlier tap set.
                if (!contracts.isNullOrEmpty()) {
                    // True when any contract has type "PL" and status "A". For example, contracts
                    // ("PL","I") and ("PL","A") give true, while a single ("XY","A") gives false.
                    val hasKidCareAddon = contracts.any { contract: MemberContract ->
                        contract.contractType == "PL"
                                && contract.statusFlag == "A"
                    }
                    userPurchaseInfo.hasKidCareAddon = hasKidCareAddon
                    userPurchaseInfo.fromKidCareTab = false
                }
                val intent = Intent(context, PurchaseAddOnsActivity::class.java)
                intent.putExtra("arg_addon_purchase", userPurchaseInfo)
                // Uses the same request code that the first branch of onActivityResult matches,
                // which is what updates the views after a successful purchase.
                startActivityForResult(intent, ConstDataHolder.PURCHASE_GUEST_REQUEST_CODE)
            }
        }
    }

    /**
     * Runs on every resume. It logs the page view, registers both observers again and asks the
     * view model to refresh, now and once more 20 seconds later.
     */
    override fun onResume() {
        super.onResume()
        trackPageView(requireActivity(), "My Account; Guest Privileges")
        // These observers are registered on every resume against the view lifecycle, each
        // replacing the one that the last resume added.
        viewModel.getData().removeObservers(viewLifecycleOwner)
        viewModel.getData().observe(viewLifecycleOwner) { state ->
            onDataReceived(state)
        }

        viewModel.getRemoveFreezeViewState().removeObservers(viewLifecycleOwner)
        // The loading state shows a blocking dialog that the first finished state hides. Success
        // restores the non-frozen layout and shows the returned message. Failure keeps the pause
        // views and shows the message in a dismissable alert with empty phone fields.
        viewModel.getRemoveFreezeViewState().observe(viewLifecycleOwner) {
            if (!it.isLoading) {
                hideLoadingDialog()
                if (it.success) {
                    pauseContainer.visibility = View.GONE
                    resumePauseButton.visibility = View.GONE
                    guestParagraph.visibility = View.VISIBLE
                    // The only place in this class that makes the buy button visible.
                    buyGuestAddonButton.visibility = View.VISIBLE
                    showSnackBar(it.message)
                } else {
                    val header = getString(R.string.re_activate_failure_pop_up_header)
                    val description = it.message
                    val dismissBtn = getString(R.string.dismiss)
                    showCustomAlertDialog(header, true, description, "", "", dismissBtn, true)
                }
            } else {
                showLoadingDialog()
            }
        }

        // First call of the pair; the timer's onFinish calls it a second time.
        viewModel.activityResume()

        // onTick fires every 1000 ms and does nothing; onFinish fires once after 20000 ms. The
        // timer is kept only in a local, so each resume starts another independent countdown that
        // keeps running after a pause.
        val timer = object : CountDownTimer(20000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                viewModel.activityResume()
            }
        }
        timer.start()
    }

    /**
     * Binds every lateinit view from the inflated layout; each id must exist in
     * fragment_guest_tab, and this must run before any other method touches the fields.
     */
    private fun setReferences(view: View) {
        progress = view.findViewById(R.id.progressBar)
        guestLayout = view.findViewById(R.id.guestAddonLayout)
        guestImage = view.findViewById(R.id.guestImage)
        guestParagraph = view.findViewById(R.id.guestParagraph)
        guestTitle = view.findViewById(R.id.guestHeading)
        guestEnrolled = view.findViewById(R.id.guest_privilege_enrolled)
        buyGuestAddonButton = view.findViewById(R.id.buyGuestAddon)
        pauseContainer = view.findViewById(R.id.paused_membership_container)
        resumePauseButton = view.findViewById(R.id.resume_pause_button)
        inviteLimitedGuestsTabPerMonth = view.findViewById(R.id.inviteLimitedGuestsTab)
        inviteUnlimitedGuestsTabPerMonth = view.findViewById(R.id.inviteUnlimitedGuestsTab)
        guestListView = view.findViewById(R.id.guestListView)
    }

    /**
     * Interprets the string in the device's default time zone and compares local calendar fields
     * only, so the hour decides nothing. A pass at 23:59:59 yesterday returns false, while any
     * time today returns true.
     */
    private fun isDateInCurrentDay(dateToCheck: String): Boolean {
        // Define the date format
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val dateFormatWithMillis = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)

        // Parse the date to check
        var startTime: Date? = null
        try {
            // SimpleDateFormat.parse(String) needs only a matching prefix, so trailing text such
            // as fractional seconds or a zone suffix is ignored and the pattern without millis
            // succeeds. Parsing is lenient by default, so out-of-range fields roll over; an hour
            // of 25, for example, moves the result into the next day.
            startTime = dateFormat.parse(dateToCheck)

        } catch (e: ParseException) {
            // If this fallback also fails, its ParseException is not caught and reaches the
            // caller.
            startTime = dateFormatWithMillis.parse(dateToCheck)
        }

        if (startTime != null) {
            // Calendar.getInstance() uses the default time zone and locale, the same zone the
            // formats parsed in, so both dates are compared on the same local clock.
            val currentDate = Calendar.getInstance()

            val currentYear = currentDate.get(Calendar.YEAR)
            val currentMonth = currentDate.get(Calendar.MONTH)
            val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)

            val startCalendar = Calendar.getInstance()
            startCalendar.time = startTime
            val startYear = startCalendar.get(Calendar.YEAR)
            val startMonth = startCalendar.get(Calendar.MONTH)
            val startDay = startCalendar.get(Calendar.DAY_OF_MONTH)

            // Compare the years, months, and days
            return currentYear == startYear && currentMonth == startMonth && currentDay == startDay
        } else {
            return false
        }
    }
}
