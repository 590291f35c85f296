/*
 * Renders one selectable plan card from a PlanTypeViewModel: title, description, a best-value
 * badge and a price split into whole and decimal parts. Tapping the card toggles its radio button.
 * When the button becomes checked, the model is reported through onPlanTypeSelected, and the
 * amenities link passes the model to onAmenities. updateView sets the check state from outside,
 * and setting it to true also fires the selection callback.
 */
package com.tordezo.addmember.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.tordezo.addmember.R

class PlanTypeView(
    context: Context,
    val planTypeViewModel: PlanTypeViewModel,
    private val onPlanTypeSelected: (PlanTypeViewModel) -> Unit,
    private val onAmenities: (PlanTypeViewModel) -> Unit
) :
    LinearLayout(context, null, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_plan_type, this, true)
        setViews()
    }

    private fun setViews() {
        val container = findViewById<MaterialCardView>(R.id.container)
        val radioButtonPlanType = findViewById<RadioButton>(R.id.radioButtonPlanType)
        val planDescription = findViewById<TextView>(R.id.planDescription)
        radioButtonPlanType.text = planTypeViewModel.planTitle
        planDescription.text = planTypeViewModel.planDescription
        // Indents the description by the radio button's drawable padding so its text lines up with
        // the button's label.
        planDescription.setPaddingRelative(radioButtonPlanType.compoundDrawablePadding, 0, 0, 0)
        radioButtonPlanType.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                onPlanTypeSelected(planTypeViewModel)
            }
        }
        container.setOnClickListener {
            // A tap can also uncheck the card, but unchecking reports nothing to the caller.
            radioButtonPlanType.isChecked = !radioButtonPlanType.isChecked
        }
        if (planTypeViewModel.isBestValue) {
            findViewById<MaterialCardView>(R.id.bestValue).visibility = View.VISIBLE
        }
        val priceStringPair = monthlyPriceStringPair(planTypeViewModel.monthlyPrice)
        findViewById<TextView>(R.id.price_whole_number).text = priceStringPair.first
        findViewById<TextView>(R.id.price_decimal_number).text = priceStringPair.second
        findViewById<TextView>(R.id.viewAmenities).setOnClickListener {
            onAmenities(planTypeViewModel)
        }
    }

    fun updateView(isChecked: Boolean) {
        findViewById<RadioButton>(R.id.radioButtonPlanType).isChecked = isChecked
    }

    // Splits a price like "12.34" into ("12", ".34"); anything else falls back to ("0", ".00")
    private fun monthlyPriceStringPair(input: String): Pair<String, String> {
        // A price with no dot, such as "10", also falls back and shows as 0.00.
        val inputArray = input.split('.')
        return if (inputArray.size == 2) Pair(inputArray[0], ".${inputArray[1]}")
        else Pair("0", ".00")
    }
}
