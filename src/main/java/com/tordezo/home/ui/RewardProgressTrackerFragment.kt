/*
 * Shows up to four reward progress rows from RewardProgressTrackerViewModel state, and hides the
 * whole tracker section when there are no details. The preferences opened in onAttach feed
 * AnimationCondition, which decides on each state update whether the new adapter animates its
 * rows. Calls run in lifecycle order: onAttach opens the preferences, onCreateView binds the views
 * and the button listener, and onActivityCreated starts observing. Every emitted state rebuilds
 * the list from scratch. The overview button only passes a destination value to SharedViewModel
 * and leaves the navigation to it.
 */
package com.tordezo.home.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AbstractVasaFragment
import com.tordezo.SharedViewModel
import com.tordezo.adapter.RewardsProgressListAdapter
import com.tordezo.extensions.getPx
import com.tordezo.home.R
import com.tordezo.home.viewmodel.RewardProgressTrackerViewModel
import com.tordezo.pac.members.PACRewardDetailResponse
import com.tordezo.util.AnimationCondition
import org.koin.androidx.viewmodel.ext.android.viewModel

class RewardProgressTrackerFragment: AbstractVasaFragment(){

    private val viewModel: RewardProgressTrackerViewModel by viewModel()
    private val sharedViewModel: SharedViewModel by viewModel()

    /**
     * Private preferences file named by HOME_REWARD_PREFERENCES_KEY and handed to
     * AnimationCondition.
     */
    private lateinit var preferenceManager: SharedPreferences
    private lateinit var rewardsRecyclerView: RecyclerView
    private lateinit var rewardsOverviewButton: TextView
    private lateinit var rewardsTrackerLinearLayout: LinearLayout
    /**
     * Refreshed by setAnimation just before each list rebuild and passed to the adapter.
     */
    private var shouldAnimate: Boolean = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferenceManager = context.getSharedPreferences(HOME_REWARD_PREFERENCES_KEY, Context.MODE_PRIVATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_reward_progress_tracker, container, false)
        setReferences(view)
        setListeners()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed. setAnimation
        // runs first so the adapter gets the current animation choice.
        viewModel.getStateData().observe(viewLifecycleOwner, Observer {
            setAnimation()
            onRewardsDetailsReceived(it)
        })
    }

    private fun setListeners(){
        rewardsOverviewButton.setOnClickListener {
            sharedViewModel.setNavigationDestination(7)
        }
    }

    private fun onRewardsDetailsReceived(rewardsInfo: RewardProgressTrackerViewModel.RewardsViewModelState){
            val rewardDetails = rewardsInfo.rewardDetails
            // On null or empty details the section is hidden, and any earlier adapter stays
            // attached but unseen.
            if(rewardDetails.isNullOrEmpty()){
                rewardsTrackerLinearLayout.visibility = View.GONE
            }
            else{
                val layoutParams = rewardsRecyclerView.layoutParams
                var rewards = PACRewardDetailResponse.fromDto(rewardDetails)
                // Only the first four rewards are kept. For example, six rewards become indices 0
                // to 3, so four rows.
                if (rewards.size > 4) { rewards = rewards.slice(IntRange(0, 3)) }
                // The height is set explicitly to row count times 65.getPx(), so three rewards
                // give 3 * 65.getPx().
                layoutParams.height = rewards.size*65.getPx()
                rewardsRecyclerView.layoutParams = layoutParams
                rewardsTrackerLinearLayout.visibility = View.VISIBLE
                // A new layout manager and adapter are set on every update and replace the
                // previous ones.
                rewardsRecyclerView.layoutManager = LinearLayoutManager(context)
                rewardsRecyclerView.adapter = RewardsProgressListAdapter(rewards, rewardsInfo.earned, shouldAnimate)
            }

    }

    private fun setAnimation(){
        val AnimationCondition = AnimationCondition(preferenceManager)
        shouldAnimate = AnimationCondition.canAnimate()
    }


    private fun setReferences(view: View){
        rewardsOverviewButton = view.findViewById(R.id.rewards_overview_button)
        rewardsRecyclerView = view.findViewById(R.id.reward_progress_tracker_recyclerview)
        rewardsTrackerLinearLayout = view.findViewById(R.id.rewards_progress_tracker_linear_layout)
    }

    companion object {
        const val TAG = "RewardProgressTrackerFragment"
        const val HOME_REWARD_PREFERENCES_KEY = "homeRewardPreferenceKey"

        /**
         * The arguments bundle is empty, because the fragment takes no parameters.
         */
        fun newInstance(): RewardProgressTrackerFragment {

            val args = Bundle()

            return RewardProgressTrackerFragment().apply {
                arguments = args
            }
        }
    }
}
