/*
 * Shows two rows of toggleable filter cards, class categories and class types, plus a
 * space-availability switch, inside a parent filter screen. Data comes from ClassesViewModel.data:
 * each emission that is not loading stores the type lists, rebuilds both card lists and their
 * adapters, and sets up the switch. Card taps reach setClassFilterState or setCategoryFilterState
 * by position; these flip the card's selected flag and push or pop the type on
 * viewModel.filterDelegate. onCreateView must run before the observer fires, because it binds the
 * views and the interactor. clearFilters resets only the local card flags, and
 * getClassesFilterState closes the host activity.
 */
package com.tordezo.schedule.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.tordezo.AbstractVasaFragment
import com.tordezo.pac.models.classes.ClassTypes
import com.tordezo.pac.models.classes.MasterClassTypes
import com.tordezo.schedule.R
import com.tordezo.schedule.adapter.CardFilterAdapter
import com.tordezo.schedule.viewmodel.ClassesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClassesFilterFragment : AbstractVasaFragment() {

    companion object {

        const val TAG = "ClassesFilter"

        /**
         * The interactor is assigned here and onCreateView reads it. A fragment that the fragment
         * manager rebuilds through the no-arg constructor takes its parent filter screen instead.
         */
        fun newInstance(applyFiltersButtonInteractor: ApplyFiltersButtonInteractor): ClassesFilterFragment {
            val fragment = ClassesFilterFragment()
            fragment.applyFiltersButtonInteractor = applyFiltersButtonInteractor
            return fragment
        }
    }

    /**
     * The card name is ignored. pos indexes classesList, the list passed to the classes adapter,
     * so that list's order must match the adapter's order.
     */
    private val classOnClick: (Int, String, Boolean) -> Unit = { pos, _, selected ->
        setClassFilterState(pos, selected)
    }

    /**
     * Same contract as classOnClick, but pos indexes categoryList.
     */
    private val categoryOnClick: (Int, String, Boolean) -> Unit = { pos, _, selected ->
        setCategoryFilterState(pos, selected)
    }

    /**
     * The same list object is handed to CardFilterAdapter. Its contents are cleared and refilled
     * rather than replaced, so the reference stays valid across reloads.
     */
    private var classesList: MutableList<ClassFilter> = mutableListOf()
    private var categoryList: MutableList<ClassFilter> = mutableListOf()

    private val viewModel: ClassesViewModel by viewModel()
    private lateinit var categoryRecyclerView: RecyclerView
    private lateinit var classesRecyclerView: RecyclerView
    private lateinit var spaceAvailabilitySwitch: Switch
    private lateinit var applyFiltersButtonInteractor: ApplyFiltersButtonInteractor

    private lateinit var classTypeFilter: List<ClassTypes>
    private lateinit var masterClassTypeFilter: List<MasterClassTypes>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_classes_filters, container, false)
        categoryRecyclerView = view.findViewById(R.id.categories_filter_recycler_view)
        classesRecyclerView = view.findViewById(R.id.classes_filter_recycler_view)
        spaceAvailabilitySwitch = view.findViewById(R.id.spaceAvailableSwitch)
        // A fragment built by newInstance keeps the interactor it was given. Otherwise the parent
        // fragment must implement ApplyFiltersButtonInteractor: requireParentFragment throws if
        // there is no parent, and the cast throws if the parent has the wrong type.
        if (!::applyFiltersButtonInteractor.isInitialized) applyFiltersButtonInteractor = requireParentFragment() as ApplyFiltersButtonInteractor
        applyFiltersButtonInteractor.enableApplyFiltersButton(true)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Here we observe the view model's data
        viewModel.data.observe(viewLifecycleOwner) { unflattenedClassesData ->
            if (unflattenedClassesData.isLoading.not()) {
                classTypeFilter = unflattenedClassesData.classTypes
                masterClassTypeFilter = unflattenedClassesData.masterClassTypes
                setupCategoriesRecyclerView()
                setupClassesRecyclerView()
                setupAvailabilitySwitchListener()
                // Runs after the listener is attached. If the restored value differs from the
                // switch's state, the listener fires and pushes that value to the delegate.
                restoreViewState()
                hideLoadingDialog()
            }
            else {
                showLoadingDialog()
            }
        }
    }

    private fun setupAvailabilitySwitchListener() {
        spaceAvailabilitySwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.filterDelegate.pushPendingChange(isChecked)
        }
    }

    private fun restoreViewState() {
        spaceAvailabilitySwitch.isChecked = viewModel.filterDelegate.currentState.classCriteria.hasSpaceAvailable
    }

    private fun setClassFilterState(pos: Int, selected: Boolean) {
        // classType is always non-null for entries built by setupClassesRecyclerView, so the
        // delegate is updated on every tap.
        classesList[pos].selected = selected
        val classType = classesList[pos].classType
        classType?.let {
            if (selected)
                viewModel.filterDelegate.pushPendingClass(it)
            else
                viewModel.filterDelegate.popPendingClass(it)
        }
    }

    private fun setCategoryFilterState(pos: Int, selected: Boolean) {
        categoryList[pos].selected = selected
        // Category entries carry masterClassType, and their classType is null. This keeps the two
        // lists' callbacks from crossing.
        val masterClassType = categoryList[pos].masterClassType
        masterClassType?.let {
            if (selected)
                viewModel.filterDelegate.pushPendingCategory(it)
            else
                viewModel.filterDelegate.popPendingCategory(it)
        }
    }

    private fun setupCategoriesRecyclerView() {
        val manager = FlexboxLayoutManager(context)
        manager.flexDirection = FlexDirection.ROW
        manager.justifyContent = JustifyContent.FLEX_START
        categoryRecyclerView.layoutManager = manager
        categoryList.clear()
        // A card starts selected when the delegate's current criteria already contain that type. A
        // null name becomes an empty label, and a null ID becomes 0.
        masterClassTypeFilter.forEach { type ->
            val filter = ClassFilter(
                name = type.name ?: "",
                selected = viewModel.filterDelegate.currentState.classCriteria.categoriesSelected.contains(type),
                classId = type.masterClassTypeID ?: 0,
                classType = null,
                masterClassType = type
            )
            categoryList.add(filter)
        }
        val adapter = CardFilterAdapter(categoryList, categoryOnClick)
        categoryRecyclerView.adapter = adapter
    }

    private fun setupClassesRecyclerView() {
        val manager = FlexboxLayoutManager(context)
        manager.flexDirection = FlexDirection.ROW
        manager.justifyContent = JustifyContent.FLEX_START
        classesRecyclerView.layoutManager = manager
        classesList.clear()
        // Mirrors the category setup. Here classType is set and masterClassType is null, which is
        // what setClassFilterState relies on.
        classTypeFilter.forEach { classType ->
            val filter = ClassFilter(
                name = classType.name ?: "",
                selected = viewModel.filterDelegate.currentState.classCriteria.classesSelected.contains(classType),
                classId = classType.classTypeID ?: 0,
                classType = classType,
                masterClassType = null
            )
            classesList.add(filter)
        }
        val adapter = CardFilterAdapter(classesList, classOnClick)
        classesRecyclerView.adapter = adapter
    }

    fun getClassesFilterState() {
        // The activity receives result code 50 with an empty Intent and then finishes. No filter
        // data is put into the Intent here.
        val intent = Intent()
        activity?.setResult(50, intent)
        activity?.finish()
    }

    private fun clearClassesFilters() {
        // Only the cards' selected flags are reset here; filterDelegate is not called. A new
        // adapter is attached so that every card redraws as unselected.
        classesList.forEachIndexed { _, classFilter -> classFilter.selected = false }
        val adapter = CardFilterAdapter(classesList, classOnClick)
        classesRecyclerView.adapter = adapter
    }

    private fun clearCategoriesFilters() {
        categoryList.forEachIndexed { _, classFilter -> classFilter.selected = false }
        val adapter = CardFilterAdapter(categoryList, categoryOnClick)
        categoryRecyclerView.adapter = adapter
    }

    fun clearFilters() {
        clearClassesFilters()
        clearCategoriesFilters()
    }
}
