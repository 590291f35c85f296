/*
 * Shows a swipeable set of What's New pages once the view model reports that user state has
 * finished loading. The view model's userStateData triggers the build: hiding the progress bar,
 * wiring the skip button, building whatsNewList, then attaching the adapter. Which pages appear
 * depends on the hasRewards and hasBadges flags and on the account type in userState. The fragment
 * also listens to page changes, showing the header only on the first page and relabelling the skip
 * button on the last.
 */
package com.tordezo.whatsnew.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tordezo.AbstractVasaFragment
import com.tordezo.AccountType
import com.tordezo.whatsnew.R
import com.tordezo.whatsnew.adapter.WhatsNewAdapter
import com.tordezo.whatsnew.model.WhatsNew
import com.tordezo.whatsnew.viewmodel.WhatsNewViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WhatsNewFragment: AbstractVasaFragment(), ViewPager.OnPageChangeListener {
    companion object {
        const val TAG = "WhatsNewFragment"
        fun newInstance(): WhatsNewFragment {
            return WhatsNewFragment()
        }
    }

    /**
     * Resolved through Koin, so it comes from the module's viewModel definition.
     */
    private val viewModel: WhatsNewViewModel by viewModel()
    private lateinit var progressBar: ProgressBar
    private lateinit var viewPager: ViewPager
    private lateinit var viewPagerTab: TabLayout
    private lateinit var whatsNewAdapter: WhatsNewAdapter
    private lateinit var skip: TextView
    private lateinit var updateTitle: TextView
    /**
     * Filled by getAssets and handed to the adapter; onPageSelected also reads its size to detect
     * the last page.
     */
    private val whatsNewList: MutableList<WhatsNew> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_whats_new, container, false)
        setReferences(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Nothing is built while isLoading is true, so the progress bar stays until a non-loading
        // state arrives.
        viewModel.userStateData.observe(viewLifecycleOwner) {
            if (!it.isLoading) {
                progressBar.visibility = View.GONE
                setListeners()
                getAssets(it.hasRewards, it.hasBadges)
                setViewPager()
            }
        }
    }

    /**
     * Must run before the observer fires, because every lateinit view is first assigned here.
     */
    private fun setReferences(view: View) {
        progressBar = view.findViewById(R.id.progressBar)
        viewPager = view.findViewById(R.id.whats_new_viewpager)
        viewPagerTab = view.findViewById(R.id.whats_new_tab_layout)
        skip = view.findViewById(R.id.whats_new_skip)
        updateTitle = view.findViewById(R.id.whats_new_header)
    }

    private fun setListeners() {
        skip.setOnClickListener {
            activity?.finish()
        }
    }

    private fun getAssets(hasRewards: Boolean, hasBadges: Boolean) {
        // Rewards are hidden from Employee accounts and badges from Prospect accounts; for
        // example, an Employee with both flags true gets the badges page and the final updates
        // page, two pages in all.
        if (viewModel.userState != null && viewModel.userState?.accountType != AccountType.Employee && hasRewards) {
            whatsNewList.add(WhatsNew(R.drawable.rewards_optimized,
                    getString(R.string.whats_new_rewards_header),
                    getString(R.string.whats_new_rewards_description)))
        }

        if (viewModel.userState != null && viewModel.userState?.accountType != AccountType.Prospect && hasBadges) {
            whatsNewList.add(WhatsNew(R.drawable.badges_optimized,
                    getString(R.string.whats_new_badges_header),
                    getString(R.string.whats_new_badges_description)))
        }

        // Appended unconditionally, so the list is never empty and this page is always last.
        whatsNewList.add(WhatsNew(assetLink = null, title = "OTHER UPDATES", bulletPoints = mutableListOf(
                "Burn and Earn Program is now launched!",
                "Your progress will be tracked on Studio class check-in, and on the homescreen for rewards and badges.",
                "Added new settings page to disable enable specific notifications.",
                "Fixed various bugs across the app."
        )))
    }

    private fun setViewPager() {
        // autoRefresh is true, so the tabs fill in when the adapter is set two lines later.
        viewPagerTab.setupWithViewPager(viewPager, true)
        viewPagerTab.setBackgroundColor(Color.TRANSPARENT)
        viewPager.addOnPageChangeListener(this)
        // A limit equal to the page count keeps every page alive instead of recreating them while
        // swiping.
        viewPager.offscreenPageLimit = whatsNewList.size
        whatsNewAdapter = WhatsNewAdapter(context!!, whatsNewList)
        viewPager.adapter = whatsNewAdapter
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * With three pages, position 2 is the last, so its button reads continue_skip while positions
     * 0 and 1 read skip.
     */
    override fun onPageSelected(position: Int) {
        updateTitle.visibility = if (position == 0) View.VISIBLE else View.GONE
        skip.text = when (position) {
            whatsNewList.size - 1 -> {
                getString(R.string.continue_skip)
            }
            else -> {
                getString(R.string.skip)
            }
        }
    }
}
