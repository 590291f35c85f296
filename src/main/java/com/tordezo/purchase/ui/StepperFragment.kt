/*
 * Draws a two- or three-step progress bar for the purchase flow and moves its highlight whenever
 * the host reports a tab change. The AddonPurchaseInfo in the arguments picks the layout and the
 * label order when the view is built. Each step click, whether tapped or fired through
 * performClick, does four things in turn: it marks that step active, recolours the other steps,
 * reports the step's label to the Stepper listener and records currentStep. toNextTab,
 * toPreviousTab and navBarBackButton all reuse those click handlers, so the visited flags and
 * currentStep are the state they share, and all of them need the view to exist first.
 */
package com.tordezo.purchase.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.tordezo.AbstractVasaFragment
import com.tordezo.extensions.px
import com.tordezo.model.AddonPurchaseInfo
import com.tordezo.purchase.R
import com.tordezo.purchase.interfaces.Stepper

/**
 * Fragment drawing the stepper to navigate between the purchase tabs
 */

class StepperFragment(listener: Stepper? = null) : AbstractVasaFragment() {
    // Rebuilt by the fragment manager through the no-arg constructor, it takes its parent, the checkout.
    private val listener: Stepper by lazy { listener ?: requireParentFragment() as Stepper }
    /**
     * View references are filled by setReferences during onCreateView, so no public method may run
     * before the view is created.
     */
    private lateinit var secondLabel: TextView
    private lateinit var thirdLabel: TextView
    private lateinit var currentStep: ImageView
    private lateinit var initialStep: ImageView
    private lateinit var initialLabel: TextView
    private lateinit var secondStep: ImageView
    private lateinit var thirdStep: ImageView
    private lateinit var stepDivider: TextView
    private lateinit var stepDivider2: TextView
    private lateinit var stepConstraintLayout: ConstraintLayout
    private lateinit var stepperLabelsConstraintLayout: ConstraintLayout
    /**
     * These flags are set only by the second and third step click handlers and are never cleared,
     * so a step that has been reached keeps its visited style when the user goes back.
     */
    private var secondStepVisited: Boolean = false
    private var thirdStepVisited: Boolean = false
    /**
     * Read from the arguments in onCreate; its nullable flags choose between the two- and
     * three-step layouts.
     */
    private lateinit var tabParameters: AddonPurchaseInfo
    /**
     * These label strings are resolved once in setReferences, and toNextTab and toPreviousTab
     * compare the incoming tab name with them to pick the target step.
     */
    private lateinit var kidCare: String
    private lateinit var guests: String
    private lateinit var purchase: String

    companion object {
        const val TAG = "StepperFragment"

        /**
         * The listener goes straight to the constructor, and the purchase info is stored under the
         * "purchase_tab" key that onCreate reads back.
         */
        fun newInstance(listener: Stepper, tabParameters: AddonPurchaseInfo) =
                StepperFragment(listener = listener).also {
                    it.arguments = Bundle().apply {
                        putParcelable("purchase_tab", tabParameters)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast requires a non-null AddonPurchaseInfo under this key; with no arguments,
            // tabParameters stays unset and drawStepper in onCreateView cannot read it.
            tabParameters = it.getParcelable<AddonPurchaseInfo>("purchase_tab") as AddonPurchaseInfo
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_stepper, container, false)
        // References and label strings must be in place before drawStepper reads and rewrites
        // them.
        setReferences(view)
        drawStepper()
        // Set after drawing, so navBarBackButton treats a freshly built stepper as being on its
        // first step and returns true.
        currentStep = initialStep
        return view
    }

    /**
     * Picks the layout from tabParameters and reports the first step's label to the listener at
     * once, so the host can show the matching tab as soon as the view exists. Only the first step
     * gets a click listener here; toNextTab wires the later steps when the flow first reaches
     * them.
     */
    private fun drawStepper() {
        when {
            // Each flag is compared with true, so a null flag falls through to the next check. Either
            // add-on flag gives the two-step layout.
            tabParameters.hasGuestAddon == true -> drawTwoSteps()
            tabParameters.hasKidCareAddon == true -> drawTwoSteps()
            // Three-step flow that starts from kid care: kid care comes first and guests second.
            // The third label's text is not changed by this method.
            tabParameters.fromKidCareTab == true -> {
                initialLabel.text = getString(R.string.stepper_kidcare_label)
                secondLabel.text = getString(R.string.stepper_guest_label)
                listener.stepperTap(getString(R.string.stepper_kidcare_label))
            }
            else -> {
                initialLabel.text = getString(R.string.stepper_guest_label)
                secondLabel.text = getString(R.string.stepper_kidcare_label)
                listener.stepperTap(getString(R.string.stepper_guest_label))
            }
        }

        setListeners(1)
    }

    /**
     * Turns the row into two steps: the first step is labelled guests or kid care, and the second
     * carries the purchase label.
     */
    private fun drawTwoSteps() {
        //redraw stepper conditions
        val stepperLayout = ConstraintSet()
        // clone copies the current constraints, so the only change is the second step's end edge,
        // which is pinned to the parent's end now that the third step is hidden.
        stepperLayout.clone(stepConstraintLayout)
        stepperLayout.connect(secondStep.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        stepperLayout.applyTo(stepConstraintLayout)

        //redraw labels
        val labelsLayout = ConstraintSet()
        labelsLayout.clone(stepperLabelsConstraintLayout)

        // The start constraint is cleared first, so the label is held only by its end, top and
        // bottom and sits against the parent's end.
        labelsLayout.clear(secondLabel.id, ConstraintSet.START)
        labelsLayout.connect(secondLabel.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        labelsLayout.connect(secondLabel.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        labelsLayout.connect(secondLabel.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        labelsLayout.applyTo(stepperLabelsConstraintLayout)

        // GONE takes the third step, its label and the divider leading to it out of the layout, so
        // they use no space.
        stepDivider2.visibility = View.GONE
        thirdStep.visibility = View.GONE
        thirdLabel.visibility = View.GONE

        secondLabel.setPadding(0, 0, 50.px, 0)

        secondLabel.text = getString(R.string.stepper_purchase_label)

        // This runs only when an add-on flag is true, and here fromKidCareTab must be non-null
        // because of the !! dereference.
        if (tabParameters.fromKidCareTab!!) {
            initialLabel.text = getString(R.string.stepper_kidcare_label)
            listener.stepperTap(getString(R.string.stepper_kidcare_label))
        } else {
            initialLabel.text = getString(R.string.stepper_guest_label)
            listener.stepperTap(getString(R.string.stepper_guest_label))
        }
    }

    /**
     * Set the listeners for the clicks on stepper
     *
     * @param activateListener: It will determinate the step that will have the listener active
     */
    private fun setListeners(activateListener: Int) {
        // A value other than 1, 2 or 3 attaches nothing. Each handler is the only place that sets
        // a visited flag, so programmatic performClick calls elsewhere take exactly the same path
        // as a tap.
        when (activateListener) {
            1 -> {
                // The first step sets no visited flag; the second- and third-step redraws always
                // draw it as visited.
                initialStep.setOnClickListener {
                    redrawStepper(initialStep, 1)
                    listener.stepperTap(initialLabel.text.toString())
                    currentStep = initialStep
                }
            }
            2 -> {
                secondStep.setOnClickListener {
                    secondStepVisited = true
                    redrawStepper(secondStep, 2)
                    listener.stepperTap(secondLabel.text.toString())
                    currentStep = secondStep            }
            }
            3 -> {
                thirdStep.setOnClickListener {
                    thirdStepVisited = true
                    redrawStepper(thirdStep, 3)
                    listener.stepperTap(thirdLabel.text.toString())
                    currentStep = thirdStep
                }
            }
        }

    }

    /**
     * Redraw the stepper depending on the current step position
     *
     * @param view: It is the current step
     * @param stepPosition: It is the step position
     */
    private fun redrawStepper(view: ImageView, stepPosition: Int) {
        // The tapped step gets the active image first. The perspective method then restyles the
        // other steps, dividers and labels and never touches this step's image.
        view.setImageResource(R.drawable.stepper_step_active)

        when (stepPosition) {
            1 -> redrawPerspectiveInitialStep()

            2 -> redrawPerspectiveSecondStep()

            3 -> redrawPerspectiveThirdStep()
        }
    }

    /**
     * Redraw the stepper mutating the color of the step and set the next listener
     *
     * @param currentTab: It is the current text of the tab pressed
     */
    fun toNextTab(currentTab: String) {
        // Each flag reached in this order must be non-null because of !!. In both two-step layouts
        // the next step is always the second.
        when {
            tabParameters.hasGuestAddon!! -> {
                // performClick runs a handler only if one is attached, so the listener is wired on
                // first arrival; the check skips re-attaching on later calls.
                if (!secondStep.hasOnClickListeners()) setListeners(2)
                secondStep.performClick()
                currentStep = secondStep
            }
            tabParameters.hasKidCareAddon!! -> {
                if (!secondStep.hasOnClickListeners()) setListeners(2)
                secondStep.performClick()
                currentStep = secondStep
            }
            tabParameters.fromKidCareTab!! -> {
                // Kid-care-first flow: when called with the kid-care label, the flow moves to the
                // second step; any other name sends it to the third.
                if (currentTab == kidCare) {
                    if (!secondStep.hasOnClickListeners()) setListeners(2)
                    secondStep.performClick()
                    currentStep = secondStep
                } else {
                    if (!thirdStep.hasOnClickListeners()) setListeners(3)
                    thirdStep.performClick()
                    currentStep = thirdStep
                }
            }
            else -> {
                // Guest-first flow: when called with the guests label, the second step is clicked.
                // With any other name, such as the kid-care label, the third step is clicked and
                // wired first if needed.
                if (currentTab == guests) {
                    if (!secondStep.hasOnClickListeners()) setListeners(2)
                    secondStep.performClick()
                    currentStep = secondStep
                } else {
                    if (!thirdStep.hasOnClickListeners()) setListeners(3)
                    thirdStep.performClick()
                    currentStep = thirdStep
                }
            }
        }
    }

    /**
     * Control the behaviour on back button pressed
     *
     * @return Boolean: true if the current step is the initial one
     */
    fun navBarBackButton(): Boolean {
        // Returns false before onCreateView sets currentStep. Example: on the third step, one back
        // press clicks the second step and returns false. A second press clicks the first step and
        // returns false. A third press returns true so the caller can leave the flow.
        if (this::currentStep.isInitialized) {
            if (currentStep == initialStep) {
                return true
            } else if (currentStep == secondStep) {
                initialStep.performClick()
            } else if (currentStep == thirdStep) {
                // This works only if the second step already has a click listener; without one,
                // performClick does nothing and currentStep stays on the third step.
                secondStep.performClick()
            }
        }

        return false
    }

    /**
     * Redraw the stepper mutating the color of the step and set the previous listener
     *
     * @param tabName: It is the current text of the tab pressed
     */
    fun toPreviousTab(tabName: String) {
        // Unlike toNextTab, this attaches no listeners, so the target step must already be wired
        // for performClick to move anything. In two-step layouts it always returns to the first
        // step.
        when {
            tabParameters.hasGuestAddon!! -> {
                initialStep.performClick()
                currentStep = initialStep
            }
            tabParameters.hasKidCareAddon!! -> {
                initialStep.performClick()
                currentStep = initialStep
            }
            tabParameters.fromKidCareTab!! -> {
                // Kid-care-first flow: a name equal to the kid-care label goes to step one, and
                // any other name goes to step two.
                if (tabName == kidCare) {
                    initialStep.performClick()
                    currentStep = initialStep
                } else {
                    secondStep.performClick()
                    currentStep = secondStep
                }
            }
            else -> {
                // Guest-first flow: a name equal to the guests label goes to step one, and any
                // other name goes to step two.
                if (tabName == guests) {
                    initialStep.performClick()
                    currentStep = initialStep
                } else {
                    secondStep.performClick()
                    currentStep = secondStep
                }
            }
        }
    }

    /**
     * Change the tint of initial step to red
     */
    private fun redrawPerspectiveInitialStep() {
        // A visited later step keeps the visited image, a red divider and a gray label, while an
        // unvisited one reverts to the inactive look, so going back does not erase progress.
        initialLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsRed))
        if (secondStepVisited) {
            secondStep.setImageResource(R.drawable.stepper_step_active_visited)
            stepDivider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.vsRed))
            secondLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsMediumGray))
        } else {
            secondStep.setImageResource(R.drawable.stepper_step_inactive)
            stepDivider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.vsBorderGray))
            secondLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsBorderGray))
        }
        if (thirdStepVisited) {
            thirdStep.setImageResource(R.drawable.stepper_step_active_visited)
            stepDivider2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.vsRed))
            thirdLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsMediumGray))
        } else {
            thirdStep.setImageResource(R.drawable.stepper_step_inactive)
            stepDivider2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.vsBorderGray))
            thirdLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsBorderGray))
        }
    }

    /**
     * Change the tint of second step to red
     */
    private fun redrawPerspectiveSecondStep() {
        // Step one is always drawn as done; the third step follows its visited flag.
        initialStep.setImageResource(R.drawable.stepper_step_active_visited)
        stepDivider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.vsRed))
        initialLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsMediumGray))
        secondLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsRed))

        if (thirdStepVisited) {
            thirdStep.setImageResource(R.drawable.stepper_step_active_visited)
            stepDivider2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.vsRed))
            thirdLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsMediumGray))
        } else {
            thirdStep.setImageResource(R.drawable.stepper_step_inactive)
            stepDivider2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.vsBorderGray))
            thirdLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsBorderGray))
        }
    }

    /**
     * Change the tint of third step to red
     */
    private fun redrawPerspectiveThirdStep() {
        // No flags are read, so reaching the third step always marks both earlier steps as done.
        initialStep.setImageResource(R.drawable.stepper_step_active_visited)
        stepDivider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.vsRed))
        secondStep.setImageResource(R.drawable.stepper_step_active_visited)
        stepDivider2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.vsRed))

        initialLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsMediumGray))
        secondLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsMediumGray))
        thirdLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.vsRed))
    }

    /**
     * Set the references to the views and the step labels
     *
     * @param view: The inflated layout holding the elements on screen
     */
    private fun setReferences(view: View) {
        stepConstraintLayout = view.findViewById(R.id.stepper_step_constraint_layout)
        stepperLabelsConstraintLayout = view.findViewById(R.id.stepper_labels_constraint_layout)
        initialStep = view.findViewById(R.id.stepper_initial_step)
        secondStep = view.findViewById(R.id.stepper_second_step)
        thirdStep = view.findViewById(R.id.stepper_third_step)
        stepDivider = view.findViewById(R.id.step_divider_1)
        stepDivider2 = view.findViewById(R.id.step_divider_2)
        initialLabel = view.findViewById(R.id.initial_step_label)
        secondLabel = view.findViewById(R.id.second_step_label)
        thirdLabel = view.findViewById(R.id.third_step_label)

        // Resolved here from the fragment's resources for the tab-name comparisons in toNextTab
        // and toPreviousTab.
        kidCare = getString(R.string.stepper_kidcare_label)
        guests = getString(R.string.stepper_guest_label)
        purchase = getString(R.string.stepper_purchase_label)
    }

}
