/*
 * Binds the fragment_reactivation_plan layout to typed fields for its scroll area, its plan-type
 * list, its two linear containers and its save button. inflate builds the tree and passes its root
 * to bind, which looks each child up by ID and throws on the first one absent. The layout's root
 * is exposed twice: privately as root behind getRoot, and publicly as rootView. Both hold the same
 * ConstraintLayout.
 */
package com.tordezo.addmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.addmember.R;

public final class FragmentReactivationPlanBinding implements ViewBinding {
  /**
   * Returned by getRoot, and it refers to the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout memberReactivationPlanContainer;

  @NonNull
  public final RecyclerView planTypesContainer;

  /**
   * Not looked up by ID; bind fills it with the root view itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final LinearLayout saveButtonContainer;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentReactivationPlanBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout memberReactivationPlanContainer,
      @NonNull RecyclerView planTypesContainer, @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton saveButton, @NonNull LinearLayout saveButtonContainer,
      @NonNull NestedScrollView scrollView) {
    this.root = root;
    this.memberReactivationPlanContainer = memberReactivationPlanContainer;
    this.planTypesContainer = planTypesContainer;
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.saveButtonContainer = saveButtonContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentReactivationPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReactivationPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. Attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reactivation_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReactivationPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it names the first missing view. For
    // example, if plan_types_container is absent, the message reports that ID and save_button is
    // never searched.
    missingId: {
      id = R.id.member_reactivation_plan_container;
      LinearLayout memberReactivationPlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberReactivationPlanContainer == null) {
        break missingId;
      }

      id = R.id.plan_types_container;
      RecyclerView planTypesContainer = ViewBindings.findChildViewById(rootView, id);
      if (planTypesContainer == null) {
        break missingId;
      }

      // The root needs no lookup, so it is cast here without a null check. A root of another type
      // throws ClassCastException rather than the missing-view exception.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_button_container;
      LinearLayout saveButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is passed twice: once for the private root field and once, as rootView_, for the
      // public one.
      return new FragmentReactivationPlanBinding((ConstraintLayout) rootView,
          memberReactivationPlanContainer, planTypesContainer, rootView_, saveButton,
          saveButtonContainer, scrollView);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
