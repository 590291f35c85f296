/*
 * Builds a tabbed screen whose tabs depend on the account state sent by MyActivityViewModel, and
 * shows one child fragment per selected tab in tabContainer. Tabs are created once, on the first
 * state emission for a view, in the order badges, rewards, referrals, history, and each tab is
 * added only when its condition holds. A start tab is then chosen from the first added tab,
 * overridden by the jump id from newInstance if that tab exists. Tab ids are matched to tabs by
 * label, not index, because missing tabs shift indexes. Navigation events from sharedViewModel can
 * later switch to history or scroll to the top.
 */
package com.tordezo.myactivity.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.tabs.TabLayout
import com.tordezo.AbstractVasaFragment
import com.tordezo.AccountType
import com.tordezo.SharedViewModel
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.myactivity.R
import com.tordezo.myactivity.ui.tabs.BadgesFragment
import com.tordezo.myactivity.ui.tabs.HistoryFragment
import com.tordezo.myactivity.ui.tabs.ReferralsFragment
import com.tordezo.myactivity.ui.tabs.RewardsFragment
import com.tordezo.myactivity.viewmodel.MyActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyActivityFragment : AbstractVasaFragment() {

    private lateinit var tabs: TabLayout
    private lateinit var scrollView: NestedScrollView
    private val viewModel: MyActivityViewModel by viewModel()
    private val sharedViewModel: SharedViewModel by viewModel()

    /**
     * Holds a tab id (BADGES..HISTORY), not a TabLayout index, or -1 when no tab was added.
     */
    private var tabPosition = 0
    /**
     * Tab id requested through newInstance; -1 means keep the default start tab.
     */
    private var jumpToTab = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_myactivity_tabs_controller, container, false)
        tabs = view.findViewById(R.id.my_activity_tabs)
        scrollView = view.findViewById(R.id.myActivityRootScrollView)

        val arguments = this.getArgumentsSafely()
        // Bundle.getInt gives 0 for a missing key, so a non-empty bundle without JUMP_TO_TAB
        // requests BADGES.
        if (arguments != Bundle.EMPTY) {
            jumpToTab = arguments.getInt(JUMP_TO_TAB)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs saveAndShowPopupData on the main looper 5000 ms after the view is created.
        if (isAdded) {
            requireActivity().runOnUiThread {
                Handler(Looper.getMainLooper()).postDelayed({
                    saveAndShowPopupData()
                }, 5000)
            }
        }

        viewModel.getStateData().observe(viewLifecycleOwner) {
            // The guard limits tab building to the first emission for this view; later emissions
            // change no tabs, listeners or observers.
            if (tabs.tabCount == 0) {
                val badgesTab = tabs.newTab().setText(R.string.my_activity_badges_tab)
                val rewardsTab = tabs.newTab().setText(R.string.my_activity_rewards_tab)
                val referralsTab = tabs.newTab().setText(R.string.my_activity_referrals_tab)
                val historyTab = tabs.newTab().setText(R.string.my_activity_history_tab)

                // if the user has badges, add badges tab
                var badgesTabAdded = it.let {

                    if (it.hasBadges ) {
                        tabs.addTab(badgesTab)
                        true
                    }else{
                        false
                    }
                }

                // if the user has rewards at a location with a vending machine and is not an
                // employee, corporate or comp account, add rewards tab
                val rewardsTabAdded = it.let {

                    if (it.userState.accountTypeIsNot(AccountType.Employee)
                        && it.userState.accountTypeIsNot(AccountType.Corp)
                        && it.userState.accountTypeIsNot(AccountType.Comp)
                        && it.hasRewards
                        && it.locationHasVendingMachine
                    ) {
                        tabs.addTab(rewardsTab)
                        true
                    }else{
                        false
                    }
                }

                // add referrals tab if account type is Member or a business account
                val referralsTabAdded = it.let {

                    if (it.userState.accountTypeIs(AccountType.Member) || it.userState.isBusinessAccount) {
                        tabs.addTab(referralsTab)
                        true
                    }else{
                        false
                    }
                }

                // add history tab if account is NOT prospect
                val historyTabAdded = it.let {

                    if (it.userState.accountTypeIsNot(AccountType.Prospect)) {
                        tabs.addTab(historyTab)
                        true
                    }else{
                        false
                    }
                }

                //set tab position depending on what tabs were made
                tabPosition = when{
                    badgesTabAdded -> BADGES
                    rewardsTabAdded -> REWARDS
                    referralsTabAdded -> REFERRALS
                    historyTabAdded -> HISTORY
                    else -> -1
                }

                // if only one tab, set indicator color to white
                if (tabs.tabCount == 1) {
                    tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), com.tordezo.core.R.color.vsWhite))
                }


                // A jump applies only if its tab was added. For a Prospect, jumpToTab = HISTORY
                // leaves the default, because no history tab exists.
                when(jumpToTab) {
                    -1 -> {} // No jump, keep default
                    BADGES -> if (badgesTabAdded) tabPosition = BADGES
                    REWARDS -> if (rewardsTabAdded) tabPosition = REWARDS
                    REFERRALS -> if (referralsTabAdded) tabPosition = REFERRALS
                    HISTORY -> if (historyTabAdded) tabPosition = HISTORY
                    else -> {}
                }



                // The listener must be registered before renderTabPosition selects a tab, or the
                // first selection would attach no fragment.
                tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // Tabs are matched by text because their index depends on which tabs were
                        // added.
                        when (tab.text) {
                            getString(R.string.my_activity_rewards_tab) -> {
                                attachRewardsFragment()
                                tabPosition = REWARDS
                            }
                            getString(R.string.my_activity_badges_tab) -> {
                                attachBadgesFragment()
                                tabPosition = BADGES
                            }
                            getString(R.string.my_activity_referrals_tab) -> {
                                attachReferralsFragment()
                                tabPosition = REFERRALS
                            }
                            getString(R.string.my_activity_history_tab) -> {
                                // The history tab is never added for a Prospect, so this check
                                // only repeats the rule used when the tabs were built.
                                if (it.userState.accountTypeIsNot(AccountType.Prospect)) {
                                    attachHistoryFragment()
                                    tabPosition = HISTORY
                                }
                            }
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    // TabLayout selects the first added tab on its own, before this listener
                    // exists. Selecting it again in renderTabPosition therefore arrives as a
                    // reselect, and forwarding it here still attaches that tab's fragment.
                    override fun onTabReselected(tab: TabLayout.Tab) {
                        onTabSelected(tab)
                    }
                })

                renderTabPosition(rewardsTab, badgesTab, referralsTab, historyTab)

            }
        }

    }

    private fun attachRewardsFragment() {
        // The tag lookup skips the transaction when this fragment is already shown. Because
        // replace removes the previous child, returning to a tab later creates a new fragment.
        if (childFragmentManager.findFragmentByTag(REWARDS_FRAGMENT) == null) {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.tabContainer, RewardsFragment(), REWARDS_FRAGMENT)
                .commit()
        }
    }

    private fun attachBadgesFragment() {
        // Same check-and-replace as the other attach methods, but with a literal tag instead of a
        // constant.
        if (childFragmentManager.findFragmentByTag("BadgesFragment") == null) {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.tabContainer, BadgesFragment(), "BadgesFragment")
                .commit()
        }
    }

    private fun attachReferralsFragment() {
        if (childFragmentManager.findFragmentByTag(REFERRALS_FRAGMENT) == null) {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.tabContainer, ReferralsFragment(), REFERRALS_FRAGMENT)
                .commit()
        }
    }

    private fun attachHistoryFragment() {
        if (childFragmentManager.findFragmentByTag(HISTORY_FRAGMENT) == null) {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.tabContainer, HistoryFragment(), HISTORY_FRAGMENT)
                .commit()
        }
    }

    /**
     * The four tabs are passed in because tabPosition holds an id, not an index. With tabPosition
     * = -1 no case matches and nothing is selected.
     */
    private fun renderTabPosition(rewardsTab: TabLayout.Tab, badgesTab: TabLayout.Tab, referralsTab: TabLayout.Tab, historyTab: TabLayout.Tab) {
        when (tabPosition) {
            REWARDS -> rewardsTab.select()
            BADGES -> badgesTab.select()
            REFERRALS -> referralsTab.select()
            HISTORY -> historyTab.select()
        }

        // Registered here, so it runs once per view, together with the tab setup. Destination 5
        // switches to the history tab and scrolls up. Destination 34 only scrolls up. Both reset
        // the destination to -1 so a redelivered value is not acted on again.
        sharedViewModel.navigate.observe(viewLifecycleOwner) {
            if (it.destination == 5) {
                tabPosition = HISTORY
                // Selecting the history tab goes through the listener, which attaches the history
                // fragment only for accounts that are not Prospect.
                historyTab.select()
                scrollView.smoothScrollTo(0, 0)
                sharedViewModel.setNavigationDestination(-1)
            }

            if(it.destination == 34) {
                scrollView.smoothScrollTo(0, 0)
                sharedViewModel.setNavigationDestination(-1)
            }
        }
    }

    /**
     * The position is a tab id, matched to its tab by label. An id with no tab selects nothing but
     * still updates tabPosition. This must not be called before onCreateView has set tabs.
     */
    fun setTabPosition(position: Int) {
        val label = when (position) {
            BADGES -> getString(R.string.my_activity_badges_tab)
            REWARDS -> getString(R.string.my_activity_rewards_tab)
            REFERRALS -> getString(R.string.my_activity_referrals_tab)
            HISTORY -> getString(R.string.my_activity_history_tab)
            else -> null
        }
        // Scans every tab because ids and indexes differ. For example, with no badges tab, REWARDS
        // (id 1) sits at index 0.
        val tab = (0 until tabs.tabCount).mapNotNull { tabs.getTabAt(it) }.firstOrNull { label != null && it.text == label }
        tabPosition = position
        tab?.select()
    }


    /**
     * Reports a page view on every resume, not only on first display.
     */
    override fun onResume() {
        super.onResume()

        trackPageView(
            this.requireActivity(),
            "My Activity",
        )
    }

    companion object {
        const val TAG = "MyActivityFragment"
        private const val REWARDS_FRAGMENT = "REWARDS_FRAGMENT"
        private const val REFERRALS_FRAGMENT = "REFERRALS_FRAGMENT"
        private const val HISTORY_FRAGMENT = "HISTORY_FRAGMENT"

        private const val JUMP_TO_TAB = "jump_to_tab"
        /**
         * Tab ids used by tabPosition, jumpToTab, setTabPosition and newInstance. They are not
         * TabLayout indexes.
         */
        const val BADGES = 0
        const val REWARDS = 1
        const val REFERRALS = 2
        const val HISTORY = 3

        /**
         * The jump id is read back in onCreateView. Pass -1 for no jump; an id whose tab is not
         * added falls back to the default tab.
         */
        fun newInstance(jumpToTab: Int): MyActivityFragment {
            val fragment = MyActivityFragment()
            val bundle = Bundle()
            bundle.putInt(JUMP_TO_TAB, jumpToTab)
            fragment.arguments = bundle
            return fragment
        }

    }
}
