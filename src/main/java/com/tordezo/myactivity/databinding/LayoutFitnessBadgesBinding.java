/*
 * Binds eight views of the layout_fitness_badges layout to typed fields, among them a
 * RecyclerView, the ConstraintLayout that holds it, and a MaterialButton. Both inflate overloads
 * end in bind, which checks the eight ids one at a time. Bind builds the binding only when every
 * view is found and otherwise throws a NullPointerException naming the first missing id. The root
 * must be a LinearLayout, because bind casts it.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.myactivity.R;

public final class LayoutFitnessBadgesBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fitnessBackgroundLayer;

  @NonNull
  public final RecyclerView fitnessBadgesRecyclerView;

  @NonNull
  public final ConstraintLayout fitnessBadgesRecyclerViewConstraintLayout;

  @NonNull
  public final LinearLayout fitnessLockedLayerLinearLayout;

  @NonNull
  public final MaterialButton fitnessUpgradeMembership;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView lineSeparator3;

  @NonNull
  public final TextView lineSeparator4;

  /**
   * Private; only bind calls it, and only after all eight lookups returned non-null views, so the
   * public fields are never null.
   */
  private LayoutFitnessBadgesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fitnessBackgroundLayer,
      @NonNull RecyclerView fitnessBadgesRecyclerView,
      @NonNull ConstraintLayout fitnessBadgesRecyclerViewConstraintLayout,
      @NonNull LinearLayout fitnessLockedLayerLinearLayout,
      @NonNull MaterialButton fitnessUpgradeMembership, @NonNull ImageView imageView2,
      @NonNull TextView lineSeparator3, @NonNull TextView lineSeparator4) {
    this.rootView = rootView;
    this.fitnessBackgroundLayer = fitnessBackgroundLayer;
    this.fitnessBadgesRecyclerView = fitnessBadgesRecyclerView;
    this.fitnessBadgesRecyclerViewConstraintLayout = fitnessBadgesRecyclerViewConstraintLayout;
    this.fitnessLockedLayerLinearLayout = fitnessLockedLayerLinearLayout;
    this.fitnessUpgradeMembership = fitnessUpgradeMembership;
    this.imageView2 = imageView2;
    this.lineSeparator3 = lineSeparator3;
    this.lineSeparator4 = lineSeparator4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFitnessBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied; use the three-argument
    // overload when adding the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFitnessBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, so the inflater returns the new view rather than the parent.
    // Attaching is done by hand below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_fitness_badges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFitnessBadgesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.fitness_background_layer;
      // The generic lookup is cast to the declared type at assignment. A view with this id of an
      // unrelated class therefore fails with ClassCastException, not with the missing-view error.
      TextView fitnessBackgroundLayer = ViewBindings.findChildViewById(rootView, id);
      if (fitnessBackgroundLayer == null) {
        break missingId;
      }

      id = R.id.fitness_badges_recycler_view;
      RecyclerView fitnessBadgesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fitnessBadgesRecyclerView == null) {
        break missingId;
      }

      id = R.id.fitness_badges_recycler_view_constraint_layout;
      ConstraintLayout fitnessBadgesRecyclerViewConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (fitnessBadgesRecyclerViewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.fitness_locked_layer_linear_layout;
      LinearLayout fitnessLockedLayerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fitnessLockedLayerLinearLayout == null) {
        break missingId;
      }

      id = R.id.fitness_upgrade_membership;
      MaterialButton fitnessUpgradeMembership = ViewBindings.findChildViewById(rootView, id);
      if (fitnessUpgradeMembership == null) {
        break missingId;
      }

      // The imageView2 id is also looked up by LayoutGeneralBadgesBinding. The search covers only
      // this rootView's descendants, so the two layouts do not interfere.
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.lineSeparator_3;
      TextView lineSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator3 == null) {
        break missingId;
      }

      id = R.id.lineSeparator_4;
      TextView lineSeparator4 = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator4 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutFitnessBadgesBinding((LinearLayout) rootView, fitnessBackgroundLayer,
          fitnessBadgesRecyclerView, fitnessBadgesRecyclerViewConstraintLayout,
          fitnessLockedLayerLinearLayout, fitnessUpgradeMembership, imageView2, lineSeparator3,
          lineSeparator4);
    }
    // Resolves the id left by the break to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
