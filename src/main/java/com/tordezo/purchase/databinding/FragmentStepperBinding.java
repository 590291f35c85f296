/*
 * Binds the ten views of the stepper layout, R.layout.fragment_stepper, which holds three step
 * images, three step labels, two dividers and two ConstraintLayout containers, to public final
 * fields. The inflate overloads inflate the layout without attaching it, optionally add it to a
 * parent, and then call bind. bind checks each child ID in turn and throws a NullPointerException
 * that names the first ID it cannot find.
 */
package com.tordezo.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.purchase.R;

/**
 * Instances exist only through bind, so every field refers to a view found under the same root.
 */
public final class FragmentStepperBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to LinearLayout; the ConstraintLayout fields below are
   * descendants of it, not the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView initialStepLabel;

  @NonNull
  public final TextView secondStepLabel;

  @NonNull
  public final TextView stepDivider1;

  @NonNull
  public final TextView stepDivider2;

  @NonNull
  public final ImageView stepperInitialStep;

  @NonNull
  public final ConstraintLayout stepperLabelsConstraintLayout;

  @NonNull
  public final ImageView stepperSecondStep;

  @NonNull
  public final ConstraintLayout stepperStepConstraintLayout;

  @NonNull
  public final ImageView stepperThirdStep;

  @NonNull
  public final TextView thirdStepLabel;

  private FragmentStepperBinding(@NonNull LinearLayout rootView,
      @NonNull TextView initialStepLabel, @NonNull TextView secondStepLabel,
      @NonNull TextView stepDivider1, @NonNull TextView stepDivider2,
      @NonNull ImageView stepperInitialStep,
      @NonNull ConstraintLayout stepperLabelsConstraintLayout, @NonNull ImageView stepperSecondStep,
      @NonNull ConstraintLayout stepperStepConstraintLayout, @NonNull ImageView stepperThirdStep,
      @NonNull TextView thirdStepLabel) {
    this.rootView = rootView;
    this.initialStepLabel = initialStepLabel;
    this.secondStepLabel = secondStepLabel;
    this.stepDivider1 = stepDivider1;
    this.stepDivider2 = stepDivider2;
    this.stepperInitialStep = stepperInitialStep;
    this.stepperLabelsConstraintLayout = stepperLabelsConstraintLayout;
    this.stepperSecondStep = stepperSecondStep;
    this.stepperStepConstraintLayout = stepperStepConstraintLayout;
    this.stepperThirdStep = stepperThirdStep;
    this.thirdStepLabel = thirdStepLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so that the inflated root, not the parent,
    // reaches bind. The parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before each lookup so that a break leaves the failed ID in it. If the layout
   * lacks stepper_second_step, for instance, the first six lookups succeed, and the thrown message
   * names stepper_second_step.
   */
  @NonNull
  public static FragmentStepperBinding bind(@NonNull View rootView) {
    int id;
    // Only the return at the end of the block skips the error path that follows it.
    missingId: {
      id = R.id.initial_step_label;
      TextView initialStepLabel = ViewBindings.findChildViewById(rootView, id);
      if (initialStepLabel == null) {
        break missingId;
      }

      id = R.id.second_step_label;
      TextView secondStepLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondStepLabel == null) {
        break missingId;
      }

      id = R.id.step_divider_1;
      TextView stepDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (stepDivider1 == null) {
        break missingId;
      }

      id = R.id.step_divider_2;
      TextView stepDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (stepDivider2 == null) {
        break missingId;
      }

      id = R.id.stepper_initial_step;
      ImageView stepperInitialStep = ViewBindings.findChildViewById(rootView, id);
      if (stepperInitialStep == null) {
        break missingId;
      }

      id = R.id.stepper_labels_constraint_layout;
      ConstraintLayout stepperLabelsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepperLabelsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.stepper_second_step;
      ImageView stepperSecondStep = ViewBindings.findChildViewById(rootView, id);
      if (stepperSecondStep == null) {
        break missingId;
      }

      id = R.id.stepper_step_constraint_layout;
      ConstraintLayout stepperStepConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepperStepConstraintLayout == null) {
        break missingId;
      }

      id = R.id.stepper_third_step;
      ImageView stepperThirdStep = ViewBindings.findChildViewById(rootView, id);
      if (stepperThirdStep == null) {
        break missingId;
      }

      id = R.id.third_step_label;
      TextView thirdStepLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdStepLabel == null) {
        break missingId;
      }

      // All ten lookups have succeeded here. The cast fails with a ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentStepperBinding((LinearLayout) rootView, initialStepLabel, secondStepLabel,
          stepDivider1, stepDivider2, stepperInitialStep, stepperLabelsConstraintLayout,
          stepperSecondStep, stepperStepConstraintLayout, stepperThirdStep, thirdStepLabel);
    }
    // Reached only after a break; getResourceName turns the stored integer ID into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
