/*
 * Holds the schedule filter selections in three groups (classes, kidcare and gym location) plus an
 * Int naming the active view, which takes the FilterState constants. count() only tallies the
 * group for the active view, so selections kept for the other views never add to the number.
 * FilterState edits one instance of this class and publishes it.
 */
package com.tordezo.schedule.model

import com.tordezo.pac.locations.PACKidsRequest
import com.tordezo.pac.models.classes.ClassTypes
import com.tordezo.pac.models.classes.MasterClassTypes
import com.tordezo.pac.models.locations.GymLocation

class FilterCriteria(
        var classCriteria: ClassCriteria = ClassCriteria(),
        var kidcareCriteria: KidcareCriteria = KidcareCriteria(),
        var gymLocation: GymLocation = GymLocation(),
        var currentState: Int = FilterState.SHOW_CLASSES){

    class ClassCriteria(
            var categoriesSelected: MutableList<MasterClassTypes> = mutableListOf(),
            var classesSelected: MutableList<ClassTypes> = mutableListOf(),
            var hasSpaceAvailable: Boolean = false
    )

    class KidcareCriteria(
            var hasAvailability: Boolean = true,
            var duration: Int = 90,
            var kidRequests: MutableList<PACKidsRequest> = mutableListOf(),
            var kids: MutableList<Kid> = mutableListOf()
    )

    fun count(): Int{
        when(currentState){
            FilterState.SHOW_CLASSES ->{
                // Each selected class and category counts as one, and the space flag adds one
                // more; for example, two classes, one category and space on gives 2 + 1 + 1 = 4.
                return classCriteria.classesSelected.size + classCriteria.categoriesSelected.size + if(classCriteria.hasSpaceAvailable) 1 else 0
            }
            // The PT view has no criteria of its own, so it always reports 0.
            FilterState.SHOW_PT -> return 0
            // For example, two kids with a duration of 60 gives 2 + 1 = 3.
            FilterState.SHOW_KIDCARE ->{
                // Availability at the 90 minute duration adds nothing; any other setting counts as one filter
                return kidcareCriteria.kids.size + if(kidcareCriteria.hasAvailability && kidcareCriteria.duration == 90 ) 0 else 1
            }
            else -> return 0
        }
    }
}
