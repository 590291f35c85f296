/*
 * Renders a reward's progress row: position number, item name, check-in target, percent complete,
 * check mark and progress bar. bindData first undoes any state left from an earlier bind (pending
 * callbacks, scroll listener, animation, background, alpha), then shows either a completed or
 * redeemed state or partial progress. Partial progress goes through animateProgressBar, which
 * delays, then animates when the bar is fully visible, or later from a scroll listener.
 * setScreenSize sizes the name column from the screen height on each bind.
 */
package com.tordezo.adapter

import android.content.res.Resources
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.tordezo.animations.ProgressBarAnimation
import com.tordezo.core.R
import com.tordezo.extensions.getDp
import com.tordezo.extensions.getPx
import com.tordezo.extensions.isViewFullyVisible
import com.tordezo.model.RewardDetailsInfo

/**
 * One reward row; its progress animation runs at most once per bind, tracked by
 * hasAnimatedBefore.
 */
class RewardsProgressListViewHolder(itemView: View, private val parent: ViewGroup) : RecyclerView.ViewHolder(itemView) {
        private val trophyImageItem: TextView = itemView.findViewById(R.id.trophyNumberTextView)
        private val itemNameTextView: TextView = itemView.findViewById(R.id.item_TextView)
        private val percentCompletionTextView: TextView = itemView.findViewById(R.id.percent_completion_textView)
        private val checkInNumber: TextView = itemView.findViewById(R.id.number_checkIns_textView)
        private val checkMarkImage: ImageView = itemView.findViewById(R.id.reward_is_attained_check_box)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.reward_item_progress_bar)
        private val progressTrackerLinearLayout: LinearLayout = itemView.findViewById(R.id.progress_tracker_linear_layout)
        /**
         * Stops the direct path and the scroll listener from both starting the animation; reset to
         * false on every bind.
         */
        private var hasAnimatedBefore: Boolean = false
        /**
         * Captured at construction so a rebind can restore it after a redeemed reward swapped in
         * the complete background.
         */
        private val defaultProgressBackground = progressBar.background
        /**
         * One handler per holder so bindData can cancel a delayed animation still pending from the
         * previous row.
         */
        private val animationHandler = Handler()
        private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    fun bindData(rewardDetailsResponse: RewardDetailsInfo, position:Int, currentNumberOfCheckIns: Double, animate: Boolean) {
        // Rows are numbered from 1, so position 0 shows "1".
        trophyImageItem.text = (position + 1).toString()
        setScreenSize()
        itemNameTextView.text = rewardDetailsResponse.Item
        // Scaled by 1000 to match the animation target; required 10.0 gives max 10000.
        progressBar.max = rewardDetailsResponse.required.toInt() * 1000
        progressBar.background = defaultProgressBackground
        progressBar.progressDrawable.alpha = 255
        animationHandler.removeCallbacksAndMessages(null)
        scrollChangedListener?.let { progressBar.viewTreeObserver.removeOnScrollChangedListener(it) }
        scrollChangedListener = null
        progressBar.clearAnimation()
        hasAnimatedBefore = false

        // Reaching the requirement shows 100 percent; a redeemed reward swaps the background and
        // hides the progress drawable, otherwise the bar is filled to max.
        if (currentNumberOfCheckIns >= rewardDetailsResponse.required) {
            checkInNumber.text = if (rewardDetailsResponse.redeemed) {
                progressBar.background = itemView.context.getDrawable(R.drawable.reward_progress_bar_background_complete)
                progressBar.progressDrawable.alpha = 0 // Make it transparent
                itemView.context.getString(R.string.rewards_progress_redeemed_header)
            } else {
                progressBar.progress = progressBar.max
                itemView.context.getString(R.string.rewards_check_ins_amounts, rewardDetailsResponse.required.toInt())
            }
            percentCompletionTextView.text = itemView.context.getString(R.string.rewards_progress_100_percent)
        } else {
            animateProgressBar(animate, currentNumberOfCheckIns)
            checkInNumber.text = itemView.context.getString(R.string.rewards_check_ins_amounts, rewardDetailsResponse.required.toInt())
            // Totals below 1, such as 0.5, truncate to 0 and show the 0 percent string.
            percentCompletionTextView.text = if (currentNumberOfCheckIns.toInt() == 0) {
                itemView.context.getString(R.string.rewards_progress_0_percent)
            } else {
                // The percent is truncated, not rounded: 3 check-ins of 8 required gives 37.
                val completionDouble = if (currentNumberOfCheckIns != 0.0) {
                    ((currentNumberOfCheckIns / rewardDetailsResponse.required) * 100).toInt().toString()
                } else {
                    "0"
                }
                itemView.context.getString(R.string.rewards_percent_completion, completionDouble)
            }
        }
        // The red check mark marks a reward whose requirement is met, whether or not it was
        // redeemed.
        if (currentNumberOfCheckIns >= rewardDetailsResponse.required) {
            checkMarkImage.setImageDrawable(ResourcesCompat.getDrawable(parent.resources,
                R.drawable.ic_check_mark_red, null));
        } else {
            checkMarkImage.setImageDrawable(ResourcesCompat.getDrawable(parent.resources,
                R.drawable.ic_check_mark, null));
        }
    }

    /**
     * Starts at 0 and waits 200 ms per check-in before animating over 100 ms per check-in, capped
     * at 1000 ms; 4 check-ins wait 800 ms and animate for 400 ms, and 12 animate for 1000 ms.
     */
    private fun animateProgressBar(animate: Boolean, currentNumberOfCheckIns: Double) {
        if (animate) {
            progressBar.progress = 0
            animationHandler.postDelayed({
                val animation = ProgressBarAnimation(progressBar, 0f, currentNumberOfCheckIns.toFloat() * 1000)
                var duration: Long = 100 * currentNumberOfCheckIns.toLong()
                duration = if (duration > 1000) 1000 else duration
                animation.duration = duration
                var rect = android.graphics.Rect()
                progressBar.getHitRect(rect)
                if (!hasAnimatedBefore && progressBar.isViewFullyVisible() && progressBar.getLocalVisibleRect(rect)) {
                    progressBar.startAnimation(animation)
                    hasAnimatedBefore = true
                }
                val listener = ViewTreeObserver.OnScrollChangedListener {
                    // This check tests the whole row's visibility, where the direct check above
                    // tests only the bar.
                    if (!hasAnimatedBefore && itemView.isViewFullyVisible() && progressBar.getLocalVisibleRect(rect)) {
                        progressBar.startAnimation(animation)
                        hasAnimatedBefore = true
                    }
                }
                // Stored so the next bindData can detach it before rebinding.
                scrollChangedListener = listener
                progressBar.viewTreeObserver.addOnScrollChangedListener(listener)
            }, (200 * currentNumberOfCheckIns).toLong())
        } else {
            // Without animation the fractional part is dropped: 2.7 check-ins set progress to
            // 2000.
            progressBar.progress = currentNumberOfCheckIns.toInt() * 1000
        }
    }

    /**
     * Sets the item name's width by the screen height that getDp returns for the system display's
     * pixel height: 90 at 480 or less, rising to 125 from 721 up, each width passed through getPx.
     * The height stays wrap-content in every case.
     */
    private fun setScreenSize() {
        val display = Resources.getSystem().displayMetrics
        val height = getDp(display.heightPixels)
        if (height <= 480) {
            itemNameTextView.layoutParams.width = getPx(90)
            itemNameTextView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (481 <= height && height < 562) {
            itemNameTextView.layoutParams.width = getPx(100)
            itemNameTextView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (561 <= height && height < 602) {
            itemNameTextView.layoutParams.width = getPx(100)
            itemNameTextView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (601 <= height && height < 662) {
            itemNameTextView.layoutParams.width = getPx(105)
            itemNameTextView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (661 <= height && height < 722) {
            itemNameTextView.layoutParams.width = getPx(115)
            itemNameTextView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (721 <= height && height < 811) {
            itemNameTextView.layoutParams.width = getPx(125)
            itemNameTextView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (height >= 810) {
            itemNameTextView.layoutParams.width = getPx(125)
            itemNameTextView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
    }
