/*
 * Binds a list of Badges into rows showing a header, description, check-in count, trophy image and
 * progress bar, and reports taps through BadgeSelection. onBindViewHolder picks the trophy image
 * and tint, decides which progress widgets are visible, then either fills the bar or hands off to
 * animateProgressBar. Animation waits on a timer and on scroll listeners attached to each holder.
 * The adapter-wide hasAnimated and holderList let each holder animate at most once, and stop all
 * animation once as many holders as models have been counted.
 */
package com.tordezo.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.tordezo.animations.ProgressBarAnimation
import com.tordezo.contract.BadgeSelection
import com.tordezo.core.R
import com.tordezo.extensions.isViewFullyVisible
import com.tordezo.model.BadgeSections
import com.tordezo.model.Badges

class BadgeListAdapter(
    private val context: Context,
    private val listener: BadgeSelection,
    private var models: List<Badges>,
    private val animate: Boolean,
    private val section: BadgeSections? = null
) : RecyclerView.Adapter<BadgeListAdapter.BadgeAdapterViewHolder>() {

    /**
     * Becomes true once holderList holds as many holders as there are models; after that no bar
     * animates again.
     */
    private var hasAnimated = false
    /**
     * Holders whose bar has already been animated, compared by identity, so a recycled holder will
     * not animate again even when bound to a new position.
     */
    private val holderList = mutableListOf<BadgeAdapterViewHolder>()

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_badge_progress, parent, false)
        ViewCompat.setNestedScrollingEnabled(parent, false)
        return BadgeAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: BadgeAdapterViewHolder, position: Int) {
        // Holders are recycled, so the listener from an earlier bind is detached first; otherwise
        // it could still animate this bar with the earlier position's values.
        holder.scrollListener?.let { holder.badgeProgressBar.viewTreeObserver.removeOnScrollChangedListener(it) }
        holder.scrollListener = null
        holder.badgeDescription.text = models[position].shortDescription
        holder.badgeHeader.text = models[position].header
        holder.checkInNumber.text =
            context.getString(
                R.string.progress_check_ins, models[position].currentCheckIn.toString(),
                models[position].maxCheckIn.toString()
            )
        // Progress is scaled by 1000 so the animation moves smoothly between whole check-ins;
        // maxCheckIn 5 gives max 5000.
        holder.badgeProgressBar.max = models[position].maxCheckIn * 1000
        holder.badgeProgressLinearLayout.setOnClickListener {
            listener.navigateToBadgeDetails(models[position])
        }
        // A remote image is loaded only when the URL is non-blank and not an SVG; otherwise a
        // bundled trophy is used, gray only when earnedBefore is exactly false, so null counts as
        // earned.
        if (!models[position].image.isNullOrBlank()
            && (models[position].image?.contains(".svg", ignoreCase = true)
                != true)
        ) {
            try {
                // This will catch exceptions related to invalid URLs or loading failures
                Picasso.get().load(models[position].image).into(holder.badgeTrophy)
            } catch (e: Exception) {
                // Handle the error and set the fallback drawable
                holder.badgeTrophy.setImageDrawable(
                    ResourcesCompat.getDrawable(context.resources, R.drawable.trophy_ic_red_scale, null)
                )
            }
        } else {
            if (models[position].earnedBefore == false) {
                holder.badgeTrophy.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.trophy_ic_gray_scale, null))
            } else {
                holder.badgeTrophy.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.trophy_ic_red_scale, null))
            }
        }

        // Only remote images of badges not yet earned are desaturated and dimmed; the else branch
        // clears filter and alpha a recycled holder may still carry.
        if (models[position].earnedBefore != true &&
            !models[position].image.isNullOrBlank() &&
            models[position].image?.contains(".svg", ignoreCase = true) != true) {
            val matrix = ColorMatrix()
            matrix.setSaturation(0.0f) // 0 makes it grayscale
            val filter = ColorMatrixColorFilter(matrix)
            holder.badgeTrophy.colorFilter = filter
            holder.badgeTrophy.alpha = 0.8f
        } else {
            holder.badgeTrophy.clearColorFilter()
            holder.badgeTrophy.alpha = 1.0f
        }

        holder.badgeProgressBar.visibility = View.VISIBLE
        holder.checkInNumber.visibility = View.VISIBLE
        // The bar is hidden when the badge is complete or has no check-ins yet, leaving only the
        // count text.
        if (models[position].maxCheckIn <= models[position].currentCheckIn || models[position].currentCheckIn == 0) {
            holder.badgeProgressBar.visibility = View.GONE
        }
        if (models[position].checkInBadge == false) {
            holder.badgeProgressBar.visibility = View.GONE
            holder.checkInNumber.visibility = View.GONE
        }

        // A completed badge gets a full bar straight away; only partial progress is animated.
        if (models[position].maxCheckIn <= models[position].currentCheckIn) {
            holder.badgeProgressBar.progress = models[position].maxCheckIn * 1000
            if (section == BadgeSections.HOME_SCREEN) {
                holder.badgeProgressBar.visibility = View.GONE
            }
        } else {
            animateProgressBar(holder, position)
        }
    }

    /**
     * With animate set, waits one second, then animates from 0 to currentCheckIn * 1000 over 200
     * ms per check-in, capped at 1000 ms; 3 check-ins give 600 ms and 7 give 1000 ms. Without it
     * the bar jumps to its value.
     */
    private fun animateProgressBar(holder: BadgeAdapterViewHolder, position: Int) {
        if (animate) {
            Handler().postDelayed({
                // After the delay the holder may have been rebound to another row, in which case
                // this stale callback does nothing.
                if (holder.adapterPosition != position) return@postDelayed
                val animation = ProgressBarAnimation(holder.badgeProgressBar, 0f, (models[position].currentCheckIn.toFloat() * 1000))
                var duration: Long = 200 *(models[position].currentCheckIn.toLong())
                duration = if (duration > 1000) 1000 else duration
                animation.duration = duration

                var rect = android.graphics.Rect()
                holder.badgeProgressBar.getHitRect(rect)

                // Animates now only if the bar is fully on screen; getLocalVisibleRect overwrites
                // rect and returns whether any part of the bar is visible.
                if (!hasAnimated && holder.badgeProgressBar.isViewFullyVisible() && !holderList.contains(holder) && holder.badgeProgressBar.getLocalVisibleRect(rect)) {
                    holder.badgeProgressBar.startAnimation(animation)
                    holderList.add(holder)
                    if(holderList.size == models.size) {
                        hasAnimated = true
                    }
                }

                // Bars still off screen after the delay are animated when a scroll brings them
                // fully into view, with a further one-second wait.
                val onScrollListener = ViewTreeObserver.OnScrollChangedListener {
                    if (!hasAnimated && holder.badgeProgressBar.isViewFullyVisible() &&
                        !holderList.contains(holder) && holder.badgeProgressBar.getLocalVisibleRect(rect)
                    ) {

                        Handler().postDelayed({
                            if (holder.adapterPosition == position) holder.badgeProgressBar.startAnimation(animation)
                        }, 1000) // delay the loading of the animation
                        // The holder is recorded before the delayed start, so further scroll
                        // events cannot schedule a second animation.
                        holderList.add(holder)
                        if(holderList.size == models.size) {
                            hasAnimated = true
                        }
                    }
                }

                // Detached before the new listener is added so each holder keeps at most one
                // registered listener.
                holder.scrollListener?.let { holder.badgeProgressBar.viewTreeObserver.removeOnScrollChangedListener(it) }
                holder.scrollListener = onScrollListener
                holder.badgeProgressBar.viewTreeObserver.addOnScrollChangedListener(onScrollListener)
            }, 1000)
        } else {
            holder.badgeProgressBar.progress = (models[position].currentCheckIn * 1000)
        }
    }

    inner class BadgeAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val badgeProgressLinearLayout: LinearLayout = itemView.findViewById(R.id.progress_tracker_linear_layout)
        val badgeTrophy: ImageView = itemView.findViewById(R.id.badge_trophy)
        val badgeDescription: TextView = itemView.findViewById(R.id.badge_description)
        val badgeHeader: TextView = itemView.findViewById(R.id.progress_header)
        val checkInNumber: TextView = itemView.findViewById(R.id.number_checkIns_textView)
        val badgeProgressBar: ProgressBar = itemView.findViewById(R.id.badge_item_progress_bar)
        /**
         * Kept so the next bind or delayed callback can remove the listener from the view tree
         * observer.
         */
        var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    }

}
