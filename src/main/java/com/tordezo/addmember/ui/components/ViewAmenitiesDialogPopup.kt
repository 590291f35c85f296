/*
 * Shows a full-width dialog listing a plan's regular and add-on amenities, fetched through a
 * Koin-injected ViewAmenitiesViewModel. onCreateView inflates the layout and caches the containers
 * and progress bar that later steps rely on. The dialog opens in a loading state. While the
 * observed amenitiesState reports loading, it asks the view model for amenities keyed by a
 * normalized plan name. Once loaded, it hides the spinner and inflates one row per amenity into
 * each container.
 */
package com.tordezo.addmember.ui.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tordezo.addmember.R
import com.tordezo.addmember.viewmodel.ViewAmenitiesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ViewAmenitiesDialogPopup(private val planName: String = "") : DialogFragment() {

    private lateinit var container: LinearLayout
    private lateinit var regularAmenitiesContainer: LinearLayout
    private lateinit var addOnAmenitiesContainer: LinearLayout
    private lateinit var progressBar: ProgressBar
    private val viewModel: ViewAmenitiesViewModel by viewModel()

    companion object {
        fun newInstance(planName: String): DialogFragment {
            return ViewAmenitiesDialogPopup(planName)
        }

        const val TAG = "ViewAmenitiesDialogPopup"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to full width while its height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.view_amenities_popup, container, false)
        // A plan named "Premium" is titled "Premium Membership".
        view.findViewById<TextView>(R.id.plan_description).text = "$planName Membership"
        view.findViewById<TextView>(R.id.dismiss).setOnClickListener { dismiss() }
        this.container = view.findViewById(R.id.container)
        this.progressBar = view.findViewById(R.id.progressBar)
        this.regularAmenitiesContainer = view.findViewById(R.id.regular_amenities_container)
        this.addOnAmenitiesContainer = view.findViewById(R.id.addon_amenities_container)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toggleLoading(true)
        // Every emission with isLoading set requests the amenities again, and every other emission
        // appends rows to whatever the containers already hold.
        viewModel.amenitiesState.observe(viewLifecycleOwner) { state ->
            if (state.isLoading) viewModel.getAmenities(formattedPlanName(planName))
            else {
                toggleLoading(false)
                // A null amenitiesData gives empty lists, so the spinner still hides but no rows
                // are added.
                addAmenities(regularAmenitiesContainer, state.amenitiesData?.regularAmenities ?: emptyList())
                addAmenities(addOnAmenitiesContainer, state.amenitiesData?.addOnAmenities ?: emptyList())
            }
        }
    }

    private fun addAmenities(container: LinearLayout, amenities: List<String>) {
        for (amenity in amenities) {
            // Inflated without attaching so the container's layout params apply, then added
            // explicitly.
            val amenityView = layoutInflater.inflate(R.layout.view_amenity, container, false)
            amenityView.findViewById<TextView>(R.id.amenity).text = amenity
            container.addView(amenityView)
        }
    }

    // Maps a plan name to the plan key used for the amenities lookup
    private fun formattedPlanName(planName: String): String {
        // Order matters: "Premium Fitness" matches premium before fitness. Two other name
        // fragments also map to premium, and unmatched names pass through unchanged, so "Elite"
        // stays "Elite".
        return when {
            planName.contains("premium", ignoreCase = true) -> "premium"
            planName.contains("studio", ignoreCase = true) -> "premium"
            planName.contains("vasa fit", ignoreCase = true) -> "premium"
            planName.contains("fitness", ignoreCase = true) -> "fitness"
            planName.contains("basic", ignoreCase = true) -> "basic"
            else -> planName
        }
    }

    private fun toggleLoading(isLoading: Boolean) {
        if (isLoading) {
            progressBar.visibility = View.VISIBLE
            // INVISIBLE keeps the content's space reserved while loading, whereas the spinner is
            // removed with GONE afterwards.
            container.visibility = View.INVISIBLE
        } else {
            progressBar.visibility = View.GONE
            container.visibility = View.VISIBLE
        }
    }

}
