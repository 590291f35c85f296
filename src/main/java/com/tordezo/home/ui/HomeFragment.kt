package com.tordezo.home.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.tordezo.SharedViewModel
import com.tordezo.home.databinding.FragmentHomeBinding
import com.tordezo.home.R
import com.tordezo.home.viewmodel.AppointmentMemberCardViewModel
import com.tordezo.home.viewmodel.ClubCreditViewModel
import com.tordezo.home.viewmodel.HomeViewModel
import com.tordezo.payment.ui.AddPaymentActivity
import com.tordezo.schedule.model.ScheduleCardInfo
import com.tordezo.ui.ui.theme.VsTheme
import dagger.hilt.android.AndroidEntryPoint
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Home tab: greeting, a random pro tip and the stack of cards below them. The cards that are
 * fragments are added as children once the first home state arrives; the Compose cards (update
 * billing, upgrade, REVIVE credits, refer and earn) are drawn in the layout's ComposeViews.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), ProspectCardFragment.PlanPurchaseListener {

    private val viewModel: HomeViewModel by viewModels()
    /**
     * Koin's viewModel(), while the home view model above comes from Hilt through viewModels().
     */
    private val sharedViewModel: SharedViewModel by viewModel()
    private val clubCreditViewModel: ClubCreditViewModel by viewModel()
    private val appointmentViewModel: AppointmentMemberCardViewModel by viewModel()
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A prospect card restored by the fragment manager gets the listener again here.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is ProspectCardFragment) fragment.setListener(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.proTipBlurbLabel.text = viewModel.getRandomProTip()
        // The spinner stays until the first home state has come.
        binding.progressBar.visibility = View.VISIBLE
        viewModel.getData().observe(viewLifecycleOwner) { state ->
            onHomeStateReceived(state)
        }
    }

    override fun onResume() {
        super.onResume()
        trackPageView(requireActivity(), "Home")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPlanPurchased() {
        // Like the other purchase screens, a prospect who bought a plan signs in again as a member.
        sharedViewModel.setNavigationDestination(1)
    }

    private fun onHomeStateReceived(state: HomeViewModel.HomeViewState) {
        binding.progressBar.visibility = View.GONE
        binding.homePageHeaderLabel.text = state.welcomeMessage

        if (state.isGuestUser) {
            showCard(binding.layoutContainer, ProspectCardFragment.TAG, true) {
                ProspectCardFragment.newInstance(viewModel.getState().guestId)
            }
        } else {
            showCard(binding.layoutContainer, MemberCardFragment.TAG, true) {
                MemberCardFragment.newInstance(viewModel.homeOrDefaultGym)
            }
        }
        showCard(binding.freeClassesLayoutContainer, FreeClassFragment.TAG, state.hasFreeClass) {
            FreeClassFragment.newInstance(viewModel.homeOrDefaultGym)
        }
        showCard(binding.thirtyDayJourneyContainer, ThirtyDayJourneyFragment.TAG, state.has30DayJourney != 0) {
            ThirtyDayJourneyFragment.newInstance()
        }
        // Badges are read by member number, which a prospect does not have.
        showCard(binding.badgeProgressTrackerLayoutContainer, BadgeProgressTrackerFragment.TAG, !state.isGuestUser) {
            BadgeProgressTrackerFragment.newInstance()
        }
        showCard(
            binding.rewardProgressTrackerLayoutContainer,
            RewardProgressTrackerFragment.TAG,
            state.locationHasVendingMachine
        ) {
            RewardProgressTrackerFragment.newInstance()
        }

        setUpdateBillingCard(state)
        setComposeCards(state)
    }

    /**
     * Adds the card once under its tag and shows its container; when the card is not wanted the
     * container is hidden and a card added before is removed.
     */
    private fun showCard(container: FrameLayout, tag: String, show: Boolean, card: () -> Fragment) {
        val existing = childFragmentManager.findFragmentByTag(tag)
        if (show) {
            container.visibility = View.VISIBLE
            if (existing == null) {
                childFragmentManager.beginTransaction()
                    .replace(container.id, card(), tag)
                    .commit()
            }
        } else {
            container.visibility = View.GONE
            if (existing != null) {
                childFragmentManager.beginTransaction().remove(existing).commit()
            }
        }
    }

    private fun setUpdateBillingCard(state: HomeViewModel.HomeViewState) {
        if (state.pendingUnlink) {
            binding.updateBillingView.visibility = View.VISIBLE
            binding.updateBillingView.setContent {
                VsTheme {
                    UpdateBillingView(
                        addPaymentCallback = {
                            // The payment screens branch on this visitFrom value.
                            startActivity(
                                Intent(context, AddPaymentActivity::class.java)
                                    .putExtra("visitFrom", "HomeFragment")
                            )
                        },
                        pendingUnlinkDays = state.pendingUnlinkDays
                    )
                }
            }
        } else {
            binding.updateBillingView.visibility = View.GONE
        }
    }

    private fun setComposeCards(state: HomeViewModel.HomeViewState) {
        val showUpgrade = !state.isGuestUser && state.membershipType == "BASIC"
        // REVIVE credits are spent at the club's reward vending machine.
        val showReviveCredits = !state.isGuestUser && state.locationHasVendingMachine
        val showReferral = !state.isGuestUser && state.shortLink.isNotEmpty()
        binding.homeComposeView.setContent {
            VsTheme {
                Column {
                    val appointments by appointmentViewModel.getData().observeAsState()
                    appointments?.takeIf { !it.isLoading }?.let { today ->
                        AppointmentListView(todaysCards(today), today.studioClass, today.gymName) {
                            // Destination 3 opens My Calendar, where the booking is.
                            sharedViewModel.setNavigationDestination(3)
                        }
                    }
                    if (showUpgrade) {
                        UpgradeMembershipView(buttonClickCallback = {
                            // Destination 11 opens the membership plan purchase.
                            sharedViewModel.setNavigationDestination(11)
                        })
                    }
                    if (showReviveCredits) {
                        val clubCreditState by clubCreditViewModel.data.observeAsState()
                        ReviveCreditsView(clubCreditState?.clubCredit)
                    }
                    if (showReferral) {
                        ReferralView(
                            shortURL = state.shortLink,
                            refMessage = state.referralMessage,
                            waiverText = state.waiverText,
                            creditAmount = state.enrollmentCreditOfferAmount,
                            revive = state.isBusinessAccount,
                            buttonCopyClickCallback = { link -> copyReferralLink(link) },
                            buttonClickCallback = { message -> shareReferralMessage(message) },
                            buttonLearnMoreClickCallback = { waiverText -> showReferralTerms(waiverText) }
                        )
                    }
                }
            }
        }
    }

    /** Today's classes, kid care and PT appointments as the schedule's cards, by start time. */
    private fun todaysCards(state: AppointmentMemberCardViewModel.AppointmentViewState): List<ScheduleCardInfo> {
        val isToday = { start: String? -> start != null && LocalDateTime.parse(start).toLocalDate() == LocalDate.now() }
        return (state.memberClasses.map {
            ScheduleCardInfo(appointmentTitle = it.name, instructorOrRegisteredKidsLabel = it.primaryInstructor, locationLabel = it.clubName,
                classId = it.id ?: -1, isKidCare = "isClasses", clubAt = it.clubAt, startDate = it.startDateTime, stationLabel = it.stationLabel)
        } + state.kidAppointment.filter { isToday(it.appointmentDate) }.map {
            ScheduleCardInfo(appointmentTitle = getString(R.string.kidcare), instructorOrRegisteredKidsLabel = it.firstName, locationLabel = it.clubName,
                classId = 0, isKidCare = "isKidCare", clubAt = it.clubAt, startDate = it.appointmentDate)
        } + state.ptAppointment.filter { isToday(it.startDate) }.map {
            ScheduleCardInfo(appointmentTitle = getString(R.string.personal_training), classType = it.serviceDescription ?: it.subject,
                locationLabel = appointmentViewModel.getLocationById(it.clubAt.orEmpty()), classId = it.appointmentId ?: 0,
                isKidCare = "isPT", clubAt = it.clubAt, startDate = it.startDate)
        }).sortedBy { LocalDateTime.parse(it.startDate) }
    }

    private fun copyReferralLink(link: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Referral link", link))
        Snackbar.make(binding.root, "Referral link copied", Snackbar.LENGTH_SHORT).show()
    }

    private fun shareReferralMessage(message: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(intent, "Share Referral"))
    }

    private fun showReferralTerms(waiverText: String) {
        showScrollingHTMLDialog(
            "Refer & Earn",
            true,
            waiverText,
            null,
            null,
            "Close"
        )
    }

    companion object {
        const val TAG = "HomeFragment"

        fun newInstance(): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
