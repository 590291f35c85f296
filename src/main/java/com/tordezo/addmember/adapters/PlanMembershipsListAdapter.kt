/*
 * Lists plan types as selectable cards, each with a radio button, optional description, best-value
 * badge, a price split into whole and decimal parts, and an amenities link. Only one plan is
 * selected at a time: lastCheckedRB holds the radio button to uncheck when another is chosen, and
 * checkedPlanId lets recycled holders be rebound with the right state. Choosing a plan by radio
 * button or card tap tints the card border and calls the delegate's onClickPlanItem, and the
 * amenities link calls onClickAmenitiesItem. The plan id passed in is preselected the first time
 * its row is bound.
 */
package com.tordezo.addmember.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.tordezo.addmember.R
import com.tordezo.addmember.delegates.ViewAmenitiesDelegate
import com.tordezo.addmember.ui.components.PlanTypeViewModel
import com.tordezo.pac.models.members.MemberDetails

/**
 *
 * Adapter to display membership plan type Items
 * */

class PlanMembershipsListAdapter
    (private val context : Context, private val planTypeViewModelList: List<PlanTypeViewModel>,
private val memberList: List<MemberDetails>,private val listener: ViewAmenitiesDelegate,
 private val planId:Int,
     ) :

    RecyclerView.Adapter<PlanMembershipsListAdapter.PlanMembershipsListHolder>() {

    // Radio button of the currently checked row; unchecking it fires its own listener, which
    // resets that card's border.
    private var lastCheckedRB: RadioButton? = null
    // Plan id of the checked row, so a recycled holder is bound with the right checked state.
    private var checkedPlanId: Int? = null

    inner class PlanMembershipsListHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val container: MaterialCardView = itemView.findViewById(R.id.container)
        val radioButton: RadioButton = itemView.findViewById(R.id.radioButtonPlanType)
        val descriptionTextView: TextView = itemView.findViewById(R.id.planDescription)
        val priceWholeNumber : TextView =  itemView.findViewById(R.id.price_whole_number)
        val priceDecimalNumber : TextView = itemView.findViewById(R.id.price_decimal_number)
        val bestValue : MaterialCardView = itemView.findViewById(R.id.bestValue)
        val viewAmenities : TextView = itemView.findViewById(R.id.viewAmenities)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanMembershipsListHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.view_plan_type, parent, false)
        ViewCompat.setNestedScrollingEnabled(parent, false)
        return PlanMembershipsListHolder(view)
    }
    override fun getItemCount(): Int {
        return planTypeViewModelList.size
    }


    override fun onBindViewHolder(holder: PlanMembershipsListHolder, position: Int) {
        // The listener is detached before the checked state is restored, so binding an already
        // checked row neither fires it nor notifies the delegate again.
        holder.radioButton.setOnCheckedChangeListener(null)
        val isCheckedPlan = checkedPlanId == planTypeViewModelList[position].planId
        holder.radioButton.isChecked = isCheckedPlan
        holder.container.strokeColor = context.resources.getColor(if (isCheckedPlan) R.color.vsAltRed else R.color.planTypeBorder, null)
        if (isCheckedPlan) lastCheckedRB = holder.radioButton
        holder.radioButton.text = planTypeViewModelList[position].planTitle
        // The description shows only when there are no members and its text is not empty.
        if(memberList.isNotEmpty() || planTypeViewModelList[position].planDescription.toString() == "") {
            holder.descriptionTextView.visibility  = View.GONE
        } else {
            holder.descriptionTextView.visibility = View.VISIBLE
            holder.descriptionTextView.text = planTypeViewModelList[position].planDescription
        }

        // Indents the description by the radio button's drawable padding so it lines up under the
        // label.
        val radioButtonPaddingStart = holder.radioButton.compoundDrawablePadding
        holder.descriptionTextView.setPaddingRelative(radioButtonPaddingStart,0,0,0)

        // Runs on every state change. The previous button is unchecked first; a selection then
        // records checkedPlanId, tints the border red and notifies the delegate, while a
        // deselection restores the default border.
        holder.radioButton.setOnCheckedChangeListener{ buttonView: CompoundButton, isSelected: Boolean ->
            val radioButton = buttonView.findViewById(R.id.radioButtonPlanType) as RadioButton
            lastCheckedRB?.isChecked = false
            lastCheckedRB = radioButton
            if (isSelected) {
                checkedPlanId = planTypeViewModelList[position].planId
                holder.container.strokeColor = context.resources.getColor(R.color.vsAltRed, null)
                listener.onClickPlanItem(planTypeViewModelList[position])
            } else {
                holder.container.strokeColor = context.resources.getColor(R.color.planTypeBorder, null)
            }
            }

        holder.container.setOnClickListener{
            // If the state changes, this also fires the checked-change listener above, which
            // notifies the delegate; otherwise the delegate is notified here.
            val wasChecked = holder.radioButton.isChecked
            holder.radioButton.isChecked = true
            holder.container.strokeColor = context.resources.getColor(R.color.vsAltRed, null)
            if (wasChecked) listener.onClickPlanItem(planTypeViewModelList[position])
        }

        // Visibility is set in both branches so a recycled holder does not keep the previous row's
        // badge.
        if(planTypeViewModelList[position].isBestValue) {
            holder.bestValue.visibility = View.VISIBLE
        } else {
            holder.bestValue.visibility = View.GONE
        }
        val priceParts = monthlyPriceStringPair(planTypeViewModelList[position].monthlyPrice)

        holder.priceWholeNumber.text = priceParts.first
        holder.priceDecimalNumber.text = priceParts.second

        holder.viewAmenities.setOnClickListener{
            listener.onClickAmenitiesItem(planTypeViewModelList[position],planTypeViewModelList[position].planTitle)
        }

        // Preselects the row whose planId matches the one passed in, while no row is checked yet.
        // performClick runs the card listener, so the delegate is notified.
        if(checkedPlanId == null && planId == planTypeViewModelList[position].planId){
            lastCheckedRB?.isChecked = false
            holder.container.strokeColor = context.resources.getColor(R.color.vsAltRed, null)
            // The click checks the radio button, whose listener sets checkedPlanId, so this branch
            // does not run again on later binds.
            holder.container.performClick()
            holder.radioButton.isChecked = true
            lastCheckedRB = holder.radioButton
        }
    }
    companion object {
        private val NO_DOLLARS = Pair("0", ".00")
        /**
         * Splits on the dot: 49.99 gives 49 and .99, while input with no dot or with more than
         * one, such as 50 or 1.2.3, gives 0 and .00.
         */
        private fun monthlyPriceStringPair(input: String): Pair<String, String> {
            val output = input.split('.')
            if (output.size != 2)
                return NO_DOLLARS
            val (integerPart, fractionalPart) = output
            return Pair(integerPart, ".$fractionalPart")
        }
    }

}
