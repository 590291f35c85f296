/*
 * Shows the rewards dashboard as a fragment that inflates its layout, caches view references and
 * renders each RewardsViewModelState that RewardsViewModel emits. Every emission hides the spinner
 * and stores rules and FAQs for the rules button. It then picks the current reward tier, sets the
 * overlay message, rebuilds the three RecyclerView adapters and writes the earned and required
 * amounts into a private SharedPreferences file. The fragment also acts as the Rewards callback
 * handed to RewardsListAdapter, so item actions come back through redeemReward and
 * checkIfRedeemed. Button listeners move to other screens through SharedViewModel navigation ids
 * or an explicit intent to RulesAndFaqsActivity.
 */
package com.tordezo.myactivity.ui.tabs

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.material.button.MaterialButton
import com.tordezo.AbstractVasaFragment
import com.tordezo.SharedViewModel
import com.tordezo.adapter.RewardsProgressListAdapter
import com.tordezo.extensions.boldSpan
import com.tordezo.myactivity.R
import com.tordezo.myactivity.adapter.RewardsListAdapter
import com.tordezo.myactivity.base.Rewards
import com.tordezo.myactivity.ui.activitiy.RulesAndFaqsActivity
import com.tordezo.myactivity.viewmodel.tabs.RewardsViewModel
import com.tordezo.myactivity.viewmodel.tabs.RewardsViewModel.RewardsViewModelState
import com.tordezo.pac.members.PACRewardDetailResponse
import com.tordezo.pac.models.locations.Faqs
import com.tordezo.util.AnimationCondition

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * This class is responsible for displaying the rewards dashboard.
 */

class RewardsFragment : AbstractVasaFragment(), Rewards {

    /**
     * Preference keys and the preferences file name. The amounts are persisted under these exact
     * string literals, so any code reading them must use the same literals.
     */
    companion object {
        const val AMOUNT_REQUIRED = "REWARDS_AMOUNT_EARNED"
        const val AMOUNT_EARNED = "REWARDS_AMOUNT_REQUIRED"
        const val REWARDS_PREFERENCES_KEY = "tordezo.myactivity.preferrences"
        const val TAG = "REWARDS_FRAGMENT"
    }

    private val viewModel: RewardsViewModel by viewModel()
    private val sharedViewModel: SharedViewModel by viewModel()

    /**
     * Opened in onAttach, so it is ready before any view or observer code runs.
     */
    private lateinit var preferenceManager: SharedPreferences

    private lateinit var progressBar: ProgressBar

    private lateinit var containerLinearLayout: LinearLayout

    private lateinit var messageTextView: TextView

    private lateinit var rewardsHistoryButton: MaterialButton

    private lateinit var rewardsDashBoard: View

    private lateinit var rulesAndFaqsButton: MaterialButton

    private lateinit var updateMembershipButton: MaterialButton

    private lateinit var learnMoreButton: MaterialButton

    private lateinit var lockedScreenOverlayLinearLayout: LinearLayout

    private lateinit var backgroundOverlayTextView: TextView

    private lateinit var rewardsList: RecyclerView
    private lateinit var pastRewardsList: RecyclerView

    private lateinit var currentRewardRequirementTextView: TextView
    private lateinit var currentRewardTypeTextView: TextView
    private lateinit var rewardProgressAmountTextView: TextView
    private lateinit var currentMonth: TextView
    private lateinit var currentRewardNumberTextView: TextView
    private lateinit var allRewardsClaimed: LinearLayout
    private lateinit var rewardsDashBoardProgressTracker: RecyclerView

    /**
     * Recomputed on every state emission, then passed into RewardsProgressListAdapter.
     */
    private var shouldAnimate = false
    private var timeStamp = LocalDateTime.now().toString()
    /**
     * Cached from the latest state so the rules and FAQs button can put them into its intent. faqs
     * stays null until the first emission arrives.
     */
    private var rules = ""
    private var faqs: ArrayList<Faqs>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferenceManager =
            context.getSharedPreferences(REWARDS_PREFERENCES_KEY, Context.MODE_PRIVATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initializing only when needed lets several fragments share one Fresco setup without
        // initializing it twice.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_rewards, container, false)
        // References must be assigned before observers and listeners, because both read the
        // lateinit views and would throw UninitializedPropertyAccessException otherwise.
        setReferences(view)
        setObservers()
        setListeners()
        return view
    }

    /**
     * Root-level views are found on the inflated view. Gauge and tracker views are found inside
     * rewardsDashBoard, so their ids resolve within that dashboard view.
     */
    private fun setReferences(view: View) {
        progressBar = view.findViewById(R.id.progressBar)
        containerLinearLayout = view.findViewById(R.id.container)
        messageTextView = view.findViewById(R.id.rewards_progress_message)
        rewardsHistoryButton = view.findViewById(R.id.rewards_view_history_button)
        rewardsDashBoard = view.findViewById(R.id.reward_dashboard_view)
        rewardsList = view.findViewById(R.id.rewards_item_list)
        pastRewardsList = view.findViewById(R.id.past_rewards_item_list)
        rulesAndFaqsButton = view.findViewById(R.id.rules_and_faqs_button)
        updateMembershipButton = view.findViewById(R.id.studio_upgrade_membership)
        learnMoreButton = view.findViewById(R.id.learn_more)
        lockedScreenOverlayLinearLayout = view.findViewById(R.id.studio_locked_layer_linear_layout)
        backgroundOverlayTextView = view.findViewById(R.id.background_overlay)
        currentRewardRequirementTextView =
            rewardsDashBoard.findViewById(R.id.rewards_max_number_TextView)
        currentRewardTypeTextView = rewardsDashBoard.findViewById(R.id.rewards_type_TextView)
        rewardProgressAmountTextView =
            rewardsDashBoard.findViewById(R.id.rewards_progress_number_TextView)
        currentMonth = rewardsDashBoard.findViewById(R.id.rewards_gauge_month_year_TextView)
        currentRewardNumberTextView = rewardsDashBoard.findViewById(R.id.trophyNumberTextView)
        rewardsDashBoardProgressTracker =
            rewardsDashBoard.findViewById(R.id.reward_progress_tracker_RecyclerView)
        allRewardsClaimed = rewardsDashBoard.findViewById(R.id.all_rewards_claimed)
    }

    private fun setObservers() {
        // Every emission redraws the whole screen, and the call order matters.
        // setAnimationCondition must run before setProgressTrackerRecyclerView reads
        // shouldAnimate, and setMessage must follow setRewardsDetails so the guest message can
        // replace the tier message.
        viewModel.stateData.observe(viewLifecycleOwner) { state ->
            dismissRedeemDialog()
            progressBar.visibility = View.GONE
            containerLinearLayout.visibility = View.VISIBLE
            rules = state.rulesHTML
            faqs = state.faqs
            setAnimationCondition()
            setRewardsDetails(state)
            setMessage(state)
            setProgressTrackerRecyclerView(state)
            setRewardsListRecyclerView(state)
            setPastRewardsListRecyclerView(state)
            setRewardsClaimed(state)

            // Without a team training bundle, the history button is disabled and its text and
            // stroke are drawn in medium grey.
            if (state.hasTeamTrainingBundle.not()) {
                rewardsHistoryButton.apply {
                    isEnabled = false
                    setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.vsMediumGray,
                            null
                        )
                    )
                    strokeColor = resources.getColorStateList(R.color.vsMediumGray, null)
                }
            }

            // The first five ids and any unlisted id get the studio class label. Only the three
            // ids in the middle group get the non-studio label, and these are the same ids that
            // setMessage unlocks.
            when (state.clubId) {
                "1035",
                "1031",
                "1040",
                "2368",
                "2872" -> {
                    currentRewardTypeTextView.text =
                        getString(R.string.studio_class_checkins)
                }

                "1057",
                "1044",
                "1054" -> {
                    currentRewardTypeTextView.text =
                        getString(R.string.checkins_non_studio)
                }

                else -> {
                    currentRewardTypeTextView.text =
                        getString(R.string.studio_class_checkins)
                }
            }

            // The Joda pattern gives the full month name and four-digit year of the device's
            // current date.
            currentMonth.text = LocalDate.now().toString("MMMM yyyy")
            // earned is truncated with toInt before storing. The required amount is stored
            // separately, in setRewardsDetails.
            val editor = preferenceManager.edit()
            editor.putInt(AMOUNT_EARNED, state.earned.toInt())
            editor.apply()
        }
    }

    private fun setMessage(state: RewardsViewModelState) {
        // The first matching branch wins. A team training bundle or one of the three listed club
        // ids hides both overlay layers. Anyone else sees the locked overlay with the guest
        // message, with part of it bolded.
        when {
            state.hasTeamTrainingBundle -> {
                backgroundOverlayTextView.visibility = View.GONE
                lockedScreenOverlayLinearLayout.visibility = View.GONE
            }

            state.clubId in arrayOf(
                "1057",
                "1044",
                "1054"
            ) -> {

                backgroundOverlayTextView.visibility = View.GONE
                lockedScreenOverlayLinearLayout.visibility = View.GONE
            }

            else -> {
                messageTextView.text = getString(R.string.guest_message)
                messageTextView.boldSpan(getString(R.string.guest_message_substring))
                backgroundOverlayTextView.visibility = View.VISIBLE
                lockedScreenOverlayLinearLayout.visibility = View.VISIBLE
                messageTextView.visibility = View.VISIBLE
            }
        }
    }

    private fun setRewardsDetails(state: RewardsViewModelState) {
        with(state) {
            // Picks the next tier not yet reached: the smallest required value above earned, or
            // the last tier when every tier is reached. With required 5, 10, 15 and earned 7,
            // tiers 10 and 15 remain, so 10 is chosen and the trophy number is 2. With earned 20
            // none remain, so 15 is chosen and the number is 3.
            val rewardData = rewardDetails.filter {
                it.required > earned
            }.let {
                if (it.isNotEmpty()) it.minBy { it.required } else rewardDetails.lastOrNull()
            }

            // rewardData is null only when rewardDetails is empty.
            if (rewardData != null) {
                messageTextView.text = rewardData.message
                messageTextView.visibility =
                    if (rewardData.message.isNullOrBlank()) View.GONE else View.VISIBLE
                currentRewardRequirementTextView.text =
                    getString(
                        R.string.check_in_denominator,
                        rewardData.required.toInt()
                    )



                // Progress is capped at the tier requirement, so earned 20 against required 15
                // shows 15, while earned 7 against 10 shows 7.
                rewardProgressAmountTextView.text = if (state.earned.toInt() > rewardData.required.toInt()) {
                    rewardData.required.toInt().toString()
                } else {
                    state.earned.toInt().toString()
                }
                val editor = preferenceManager.edit()
                editor.putInt(AMOUNT_REQUIRED, rewardData.required.toInt())
                editor.apply()
                // indexOf is zero-based, hence the plus one when showing the tier number.
                currentRewardNumberTextView.text =
                    (rewardDetails.indexOf(rewardData) + 1).toString()
            } else {
                // With no tiers, the gauge falls back to 0 over a fixed denominator of 5, and no
                // required amount is written to preferences.
                rewardProgressAmountTextView.text = "0"
                currentRewardRequirementTextView.text =
                    getString(R.string.check_in_denominator, 5)
            }
        }
    }

    private fun setProgressTrackerRecyclerView(state: RewardsViewModelState) {
        with(state) {
            // A new layout manager and adapter are created on every emission rather than updating
            // the existing adapter.
            rewardsDashBoardProgressTracker.layoutManager =
                LinearLayoutManager(context)
            rewardsDashBoardProgressTracker.adapter = RewardsProgressListAdapter(
                PACRewardDetailResponse.fromDto(rewardDetails),
                earned,
                shouldAnimate
            )
        }
    }

    private fun setRewardsListRecyclerView(state: RewardsViewModelState) {
        with(state) {
            rewardsList.layoutManager = LinearLayoutManager(context)
            // The fragment is passed as the Rewards callback, so item actions arrive in
            // redeemReward and checkIfRedeemed.
            rewardsList.adapter =
                RewardsListAdapter(rewardDetails, earned, this@RewardsFragment)
        }
    }

    private fun setPastRewardsListRecyclerView(state: RewardsViewModelState) {
        with(state) {
            val pastRewards = pastRewardDetails
            // The past list is configured only when it is non-null and non-empty. Otherwise its
            // visibility is left as the layout or an earlier emission set it. Its adapter gets
            // null for earned, false, and the state's gracePeriod.
            if (pastRewards != null) {
                if (pastRewards.isNotEmpty()) {
                    pastRewardsList.visibility = View.VISIBLE
                    pastRewardsList.layoutManager = LinearLayoutManager(context)
                    pastRewardsList.adapter =
                        RewardsListAdapter(
                            pastRewards,
                            null,
                            this@RewardsFragment,
                            false, gracePeriod
                        )
                }
            }
        }
    }

    private fun setRewardsClaimed(state: RewardsViewModelState) {
        with(state) {
            when {
                // any { it.x.not() }.not() is true only when every element has the flag. So the
                // banner shows only when earned reaches maximum and every tier is both redeemed
                // and received. An empty rewardDetails passes both checks, leaving earned against
                // maximum as the only test.
                earned >= maximum && rewardDetails.any { it.redeemed.not() }.not() && rewardDetails.any { it.received.not() }.not() -> {
                    allRewardsClaimed.visibility = View.VISIBLE
                }

                else -> {
                    allRewardsClaimed.visibility = View.GONE
                }
            }
        }
    }

    private fun setAnimationCondition() {
        // AnimationCondition is given the same preferences this fragment writes the amounts into.
        shouldAnimate = AnimationCondition(preferenceManager).canAnimate()
    }

    private fun setListeners() {
        rewardsHistoryButton.setOnClickListener {
            // Navigates to the rewards history destination
            sharedViewModel.setNavigationDestination(5)
        }

        rulesAndFaqsButton.setOnClickListener {
            // faqs may still be null here if the button is tapped before the first state arrives.
            val intent = Intent(context, RulesAndFaqsActivity::class.java).apply {
                putExtra("Rules", rules)
                putParcelableArrayListExtra("Faqs", faqs)
            }
            startActivity(intent)
        }

        updateMembershipButton.setOnClickListener {
            // Navigates to the membership upgrade destination
            sharedViewModel.setNavigationDestination(11)
        }

        // Hides the overlay only on screen. The next state emission runs setMessage again and can
        // show it again.
        learnMoreButton.setOnClickListener {
            backgroundOverlayTextView.visibility = View.GONE
            lockedScreenOverlayLinearLayout.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // activity!! throws if the fragment is not attached at this point.
        trackPageView(activity!!, "My Activity; Rewards")
    }

    /**
     * The tapped reward is not used; the dialog is built from the user's barcode, and the next
     * state emission dismisses it through dismissRedeemDialog.
     */
    override fun redeemReward(rewardData: PACRewardDetailResponse) {
        showRedeemRewardDialogBox(viewModel.userState.barcode)
    }

    override fun checkIfRedeemed(rewardData: PACRewardDetailResponse) {
        // The redeemed status is pushed to the view model only when its retry counter equals
        // exactly 20. Any other value does nothing.
        if (viewModel.retry == 20) {
            viewModel.updateRedeemedStatus(rewardData)
        }
    }
}
