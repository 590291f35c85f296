/*
 * Plan-row callbacks: amenity taps also pass a description, plan taps pass only the plan.
 */
package com.tordezo.addmember.delegates

import com.tordezo.addmember.ui.components.PlanTypeViewModel

interface ViewAmenitiesDelegate {
    fun onClickAmenitiesItem(planTypeViewModel: PlanTypeViewModel, description: String)

    fun onClickPlanItem(planTypeViewModel: PlanTypeViewModel)
}
