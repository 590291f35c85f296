/*
 * Keeps a working FilterCriteria that the push and pop calls edit, and an applied one that
 * applyPendingChanges sets and publishes. Observers read the observable, a MediatorLiveData that
 * forwards each value posted to an internal MutableLiveData. After the first apply, both fields
 * point to one instance. Edits made after that show through currentState at once, but observers
 * only hear about them on the next apply. clearAll resets the criteria of the active view and then
 * applies.
 */
package com.tordezo.schedule.model

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.models.classes.ClassTypes
import com.tordezo.pac.models.classes.MasterClassTypes
import com.tordezo.pac.models.locations.GymLocation
import javax.inject.Inject

class FilterState @Inject constructor(
    userDataManager : PACUserDataManager,
    val pacService: PACService
)
{

    /**
     * These values are stored in FilterCriteria.currentState; count() and clearAll branch on them.
     */
    companion object{
        const val SHOW_CLASSES : Int = 0
        const val SHOW_PT : Int = 1
        const val SHOW_KIDCARE : Int = 2
    }

    /**
     * Gives out the mediator typed as read-only LiveData, so callers can observe it but cannot set
     * values on it.
     */
    val observable: LiveData<FilterCriteria>
        get() = filterSubjectExternal

    val currentState: FilterCriteria
        get() = currentAppliedFilterValues

    /**
     * Both fields start as separate default instances; they only become one object once
     * applyPendingChanges has run.
     */
    private var workingCopyOfFilters : FilterCriteria = FilterCriteria()
    private var currentAppliedFilterValues : FilterCriteria = FilterCriteria()

    // Subscribe external to listen to whenever user data changes or internal filter data changes
    private val filterSubjectExternal : MediatorLiveData<FilterCriteria> = MediatorLiveData()
    private val filterSubjectInternal : MutableLiveData<FilterCriteria> = MutableLiveData()

    init{
        // The empty observer means changes to stateData give no new value here; only the internal
        // source sets values.
        filterSubjectExternal.addSource(userDataManager.stateData){ }
        filterSubjectExternal.addSource(filterSubjectInternal){ filterCriteria ->  filterSubjectExternal.setValue(filterCriteria) }
    }

    fun clearAll(){
        // Starts from the applied instance, so the reset changes that object in place. In the PT
        // view nothing is reset, but the criteria are still published.
        workingCopyOfFilters = currentState
        if(workingCopyOfFilters.currentState == SHOW_KIDCARE){
            workingCopyOfFilters.kidcareCriteria.kids.clear()
            workingCopyOfFilters.kidcareCriteria.kidRequests.clear()
            // 90, the default, is the duration count() treats as unfiltered, so a cleared kidcare
            // view counts 0.
            workingCopyOfFilters.kidcareCriteria.duration = 90
            workingCopyOfFilters.kidcareCriteria.hasAvailability = true
        } else if(workingCopyOfFilters.currentState == SHOW_CLASSES){
            workingCopyOfFilters.classCriteria.categoriesSelected.clear()
            workingCopyOfFilters.classCriteria.classesSelected.clear()
            workingCopyOfFilters.classCriteria.hasSpaceAvailable = false
        } else if(workingCopyOfFilters.currentState == SHOW_PT){}
        applyPendingChanges()
    }

    fun pushPendingState(state: Int){
        workingCopyOfFilters.currentState = state
    }

    fun pushKidCareOpen(toggle: Boolean){
        workingCopyOfFilters.kidcareCriteria.hasAvailability = toggle
    }

    fun pushPendingChange(hasSpaceOpen: Boolean){
        workingCopyOfFilters.classCriteria.hasSpaceAvailable = hasSpaceOpen
    }
    fun pushPendingClasses(classesSelected: MutableList<ClassTypes>){
        classesSelected.forEach {
            Log.d("classType", "name: ${it.name} ")
        }
        // Stores the caller's list itself, so later changes the caller makes to that list also
        // change the working filters.
        workingCopyOfFilters.classCriteria.classesSelected = classesSelected
    }
    fun pushPendingCategory(category:MasterClassTypes){
        // Appending allows duplicates, and each duplicate adds to count(); the matching pop
        // removes only the first occurrence.
        workingCopyOfFilters.classCriteria.categoriesSelected.add(category)
    }
    fun popPendingCategory(category:MasterClassTypes){
        workingCopyOfFilters.classCriteria.categoriesSelected.remove(category)
    }
    fun pushPendingClass(classType: ClassTypes){
        workingCopyOfFilters.classCriteria.classesSelected.add(classType)
    }
    fun popPendingClass(classType: ClassTypes){
        workingCopyOfFilters.classCriteria.classesSelected.remove(classType)
    }
    fun pushPendingCategories(categoriesSelected: MutableList<MasterClassTypes>){
        categoriesSelected.forEach {
            Log.d("categoryType", "name: ${it.name} ")
        }
        workingCopyOfFilters.classCriteria.categoriesSelected = categoriesSelected
    }
    fun pushKid(kid: Kid){
        //Only add if kidrequests don't already have it
        if(workingCopyOfFilters.kidcareCriteria.kidRequests.indexOf(kid.toKidRequest()) == -1){
            workingCopyOfFilters.kidcareCriteria.kidRequests.add(kid.toKidRequest())
            workingCopyOfFilters.kidcareCriteria.kids.add(kid)
        }
    }
    fun popKid(kid: Kid){
        // Only remove if kidrequests already have it
        if(workingCopyOfFilters.kidcareCriteria.kidRequests.indexOf(kid.toKidRequest()) > -1){
            // Removes the matching request. kids.remove then uses Kid.equals, which compares kidId
            // only, so a Kid with different other fields still matches.
            workingCopyOfFilters.kidcareCriteria.kidRequests.removeAt(workingCopyOfFilters.kidcareCriteria.kidRequests.indexOf(kid.toKidRequest()))
            workingCopyOfFilters.kidcareCriteria.kids.remove(kid)
        }
    }
    fun pushPendingKidCareDuration(duration: Int){
        workingCopyOfFilters.kidcareCriteria.duration = duration
    }
    fun pushPendingChange(location: GymLocation){
        workingCopyOfFilters.gymLocation = location
    }
    fun getSelectedLocation() : GymLocation{
        // Returns the working location, which may not have been applied yet.
        return workingCopyOfFilters.gymLocation
    }
    fun applyPendingChanges(){
        // postValue hands the value to the main thread later, so observers get it after this
        // returns. currentAppliedFilterValues changes at once.
        filterSubjectInternal.postValue(workingCopyOfFilters)
        currentAppliedFilterValues = workingCopyOfFilters
    }

}
