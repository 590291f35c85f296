/*
 * Shows a home-screen list of badges taken from the view model's badge data, and hides the whole
 * tracker when that list is null or empty. In onCreateView the views are looked up and the
 * overview click listener is set. Then onActivityCreated starts observing the data, and each
 * emission first reads an animation flag from the private preferences opened in onAttach, then
 * builds a fresh adapter. Tapping a badge calls back into navigateToBadgeDetails, which opens the
 * details activity.
 */
package com.tordezo.home.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AbstractVasaFragment
import com.tordezo.SharedViewModel
import com.tordezo.adapter.BadgeListAdapter
import com.tordezo.contract.BadgeSelection
import com.tordezo.extensions.px
import com.tordezo.home.R
import com.tordezo.home.viewmodel.BadgeProgressTrackerViewModel
import com.tordezo.model.BadgeSections
import com.tordezo.model.Badges
import com.tordezo.myactivity.ui.activitiy.BadgeDetailsActivity
import com.tordezo.util.AnimationCondition
import org.koin.androidx.viewmodel.ext.android.viewModel

class BadgeProgressTrackerFragment : AbstractVasaFragment(), BadgeSelection {

    private val viewModel: BadgeProgressTrackerViewModel by viewModel()
    private val sharedViewModel: SharedViewModel by viewModel()

    private lateinit var badgesRecyclerView: RecyclerView
    private lateinit var badgesOverviewButton: TextView
    private lateinit var badgesTrackerLinearLayout: LinearLayout

    /**
     * Stays false until the first emission, then is reset by setAnimation before every adapter
     * build.
     */
    private var shouldAnimate: Boolean = false

    private lateinit var preferenceManager: SharedPreferences

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before any view exists, so these preferences are open by the time
        // setAnimation reads them on the first emission.
        preferenceManager = context.getSharedPreferences(HOME_BADGE_PREFERENCES_KEY, Context.MODE_PRIVATE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_badge_progress_tracker, container, false)
        setReferences(v)
        setListeners()
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The flag is refreshed before the list is rebuilt, so the new adapter always gets the
        // current animation decision.
        viewModel.badgeData.observe(viewLifecycleOwner) { badgesInfo ->
            setAnimation()
            onBadgesDetailsReceived(badgesInfo!!)
        }
    }

    private fun setListeners() {
        badgesOverviewButton.setOnClickListener {
            // Destination 8 is the badges overview
            sharedViewModel.setNavigationDestination(8)
        }
    }

    private fun onBadgesDetailsReceived(badgesInfo: BadgeProgressTrackerViewModel.BadgesViewModelState) {
        if (!badgesInfo.badgeDetails.isNullOrEmpty()) {
            badgesTrackerLinearLayout.visibility = View.VISIBLE

            val layoutParams = badgesRecyclerView.layoutParams as LinearLayout.LayoutParams
            // The list gets a fixed height so every item shows without inner scrolling; for
            // example, 3 badges give 85 × 3 = 255 dp, converted to pixels.
            layoutParams.height = DEFAULT_BADGE_ITEM_HEIGHT.px * badgesInfo.badgeDetails.size
            badgesRecyclerView.layoutParams = layoutParams

            badgesRecyclerView.layoutManager = LinearLayoutManager(context)
            // A new adapter is made on every emission, passing this fragment as the BadgeSelection
            // callback for taps.
            badgesRecyclerView.adapter = BadgeListAdapter(
                requireContext(),
                this,
                badgesInfo.badgeDetails,
                shouldAnimate,
                BadgeSections.HOME_SCREEN
            )
        } else {
            badgesTrackerLinearLayout.visibility = View.GONE
        }
    }
    private fun setAnimation() {
        shouldAnimate = AnimationCondition(preferenceManager).canAnimate()
    }
    private fun navToBadgeDetails(badgeSelected: Badges) {
        val intent = Intent(context, BadgeDetailsActivity::class.java)
        // putExtra only accepts Badges here because it is a Parcelable or Serializable type.
        intent.putExtra("main_badge", badgeSelected)
        startActivity(intent)
    }

    private fun setReferences(v: View) {
        badgesOverviewButton = v.findViewById(R.id.badges_overview_button)
        badgesRecyclerView = v.findViewById(R.id.badge_progress_tracker_recyclerview)
        badgesTrackerLinearLayout = v.findViewById(R.id.badges_progress_tracker_linear_layout)
    }

    /**
     * Called by the adapter through BadgeSelection when a badge is tapped.
     */
    override fun navigateToBadgeDetails(badgeSelected: Badges) {
        navToBadgeDetails(badgeSelected)
    }

    companion object {
        const val TAG = "BadgeProgressTrackerFragment"
        private const val DEFAULT_BADGE_ITEM_HEIGHT = 85 //Dp
        const val HOME_BADGE_PREFERENCES_KEY = "homeBadgePreferenceKey"

        /**
         * The arguments bundle is empty; the fragment gets its data only from the observed view
         * model.
         */
        fun newInstance(): BadgeProgressTrackerFragment {
            val args = Bundle()
            val fragment = BadgeProgressTrackerFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
