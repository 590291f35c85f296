/*
 * Fills one referral row with the referred person's name, a payment status, and a date line whose
 * wording, source date and color depend on the referral's state. bindData picks exactly one of
 * three states: applied, canceled or pending. Each branch sets both the status color and the date
 * color, either to a fixed color or back to the colors saved when the holder was built, so a
 * reused holder shows nothing from its previous row.
 */
package com.tordezo.myactivity.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tordezo.myactivity.R
import com.tordezo.pac.members.PACReferralResponse

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class ReferralsListAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val referralNameTextView: TextView = itemView.findViewById(R.id.referral_line_item_name)
    private val dateAppliedTextView: TextView = itemView.findViewById(R.id.referral_line_item_date_applied)
    private val referralStatus: TextView = itemView.findViewById(R.id.referral_line_item_payment_status)
    /**
     * Saved at construction, before bindData recolors anything, so later binds can restore the
     * layout's own colors.
     */
    private val defaultStatusColors = referralStatus.textColors
    private val defaultDateColors = dateAppliedTextView.textColors

    fun bindData(dataModel: PACReferralResponse) {
        referralNameTextView.text = dataModel.referredName
        // Apply referral specific logic
        // If referral credit is not pending, user hasn't canceled membership, and credit amount is greater than zero, set the date the credit was applied
        if (!dataModel.creditIsPending && !dataModel.canceled && dataModel.creditApplied > 0) {
            // Applied needs all three conditions: credit not pending, not canceled, and
            // creditApplied above zero. A zero or negative credit that is neither pending nor
            // canceled falls to the pending branch. Every canceled referral reaches the next
            // branch, whatever its credit.
            referralStatus.text = itemView.context.getString(R.string.referrals_status_applied)
            referralStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.vsGreen))
            dateAppliedTextView.setTextColor(defaultDateColors)
            // The stored timestamp has a 'T' between date and time, and swapping it for a space
            // makes it fit yyyy-MM-dd HH:mm:ss. Only the date part is kept, printed as MM/dd/yyyy.
            // A string that does not match the pattern makes Joda's parse throw
            // IllegalArgumentException.
            dateAppliedTextView.text =
                    itemView.context.getString(
                        R.string.referrals_joined_date_string,
                        LocalDate
                            .parse(
                                dataModel
                                    .creditAppliedDate
                                    .replace('T', ' '),
                                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                            )
                            .toString("MM/dd/yyyy")
                    )
        } else if (dataModel.canceled) {
            // Set 'canceled' status when member has canceled
            referralStatus.text = itemView.context.getString(R.string.referrals_status_canceled)
            referralStatus.setTextColor(defaultStatusColors)
            // Canceled and pending rows show the referral date rather than the credit date, each
            // through its own format string.
            dateAppliedTextView.text =
                    itemView.context.getString(
                        R.string.referrals_canceled_date_string,
                        LocalDate
                            .parse(
                                dataModel.dateReferred.replace('T', ' '),
                                DateTimeFormat
                                    .forPattern("yyyy-MM-dd HH:mm:ss")
                            )
                            .toString("MM/dd/yyyy")
                    )
            dateAppliedTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.vsErrorRed))
        } else {
            // Anything else, means the status is still pending and we should populate the date of referral w/ correct date
            referralStatus.text = itemView.context.getString(R.string.referrals_status_pending)
            referralStatus.setTextColor(defaultStatusColors)
            dateAppliedTextView.text =
                    itemView.context.getString(
                        R.string.referrals_pending_date_string,
                        ((LocalDate.parse(
                        dataModel.dateReferred.replace('T', ' '),
                            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                        )
                        ).toString("MM/dd/yyyy")))
            dateAppliedTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.vsMediumGray))
        }
    }
}
