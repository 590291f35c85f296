/*
 * Plays a staged success screen: a Lottie animation runs first, then one of two sequences of views
 * appears, either a reward sequence or a badge sequence, and it ends with buttons that finish the
 * activity. The mode and the badge title come from the fragment arguments, which newInstance
 * builds. When the Lottie animation ends, control passes to onAnimationEnd. There the field
 * animationOrder works as a step counter: each step sets the next value and then starts a view
 * animation whose listener is this fragment. resetPage hides every staged view so that replay can
 * start again from the Lottie animation.
 */
package com.tordezo.checkin.ui

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.tordezo.SharedViewModel
import com.tordezo.checkin.R
import com.tordezo.core.R as CoreR
import org.koin.androidx.viewmodel.ext.android.viewModel

class SuccessAnimationFragment : Fragment(), Animation.AnimationListener {
    private val sharedViewModel: SharedViewModel by viewModel()
    /**
     * Step counter for the animation chain: values 1 to 5 drive the reward sequence and 6 to 8
     * drive the badge sequence. A value of 0 matches no branch in onAnimationEnd, so the chain
     * stops.
     */
    private var animationOrder = 0
    private lateinit var congratulations: TextView
    private lateinit var onYour: TextView
    private lateinit var burnEarn: ImageView
    private lateinit var monthlyReward: TextView
    private lateinit var getIt: TextView
    private lateinit var replay: TextView
    private lateinit var beingAwesome: TextView
    private lateinit var closeButton: TextView
    private lateinit var claimRewardButton: MaterialButton
    private lateinit var rewardScrollView: NestedScrollView
    private lateinit var lottieImage: LottieAnimationView
    private lateinit var rewardSuccessLinearLayout: LinearLayout
    private lateinit var youGotThe: TextView
    private lateinit var trophyImage: ImageView
    private lateinit var badgeTitle: TextView
    private lateinit var badgeSubTitle: TextView
    private lateinit var greatJob: TextView
    private lateinit var viewBadgeButton: MaterialButton
    private lateinit var badgeReplay: TextView
    private lateinit var badgeSuccessLinearLayout: LinearLayout
    private lateinit var badgeScrollView: NestedScrollView
    /**
     * Stays true only when the fragment has no arguments bundle at all. When a bundle exists but
     * lacks the key, onCreate sets it to false.
     */
    private var isReward: Boolean = true
    /**
     * The empty value is kept only when there are no arguments. When the key is absent or null,
     * getString falls back to "BADGE ACHIEVED".
     */
    private var badgeTitleMessage = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isReward = it.getBoolean(IS_REWARD_TYPE, false)
            badgeTitleMessage = it.getString(BADGE_TITLE, "BADGE ACHIEVED")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_success_animation, container, false)
        // Must run first: resetPage, setListeners and startInitialAnimation all touch the lateinit
        // view fields, and reading them before assignment throws.
        setReferences(view)
        resetPage()
        setListeners()
        startInitialAnimation()

        return view
    }

    private fun setReferences(view: View) {
        congratulations = view.findViewById(R.id.congratulations_textview)
        onYour = view.findViewById(R.id.on_your_textview)
        burnEarn = view.findViewById(R.id.burn_earn_imageview)
        monthlyReward = view.findViewById(R.id.monthly_reward_textview)
        getIt = view.findViewById(R.id.now_go_get_it_textview)
        replay = view.findViewById(R.id.replay_textview)
        beingAwesome = view.findViewById(R.id.being_awesome_textview)
        closeButton = view.findViewById(R.id.close)
        claimRewardButton = view.findViewById(R.id.claim_reward_button)
        rewardScrollView = view.findViewById(R.id.reward_scroll_view)
        lottieImage = view.findViewById(R.id.lottie_animation)
        rewardSuccessLinearLayout = view.findViewById(R.id.reward_success_linear_layout)
        youGotThe = view.findViewById(R.id.badge_you_got_the_textview)
        trophyImage = view.findViewById(R.id.badge_imageview)
        badgeTitle = view.findViewById(R.id.badge_title_textview)
        badgeSubTitle = view.findViewById(R.id.badge_textview)
        greatJob = view.findViewById(R.id.badge_great_job_textview)
        viewBadgeButton = view.findViewById(R.id.badge_see_badge_button)
        badgeReplay = view.findViewById(R.id.badge_replay_textview)
        badgeSuccessLinearLayout = view.findViewById(R.id.badge_success_linear_layout)
        badgeScrollView = view.findViewById(R.id.badge_scroll_view)
    }

    private fun setListeners() {
        // The close button finishes the activity without recording any navigation destination.
        closeButton.setOnClickListener {
            requireActivity().finish()
        }
        claimRewardButton.setOnClickListener {
            // Stores 7 on the view model before finishing, so the value is set before the activity
            // goes away.
            sharedViewModel.setNavigationDestination(7)
            requireActivity().finish()
        }
        viewBadgeButton.setOnClickListener {
            // Same pattern as the claim button but with 8, used by the badge sequence.
            sharedViewModel.setNavigationDestination(8)
            requireActivity().finish()
        }
        // Both replay buttons restart the whole flow from the Lottie animation, not from the step
        // that was last shown.
        badgeReplay.setOnClickListener {
            startInitialAnimation()
        }
        replay.setOnClickListener {
            startInitialAnimation()
        }
    }

    private fun startInitialAnimation() {
        val bounceAnimation =
            AnimationUtils.loadAnimation(requireContext(), CoreR.anim.slide_in)
        // The first bounce animation reports to this fragment, so its end enters onAnimationEnd
        // with the order that the Lottie callback set.
        bounceAnimation.setAnimationListener(this)

        resetPage()

        // Each replay adds a new Lottie listener. Without this removal, the earlier listeners
        // would also fire when the animation ends, running the branch below more than once and
        // restarting the chain several times.
        lottieImage.removeAllAnimatorListeners()
        lottieImage.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Chooses the sequence. The reward path sets order 1 and bounces congratulations in;
            // the badge path sets order 6, fills the badge title text and bounces youGotThe in.
            // The order is set before startAnimation so that the end callback sees it.
            override fun onAnimationEnd(animation: Animator) {
                if (isReward) {
                    animationOrder = 1
                    lottieImage.visibility = View.GONE
                    rewardScrollView.visibility = View.VISIBLE
                    rewardSuccessLinearLayout.visibility = View.VISIBLE
                    congratulations.visibility = View.VISIBLE
                    congratulations.startAnimation(bounceAnimation)
                } else {
                    badgeTitle.text = badgeTitleMessage
                    animationOrder = 6
                    lottieImage.visibility = View.GONE
                    badgeScrollView.visibility = View.VISIBLE
                    badgeSuccessLinearLayout.visibility = View.VISIBLE
                    youGotThe.visibility = View.VISIBLE
                    youGotThe.startAnimation(bounceAnimation)
                }


            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        lottieImage.playAnimation()
    }

    /**
     * Containers get GONE, but their children get INVISIBLE. INVISIBLE views keep their layout
     * space, so content does not shift as each one is revealed. Only the Lottie view is left
     * visible.
     */
    private fun resetPage() {
        rewardScrollView.visibility = View.GONE
        rewardSuccessLinearLayout.visibility = View.GONE
        congratulations.visibility = View.INVISIBLE
        onYour.visibility = View.INVISIBLE
        burnEarn.visibility = View.INVISIBLE
        monthlyReward.visibility = View.INVISIBLE
        getIt.visibility = View.INVISIBLE
        beingAwesome.visibility = View.INVISIBLE
        claimRewardButton.visibility = View.INVISIBLE
        replay.visibility = View.INVISIBLE
        closeButton.visibility = View.INVISIBLE

        badgeSuccessLinearLayout.visibility = View.GONE
        badgeScrollView.visibility = View.GONE
        youGotThe.visibility = View.INVISIBLE
        trophyImage.visibility = View.INVISIBLE
        badgeTitle.visibility = View.INVISIBLE
        badgeSubTitle.visibility = View.INVISIBLE
        greatJob.visibility = View.INVISIBLE
        viewBadgeButton.visibility = View.INVISIBLE
        badgeReplay.visibility = View.INVISIBLE

        lottieImage.visibility = View.VISIBLE

    }

    companion object {
        private const val BADGE_TITLE = "BADGE_TITLE"
        const val IS_REWARD_TYPE = "isRewardType"
        const val TAG = "RewardSuccessAnimationFragment"
        /**
         * Builds the argument bundle that onCreate reads back. IS_REWARD_TYPE is public, but
         * BADGE_TITLE is private, so callers outside this class can only set the title through
         * this factory.
         */
        fun newInstance(isReward: Boolean, title: String): SuccessAnimationFragment {
            val fragment = SuccessAnimationFragment()
            val args = Bundle()
            args.putBoolean(IS_REWARD_TYPE, isReward)
            args.putString(BADGE_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAnimationStart(animation: Animation?) {
    }

    /**
     * Each branch advances animationOrder, makes its views visible and loads a fresh Animation
     * whose listener is this fragment, so the next end callback runs the next branch. Reward
     * example: congratulations ends at 1, then onYour at 2, burnEarn at 3, monthlyReward at 4, the
     * getIt and beingAwesome pair at 5, and finally the buttons, which set order 0.
     */
    override fun onAnimationEnd(animation: Animation?) {
        when (animationOrder) {
            1 -> {
                animationOrder = 2
                val bounceAnimation =
                    AnimationUtils.loadAnimation(requireContext(), CoreR.anim.slide_in)
                bounceAnimation.setAnimationListener(this)
                onYour.visibility = View.VISIBLE
                onYour.startAnimation(bounceAnimation)
            }

            // The name fadeInAnimation notwithstanding, this step loads the slide_in resource, the
            // same one used in step 3.
            2 -> {
                animationOrder = 3
                val fadeInAnimation =
                    AnimationUtils.loadAnimation(requireContext(), CoreR.anim.slide_in)
                fadeInAnimation.setAnimationListener(this)
                burnEarn.visibility = View.VISIBLE
                burnEarn.startAnimation(fadeInAnimation)
            }

            3 -> {
                animationOrder = 4
                val fadeInAnimation =
                    AnimationUtils.loadAnimation(requireContext(), CoreR.anim.slide_in)
                fadeInAnimation.setAnimationListener(this)
                monthlyReward.visibility = View.VISIBLE
                monthlyReward.startAnimation(fadeInAnimation)
            }

            // Two animations run at once, but only topToBottomAnimation has a listener, so step 5
            // is entered exactly once. Both durations are forced to 500 ms so the pair finishes
            // together.
            4 -> {
                animationOrder = 5

                val bottomToTopAnimation =
                    AnimationUtils.loadAnimation(requireContext(), CoreR.anim.slide_in)
                val topToBottomAnimation =
                    AnimationUtils.loadAnimation(requireContext(), CoreR.anim.slide_in_reverse)
                bottomToTopAnimation.duration = 500
                topToBottomAnimation.duration = 500

                topToBottomAnimation.setAnimationListener(this)
                getIt.visibility = View.VISIBLE
                beingAwesome.visibility = View.VISIBLE
                getIt.startAnimation(bottomToTopAnimation)
                beingAwesome.startAnimation(topToBottomAnimation)
            }

            // The order is reset to 0 first. One fadeIn instance is started on three views with
            // this as listener, and any end callbacks it produces find order 0 and match no
            // branch, so the reward chain ends here.
            5 -> {
                animationOrder = 0
                val fadeInAnimation = AnimationUtils.loadAnimation(requireContext(), CoreR.anim.fade_in)
                fadeInAnimation.duration = 1000
                fadeInAnimation.setAnimationListener(this)
                claimRewardButton.visibility = View.VISIBLE
                replay.visibility = View.VISIBLE
                closeButton.visibility = View.VISIBLE

                claimRewardButton.startAnimation(fadeInAnimation)
                replay.startAnimation(fadeInAnimation)
                closeButton.startAnimation(fadeInAnimation)
            }

            // Only the trophy fade-in reports back. The slide instance shared by badgeTitle and
            // badgeSubTitle has no listener, so it cannot advance the chain a second time.
            6 -> {
                animationOrder = 7
                val fadeInAnimation =
                    AnimationUtils.loadAnimation(requireContext(), CoreR.anim.fade_in)
                val slideLeftToRight =
                    AnimationUtils.loadAnimation(requireContext(), CoreR.anim.slide_in)
                fadeInAnimation.setAnimationListener(this)
                trophyImage.visibility = View.VISIBLE
                badgeTitle.visibility = View.VISIBLE
                badgeSubTitle.visibility = View.VISIBLE
                trophyImage.startAnimation(fadeInAnimation)
                badgeTitle.startAnimation(slideLeftToRight)
                badgeSubTitle.startAnimation(slideLeftToRight)
            }

            // beingAwesome is revealed in both sequences. Unlike step 4, no duration is overridden
            // here, so both animations keep the timing from their resources, and only the reverse
            // slide advances to step 8.
            7 -> {
                animationOrder = 8
                val bottomToTopAnimation =
                    AnimationUtils.loadAnimation(requireContext(), CoreR.anim.slide_in)
                val topToBottomAnimation =
                    AnimationUtils.loadAnimation(requireContext(), CoreR.anim.slide_in_reverse)
                topToBottomAnimation.setAnimationListener(this)
                greatJob.visibility = View.VISIBLE
                beingAwesome.visibility = View.VISIBLE
                greatJob.startAnimation(bottomToTopAnimation)
                beingAwesome.startAnimation(topToBottomAnimation)
            }

            // This is the badge counterpart of step 5: the order drops to 0 before the shared
            // fade-in starts, so its end callbacks do nothing.
            8 -> {
                animationOrder = 0
                val fadeInAnimation = AnimationUtils.loadAnimation(requireContext(), CoreR.anim.fade_in)
                fadeInAnimation.setAnimationListener(this)
                viewBadgeButton.visibility = View.VISIBLE
                badgeReplay.visibility = View.VISIBLE
                closeButton.visibility = View.VISIBLE

                viewBadgeButton.startAnimation(fadeInAnimation)
                badgeReplay.startAnimation(fadeInAnimation)
                closeButton.startAnimation(fadeInAnimation)
            }
        }

    }

    /**
     * Required by Animation.AnimationListener; no step reacts to repeats.
     */
    override fun onAnimationRepeat(animation: Animation?) {
    }


}
