/*
 * Fills one reward card from a PACRewardDetailResponse, the caller's check-in count and a grace
 * period. bindData sets the redeem button's state first, then the last-month grace banner, the
 * click handler, the claimed-on text, the labels and the image. isThisMonth is fixed at
 * construction: it picks the card title and decides whether the grace banner is computed at all.
 * Clicks go to the Rewards listener.
 */
package com.tordezo.myactivity.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.material.button.MaterialButton
import com.tordezo.myactivity.R
import com.tordezo.myactivity.base.Rewards
import com.tordezo.pac.members.PACRewardDetailResponse

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

class RewardsListViewHolder(
    itemView: View, private var listener: Rewards,
    private val isThisMonth: Boolean) :
        RecyclerView.ViewHolder(itemView) {
    private var rewardRedeemedLayout: LinearLayout =
        itemView.findViewById(R.id.reward_redeemed_layout)
    private var rewardClaimedOnTextView: TextView =
        itemView.findViewById(R.id.reward_claimed_on_textView)
    private val trophyImageItem: TextView = itemView.findViewById(R.id.reward_layout_trophyNumberTextView)
    private val rewardsOrdinalTitle: TextView = itemView.findViewById(R.id.reward_title)
    private val itemNameTextView: TextView = itemView.findViewById(R.id.reward_layout_item_TextView)
    private val checkInNumber: TextView = itemView.findViewById(R.id.reward_layout_number_checkIns_textView)
    private val checkInsLeftTextView: TextView =
        itemView.findViewById(R.id.reward_layout_checkIns_left_textView)
    private val itemDescription: TextView =
        itemView.findViewById(R.id.reward_layout_description_textView)
    private val image: SimpleDraweeView =
        itemView.findViewById(R.id.vasa_reward_item_view)
    private val redeemRewardButton: MaterialButton =
        itemView.findViewById(R.id.redeem_Reward_Button)
    private val sevenDayGraceView: TextView = itemView.findViewById(R.id.seven_day_grace)
    private val daysLeft: TextView = itemView.findViewById(R.id.days_left)
    private val claimLastMonthReward: TextView = itemView.findViewById(R.id.claim_reward_last_month)
    /**
     * position is zero-based and only sets the shown ordinal; both Double arguments default to
     * null, and a null check-in count counts as zero where it is compared.
     */
    fun bindData(
        rewardDetailsResponse: PACRewardDetailResponse,
        position: Int,
        currentNumberOfCheckIns: Double? = null,
        gracePeriod : Double? = null
    ) {

        // With a grace period but no check-in count, only the redeemed flag gates the button;
        // otherwise the count must also reach required, so 9.0 of 10.0 stays disabled.
        if (gracePeriod != null && currentNumberOfCheckIns == null) {
            redeemRewardButton.isEnabled = !rewardDetailsResponse.redeemed
        } else {
            redeemRewardButton.isEnabled = !rewardDetailsResponse.redeemed &&
                    (currentNumberOfCheckIns ?: 0.0) >= rewardDetailsResponse.required
        }
        redeemRewardButton.visibility = if (rewardDetailsResponse.redeemed) View.GONE else View.VISIBLE
        rewardRedeemedLayout.visibility = if (rewardDetailsResponse.redeemed) View.VISIBLE else View.GONE

        // Previous-month cards need a non-null gracePeriod, since the !! below throws otherwise.
        if (!isThisMonth) {
            val today = LocalDate().dayOfMonth
            // Today counts as a remaining day: gracePeriod 7 on the 5th gives 7 + 1 - 5 = 3; on
            // the 7th it gives 1 and the last-day text; from the 8th it is 0 or less and the three
            // banner views are hidden.
            val daysUntilLast = (gracePeriod!! + 1 - today).toInt()
            daysLeft.text = if (daysUntilLast == 1) itemView.context.getString(R.string.last_day) else itemView.context.getString(R.string.days_left, daysUntilLast)
            if (daysUntilLast <= 0) {
                sevenDayGraceView.visibility = View.GONE
                claimLastMonthReward.visibility = View.GONE
                daysLeft.visibility = View.GONE
            } else {
                sevenDayGraceView.visibility = View.VISIBLE
                claimLastMonthReward.visibility = View.VISIBLE
                daysLeft.visibility = View.VISIBLE
            }
        }

        // The handler is attached only for unredeemed rewards, whose button is visible; it asks
        // the listener to redeem and then to re-check the redeemed state, in that order.
        if (redeemRewardButton.visibility == View.VISIBLE) {
            redeemRewardButton.setOnClickListener {
                listener.redeemReward(rewardDetailsResponse)
                listener.checkIfRedeemed(rewardDetailsResponse)

            }
        }
        if (rewardDetailsResponse.redeemed) {
            rewardDetailsResponse.redeemedDate?.let {
                if (!it.isNullOrBlank()) {
                    // The stored timestamp's 'T' is replaced by a space so the yyyy-MM-dd HH:mm:ss
                    // pattern matches; it is shown as month/day/year on a 12-hour clock with
                    // lowercase am or pm. A null or blank date leaves the text unchanged.
                    rewardClaimedOnTextView.text = itemView.context.getString(
                        R.string.reward_claimed_on_message,
                        LocalDateTime.parse(it.replace('T', ' '), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("MM/dd/yyyy h:mmaa").replace("AM", "am").replace("PM", "pm"))
                }
            }
        }
        trophyImageItem.text = "${position + 1}"
        itemNameTextView.text = rewardDetailsResponse.Item
        checkInNumber.text =
            itemView.context.getString(R.string.rewards_check_ins_amounts_card, rewardDetailsResponse.required.toInt())
        rewardsOrdinalTitle.text = if (isThisMonth) itemView.context.getString(R.string.current_month) else itemView.context.getString(R.string.last_month)
        // Remaining check-ins never go below zero and are truncated: required 10 with 7.5 done
        // shows 2; with no count it shows 0.
        if (currentNumberOfCheckIns != null) {
            checkInsLeftTextView.text =
                itemView.context.getString(
                    R.string.rewards_check_ins_to_go,
                    if (currentNumberOfCheckIns >= rewardDetailsResponse.required) 0 else (rewardDetailsResponse.required - currentNumberOfCheckIns).toInt()
                )
        } else {
            checkInsLeftTextView.text =
                itemView.context.getString(R.string.rewards_check_ins_to_go, 0)
        }
        itemDescription.text = rewardDetailsResponse.description
        // Passing the old controller lets Fresco reuse it when a recycled holder loads a new image
        // URL.
        val request = ImageRequest.fromUri(rewardDetailsResponse.imageUrl)
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(image.controller)
            .build()
        image.controller = controller
    }
}
