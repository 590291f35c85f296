/*
 * Shows either a free-class offer with a remaining-class count or an upgrade prompt, depending on
 * the state published by FreeClassViewModel. onCreateView inflates the layout, binds the widgets
 * into lateinit fields and attaches click handlers, in that order. onActivityCreated then observes
 * the view model's data, and every emission rewrites the texts and toggles which of the count
 * label, schedule button and upgrade button is visible. Button taps do not navigate here; they
 * pass integer destinations to SharedViewModel.
 */
package com.tordezo.home.ui

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.tordezo.SharedViewModel
import com.tordezo.home.R
import com.tordezo.home.viewmodel.FreeClassViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FreeClassFragment : Fragment() {

    companion object {
        const val TAG = "FreeClassFragment"

        const val ARG_CLUB_ID = "clubId"
        /**
         * The gym id is stored in the arguments Bundle under the ARG_CLUB_ID key.
         */
        fun newInstance(gymId: String) = FreeClassFragment().apply {
            arguments = bundleOf(ARG_CLUB_ID to gymId)
        }
    }

    private val freeClassViewModel by viewModel<FreeClassViewModel>()
    private val sharedViewModel by viewModel<SharedViewModel>()

    /**
     * These fields are assigned only by setReferences during onCreateView, so reading them before
     * the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var freeClassTitle: TextView
    private lateinit var freeClassDescription: TextView
    private lateinit var availableClasses: TextView
    private lateinit var scheduleClass: MaterialButton
    private lateinit var upgradeButton: MaterialButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val layoutContainer = inflater.inflate(R.layout.fragment_free_studio_classes, container, false)
        // Binding must precede setListeners, because the listeners are attached to the
        // scheduleClass and upgradeButton fields bound here.
        setReferences(layoutContainer)
        setListeners()

        return layoutContainer
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // emissions never reach widgets from a discarded view.
        freeClassViewModel.data.observe(viewLifecycleOwner) {
            setupRemainingClassesView(it)
        }
    }

    private fun setupRemainingClassesView(viewState: FreeClassViewModel.FreeClassViewState) {
        // The count arrives as a string. Both "" and "0" select the upgrade branch, while any
        // other value, such as "3", shows the count.
        if (viewState.remainingClasses.isEmpty() || viewState.remainingClasses == "0") {
            if (viewState.teamGym) {
                freeClassTitle.text = getString(R.string.unlimited_team_classes_title)
                freeClassDescription.text = getString(R.string.upgrade_team_membership_description)
            } else {
                freeClassTitle.text = getString(R.string.unlimited_studio_classes_title)
                freeClassDescription.text = getString(R.string.upgrade_studio_membership_description)
            }
            availableClasses.visibility = View.GONE
            scheduleClass.visibility = View.GONE
            upgradeButton.visibility = View.VISIBLE
        } else {
            freeClassTitle.text = getString(R.string.free_studio_class_title)
            freeClassDescription.text = getString(R.string.free_studio_description)
            availableClasses.visibility = View.VISIBLE
            scheduleClass.visibility = View.VISIBLE
            upgradeButton.visibility = View.GONE
            // The count is formatted into the remaining_classes resource. The spans below cover
            // only index 0 to 1, so only the first character of the result is drawn at twice the
            // size and in the parsed colour.
            val displayString = getString(R.string.remaining_classes, viewState.remainingClasses)
            val spannableString = SpannableStringBuilder(displayString)
            spannableString.setSpan(
                RelativeSizeSpan(2f), 0, 1,
                android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#E31C37")), 0, 1,
                android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            availableClasses.text = spannableString
            // For team gyms the count layout is kept but the title and description set above are
            // replaced, so this must run after those assignments.
            if (viewState.teamGym) {
                freeClassTitle.text = getString(R.string.free_team_training_title)
                freeClassDescription.text = getString(R.string.free_team_training_description)
            }
        }
    }

    private fun setReferences(layoutContainer: View) {
        freeClassTitle = layoutContainer.findViewById(R.id.free_classes_title)
        freeClassDescription = layoutContainer.findViewById(R.id.free_classes_description)
        availableClasses = layoutContainer.findViewById(R.id.classes_remaining)
        scheduleClass = layoutContainer.findViewById(R.id.schedule_class)
        upgradeButton = layoutContainer.findViewById(R.id.upgrade_membership)
    }

    // Navigation destinations are identified by the shared view model's integer codes
    private fun setListeners() {
        scheduleClass.setOnClickListener {
            // A tap only hands a navigation code to the shared view model; that view model decides
            // the screen.
            sharedViewModel.setNavigationDestination(2)
        }
        upgradeButton.setOnClickListener {
            sharedViewModel.setNavigationDestination(11)
        }
    }
}
