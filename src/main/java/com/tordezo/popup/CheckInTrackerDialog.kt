/*
 * Shows a dialog with a monthly reward check-in tracker and a badge tracker, each with a progress
 * bar, and hides whichever section has no data. newInstance puts the reward details, badge
 * details, check-in count and animate flag into the arguments and sets the listener directly;
 * onCreate reads the arguments back before onCreateView binds the views and fills them. Both
 * progress bars count 1000 units per check-in, so max, progress and animation values are all
 * scaled by 1000. When reward data exists, a "+1" label bounces in, fades out, and is replaced by
 * a fading-in status line, with each step started from onAnimationEnd according to animationOrder.
 */
package com.tordezo.popup

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tordezo.animations.ProgressBarAnimation
import com.tordezo.contract.RewardTracker
import com.tordezo.core.R
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.extensions.getDp
import com.tordezo.extensions.isViewFullyVisible
import com.tordezo.model.Badges
import com.tordezo.model.RewardDetailsInfo
import org.joda.time.LocalDate

/**
 * Implements AnimationListener so that the end of each step in its own "+1" animation chain calls
 * back into onAnimationEnd.
 */
class CheckInTrackerDialog : DialogFragment(), Animation.AnimationListener {

    private lateinit var checkInsSoFar: TextView
    private lateinit var currentMonth: TextView
    private lateinit var checkInLeft: TextView
    private lateinit var encourageMessage: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var plusOne: TextView
    private lateinit var checkInStatus: TextView
    private lateinit var cancelButton: TextView
    private lateinit var badgeCheckInsSoFar: TextView
    private lateinit var badgeCheckInLeft: TextView
    private lateinit var rewardTrackerSubHeader: TextView
    private lateinit var rewardTrackerHeader: TextView
    private lateinit var badgeTrackerHeader: TextView
    private lateinit var badgeTitle: TextView
    private lateinit var badgeProgressBar: ProgressBar
    private lateinit var progressTrackerLinearLayout: LinearLayout
    private lateinit var badgeProgressTrackerLinearLayout: LinearLayout
    private lateinit var rewardsTrackerLinearLayout: LinearLayout
    private lateinit var badgeTrackerLinearLayout: LinearLayout

    /**
     * A null reward hides the whole reward section and skips the "+1" chain; a null badge hides
     * only the badge section.
     */
    private var rewardDetailsInfo: RewardDetailsInfo? = null
    private var badgeDetailsInfo: Badges? = null
    private var currentNumberOfCheckIns = 0
    /**
     * When true, progress bars fill by animation after a 2 second delay; when false, progress is
     * set at once.
     */
    private var animate: Boolean = false
    /**
     * Assigned only in newInstance and never stored in the arguments bundle.
     */
    private lateinit var listener: RewardTracker
    /**
     * Starts at FADE_OUT_ANIM, so the end of the bounce schedules the fade-out; it switches to
     * FADE_IN_ANIM before the fade-out ends, and the fade-in gets no listener, so the chain stops
     * there.
     */
    private var animationOrder: Int =1

    companion object {
        private const val REWARD_DETAILS = "rewardDetails"
        private const val BADGE_DETAILS = "badgeDetails"
        private const val CHECK_INS = "checkIns"
        private const val ANIMATE = "animate"
        private const val FADE_OUT_ANIM =1
        private const val FADE_IN_ANIM =2

        /**
         * Returns the fragment typed as DialogFragment; the listener goes straight into the
         * instance field, while everything else goes through the arguments bundle.
         */
        fun newInstance(rewardDetailsInfo: RewardDetailsInfo?, badgeDetailsInfo: Badges?, currentNumberOfCheckIns: Int, animate: Boolean, listener: RewardTracker): DialogFragment {
            val args = Bundle()
            val fragment =
                CheckInTrackerDialog()
            fragment.arguments = args
            args.putParcelable(REWARD_DETAILS, rewardDetailsInfo)
            args.putParcelable(BADGE_DETAILS, badgeDetailsInfo)
            args.putInt(CHECK_INS, currentNumberOfCheckIns)
            args.putBoolean(ANIMATE, animate)
            fragment.listener = listener

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values are read only when the returned bundle is not Bundle.EMPTY; otherwise the fields
        // keep their defaults of null, 0 and false.
        getArgumentsSafely().let {
            if (it != Bundle.EMPTY) {
                rewardDetailsInfo = arguments?.getParcelable(REWARD_DETAILS)
                badgeDetailsInfo = arguments?.getParcelable(BADGE_DETAILS)
                currentNumberOfCheckIns = arguments?.getInt(CHECK_INS) ?: 0
                animate = arguments?.getBoolean(ANIMATE) ?: false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_check_in_tracker_dialog, container, false)
        // Must run first, because every later call here uses the lateinit view fields it assigns.
        setReferences(view)
        setListeners()
        setEncouragement()
        onRewardsDataReceived()
        onBadgeDataReceived()
        setScreenSize()
        if(rewardDetailsInfo != null) {
            setAnimations()
        }
        return view
    }

    private fun setReferences(view: View) {
        checkInsSoFar = view.findViewById(R.id.check_in_so_far)
        currentMonth = view.findViewById(R.id.current_month_view)
        checkInLeft = view.findViewById(R.id.check_in_to_go)
        encourageMessage = view.findViewById(R.id.encourage_message)
        progressBar = view.findViewById(R.id.reward_item_progress_bar)
        plusOne = view.findViewById(R.id.plus_one)
        checkInStatus = view.findViewById(R.id.check_in_status)
        cancelButton = view.findViewById(R.id.cancel_button)
        badgeCheckInsSoFar = view.findViewById(R.id.badge_check_in_so_far)
        badgeCheckInLeft = view.findViewById(R.id.badge_check_in_to_go)
        rewardTrackerSubHeader = view.findViewById(R.id.reward_tracker_sub_header)
        rewardTrackerHeader = view.findViewById(R.id.reward_tracker_header)
        badgeTrackerHeader = view.findViewById(R.id.badge_tracker_header)
        badgeTitle = view.findViewById(R.id.badge_title_view)
        badgeProgressBar = view.findViewById(R.id.badge_item_progress_bar)
        progressTrackerLinearLayout = view.findViewById(R.id.progress_tracker_linear_layout)
        badgeProgressTrackerLinearLayout = view.findViewById(R.id.badge_progress_tracker_linear_layout)
        rewardsTrackerLinearLayout = view.findViewById(R.id.rewards_tracker_linear_layout)
        badgeTrackerLinearLayout = view.findViewById(R.id.badge_tracker_linear_layout)
    }

    private fun setListeners() {
        cancelButton.setOnClickListener {
            // A dialog rebuilt by the system has no listener, so it dismisses itself.
            if (::listener.isInitialized) listener.dismiss() else dismiss()
        }
    }

    private fun setEncouragement() {
        // Without reward data only the badge-only encouragement text is shown.
        if (rewardDetailsInfo != null) {
            encourageMessage.text =
                when (currentNumberOfCheckIns) {
                    0 -> getString(R.string.encourage_message_0p)
                    else -> {
                        // The percentage is check-ins divided by the required count, times 100,
                        // truncated: 1 of 5 gives 20 and the first message, 3 of 5 gives 60 and
                        // the 50 percent message, 4 of 5 gives 80 and the 61 percent message. A
                        // required value of 0.0 divides to Infinity, which toInt turns into
                        // Int.MAX_VALUE, so the last message is chosen.
                        val percentage = when (currentNumberOfCheckIns) {
                            0 -> 0
                            else -> (currentNumberOfCheckIns / (rewardDetailsInfo?.required
                                ?: 0.0) * 100).toInt()
                        }
                        when {
                            percentage in 1 until 50 -> {
                                getString(R.string.encourage_message_0p)
                            }
                            percentage in 50..60 -> {
                                getString(R.string.encourage_message_50p)
                            }
                            percentage > 60 -> {
                                getString(R.string.encourage_message_61p)
                            }
                            else -> {
                                getString(R.string.encourage_message_0p)
                            }
                        }
                    }
                }
        }else{
            encourageMessage.text = getString(R.string.encouragement_badge_only)
        }
    }

    private fun onRewardsDataReceived() {
        if(rewardDetailsInfo != null) {
            checkInsSoFar.text = getString(R.string.rewards_check_ins_so_far, currentNumberOfCheckIns)
            // Scaled by 1000 to match the per-check-in units used in animateProgressBar; a
            // required value of 7.9 is truncated to 7, giving 7000.
            progressBar.max = (rewardDetailsInfo?.required?.toInt() ?: 0) * 1000
            // Joda formats the current date with the "MMMM" pattern, which gives the full month
            // name in the default locale.
            currentMonth.text = LocalDate().toString("MMMM")

            // The count is compared with the required value as a Double, so 5 check-ins against
            // 5.0 counts as reached.
            if (currentNumberOfCheckIns >= (rewardDetailsInfo?.required ?: 0.0)) {
                checkInLeft.text = with(rewardDetailsInfo) {
                    // Reached but not redeemed fills the bar and shows the required amount;
                    // redeemed swaps the background to the complete drawable and shows the
                    // redeemed header instead.
                    if (this?.redeemed == false) {
                        progressBar.progress = progressBar.max
                        context?.getString(R.string.rewards_check_ins_amounts, this.required.toInt())
                    } else {
                        progressBar.background = context?.let { it.getDrawable(R.drawable.reward_progress_bar_background_complete) }
                        // set alpha to the progress of a progress bar to 0 so it is hidden as we already fill the the progress bar background
                        progressBar.progressDrawable.alpha = 0
                        getString(R.string.rewards_progress_redeemed_header)
                    }
                }
            } else {
                // Below the target the bar is filled by animateProgressBar, which also writes the
                // "to go" text into checkInLeft.
                rewardDetailsInfo?.let { animateProgressBar(progressBar, currentNumberOfCheckIns.toFloat(), it.required.toInt(), progressTrackerLinearLayout, true) }
            }
        }else{
            plusOne.visibility = View.GONE
            checkInStatus.visibility = View.GONE
            rewardTrackerSubHeader.visibility = View.GONE
            rewardTrackerHeader.visibility = View.GONE
            rewardsTrackerLinearLayout.visibility = View.GONE
        }
    }

    private fun onBadgeDataReceived() {
        if(badgeDetailsInfo != null) {
            badgeCheckInsSoFar.text = getString(R.string.rewards_check_ins_so_far, badgeDetailsInfo?.currentCheckIn)
            // This raw maximum is replaced by the "to go" text when animateProgressBar runs just
            // below.
            badgeCheckInLeft.text = badgeDetailsInfo?.maxCheckIn.toString()
            badgeTitle.text = badgeDetailsInfo?.header
            badgeProgressBar.max = (badgeDetailsInfo?.maxCheckIn ?: 0) * 1000
            badgeDetailsInfo?.let { animateProgressBar(badgeProgressBar, it.currentCheckIn.toFloat(), it.maxCheckIn, badgeProgressTrackerLinearLayout, false) }
        }else{
            badgeTrackerHeader.visibility = View.GONE
            badgeTrackerLinearLayout.visibility = View.GONE
        }
    }

    private fun animateProgressBar(progressBar: ProgressBar, currentNumberOfCheckIns: Float, maxNumberOfCheckIns: Int, progressTrackerLinearLayout: LinearLayout, isRewardsData: Boolean){
        if (animate) {
            Handler().postDelayed({
                // Local to this delayed block and captured by the scroll listener below, so the
                // animation starts at most once for each call.
                var hasAnimatedBefore = false
                // animation for the progress bar progress
                val anim = ProgressBarAnimation(progressBar, 0f, 1000 * currentNumberOfCheckIns)
                // Takes 100 ms per check-in, capped at one second: 3 check-ins take 300 ms, while
                // 12 take 1000 ms.
                anim.duration = if (100L * currentNumberOfCheckIns.toLong() > 1000) 1000 else 100L * currentNumberOfCheckIns.toLong()

                val scrollBounds = Rect()
                progressTrackerLinearLayout.getHitRect(scrollBounds) // checking visibility range
                // animate progress bar on first load if the check marks and number of check in is visible to user
                if (!hasAnimatedBefore && (progressTrackerLinearLayout.isViewFullyVisible() && progressBar.getLocalVisibleRect(scrollBounds))) {
                    progressBar.startAnimation(anim)
                    hasAnimatedBefore = true
                }
                // add conditions for when user scrolls and progress bar comes into view
                progressTrackerLinearLayout.viewTreeObserver?.addOnScrollChangedListener {
                    if (!hasAnimatedBefore && progressTrackerLinearLayout.isViewFullyVisible() && progressBar.getLocalVisibleRect(scrollBounds)) {
                        progressBar.startAnimation(anim)
                        hasAnimatedBefore = true
                    }
                }
            }
                , 2000)
        }else{
            // Without animation the bar jumps straight to its final value; the Float count is
            // truncated before scaling, so 3.0 gives 3000.
            progressBar.progress = currentNumberOfCheckIns.toInt() * 1000
        }

        if(isRewardsData) {
            // The remaining count is max minus current, so a target of 5 with 3 check-ins shows 2
            // to go.
            checkInLeft.text = getString(R.string.rewards_check_ins_to_go, maxNumberOfCheckIns - currentNumberOfCheckIns.toInt())
            setEncouragement()
        }else{
            badgeCheckInLeft.text = getString(R.string.rewards_check_ins_to_go, maxNumberOfCheckIns - currentNumberOfCheckIns.toInt())
        }
    }

    private fun setAnimations(){
        // The animation is loaded before the delay, while requireContext is still expected to
        // succeed.
        val bounceAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_and_bounce_animation)

        Handler().postDelayed({
            // Skips the "+1" display if the fragment was removed during the one second delay.
            if (!isAdded) return@postDelayed

            plusOne.text = getString(R.string.plus_one, "1")
            plusOne.visibility = View.VISIBLE
            bounceAnim.setAnimationListener(this)
            plusOne.startAnimation(bounceAnim)

        }
            , 1000)
    }

    /**
     * After the bounce ends, waits 1.5 seconds and fades "+1" out; after the fade-out ends, hides
     * "+1" and fades in the check-ins-out-of-required status text.
     */
    override fun onAnimationEnd(animation: Animation?) {
        when(animationOrder){
            FADE_OUT_ANIM -> {
                val  fadeOutAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out)
                Handler().postDelayed({
                    fadeOutAnim.setAnimationListener(this)
                    plusOne.startAnimation(fadeOutAnim)
                    // Set inside the same block that starts the fade-out, so the value has already
                    // changed when that fade-out ends and calls back here.
                    animationOrder = FADE_IN_ANIM
                }
                , 1500)
            }
            FADE_IN_ANIM -> {
                val  fadeInAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)
                plusOne.visibility = View.GONE
                checkInStatus.text = getString(R.string.how_many_check_ins, currentNumberOfCheckIns, rewardDetailsInfo?.required?.toInt())
                checkInStatus.visibility = View.VISIBLE
                checkInStatus.startAnimation(fadeInAnim)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // do nothing
    }

    override fun onAnimationStart(animation: Animation?) {
        // do nothing
    }

    // setting font size for badges title depending on screen size

    private fun setScreenSize(){
        // Height is the whole display's pixel height converted by getDp; branches are tried in
        // order, so shared boundaries go to the earlier branch. Up to 561 gives 10sp, 562 to 601
        // gives 11sp, and 602 or more gives 12sp, so 600 lands on 11sp.
        val height = Resources.getSystem().displayMetrics.heightPixels.getDp()
        if (height <= 480)
            badgeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
        else if (height in 481..561)
            badgeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
        else if (height in 561..601)
            badgeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
        else if (height in 602..661)
            badgeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        else if (height in 661..721)
            badgeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        else if (height in 721..810)
            badgeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        else if (height >= 810)
            badgeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
    }
}
