/*
 * Binds six views of the layout_general_badges layout to typed fields, among them a RecyclerView
 * inside a ConstraintLayout and a MaterialButton. The inflate overloads create the tree and hand
 * it to bind. Bind looks up the six ids in a fixed order and builds the binding only if all are
 * present; otherwise it throws a NullPointerException naming the first missing id. The root must
 * be a LinearLayout, since bind casts it.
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

public final class LayoutGeneralBadgesBinding implements ViewBinding {
  /**
   * Reached through getRoot, which returns it as a LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView generalBackgroundLayer;

  @NonNull
  public final RecyclerView generalBadgesRecyclerView;

  @NonNull
  public final ConstraintLayout generalBadgesRecyclerViewConstraintLayout;

  @NonNull
  public final LinearLayout generalLockedLayerLinearLayout;

  @NonNull
  public final MaterialButton generalUpgradeMembership;

  @NonNull
  public final ImageView imageView2;

  /**
   * Private, so every instance comes from bind with all six views already checked for null.
   */
  private LayoutGeneralBadgesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView generalBackgroundLayer,
      @NonNull RecyclerView generalBadgesRecyclerView,
      @NonNull ConstraintLayout generalBadgesRecyclerViewConstraintLayout,
      @NonNull LinearLayout generalLockedLayerLinearLayout,
      @NonNull MaterialButton generalUpgradeMembership, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.generalBackgroundLayer = generalBackgroundLayer;
    this.generalBadgesRecyclerView = generalBadgesRecyclerView;
    this.generalBadgesRecyclerViewConstraintLayout = generalBadgesRecyclerViewConstraintLayout;
    this.generalLockedLayerLinearLayout = generalLockedLayerLinearLayout;
    this.generalUpgradeMembership = generalUpgradeMembership;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGeneralBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGeneralBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; passing attach as false keeps the return value
    // the inflated view, which bind needs.
    View root = inflater.inflate(R.layout.layout_general_badges, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGeneralBadgesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookup order decides the error: if the background layer and the button are both
      // missing, only general_background_layer is reported.
      id = R.id.general_background_layer;
      TextView generalBackgroundLayer = ViewBindings.findChildViewById(rootView, id);
      if (generalBackgroundLayer == null) {
        break missingId;
      }

      id = R.id.general_badges_recycler_view;
      RecyclerView generalBadgesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (generalBadgesRecyclerView == null) {
        break missingId;
      }

      id = R.id.general_badges_recycler_view_constraint_layout;
      ConstraintLayout generalBadgesRecyclerViewConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalBadgesRecyclerViewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.general_locked_layer_linear_layout;
      LinearLayout generalLockedLayerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalLockedLayerLinearLayout == null) {
        break missingId;
      }

      id = R.id.general_upgrade_membership;
      MaterialButton generalUpgradeMembership = ViewBindings.findChildViewById(rootView, id);
      if (generalUpgradeMembership == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; the cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new LayoutGeneralBadgesBinding((LinearLayout) rootView, generalBackgroundLayer,
          generalBadgesRecyclerView, generalBadgesRecyclerViewConstraintLayout,
          generalLockedLayerLinearLayout, generalUpgradeMembership, imageView2);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
