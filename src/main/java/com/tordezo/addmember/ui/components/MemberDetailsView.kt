/*
 * Inflates the member details layout, adds it to the given parent and fills it from a
 * MemberDetailsViewModel, with the close button calling onRemove. The inflated layout is what
 * enters the hierarchy, not this View itself.
 */
package com.tordezo.addmember.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tordezo.addmember.R

class MemberDetailsView(
    context: Context,
    viewGroup: ViewGroup,
    private val memberDetailsViewModel: MemberDetailsViewModel
) :
    View(context, null, 0) {

    private val detailsView: View =
        LayoutInflater.from(context).inflate(R.layout.view_member_details, viewGroup, false)

    init {
        viewGroup.addView(detailsView)
        setViews()
    }

    private fun setViews() {
        detailsView.findViewById<TextView>(R.id.member_name).text = memberDetailsViewModel.name
        detailsView.findViewById<TextView>(R.id.membership_type).text =
            memberDetailsViewModel.membershipType
        // The price gets a leading asterisk, so "19.99" is shown as "*19.99".
        detailsView.findViewById<TextView>(R.id.monthly_price).text = "*${memberDetailsViewModel.monthlyPrice}"
        detailsView.findViewById<ImageView>(R.id.close_button).setOnClickListener {
            memberDetailsViewModel.onRemove()
        }
    }
}
