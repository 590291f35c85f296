/*
 * Binds the views of the layout_studio_badges layout. inflate turns the layout resource into a
 * view tree and hands it to bind. bind looks up eight required child views by id and returns a
 * binding that holds them together with the root LinearLayout. Callers use inflate to build a new
 * tree, or bind when the tree already exists. If any required child is missing, bind throws
 * NullPointerException naming that resource, so callers get either a binding with every field set
 * or no binding at all.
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

public final class LayoutStudioBadgesBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it is given to LinearLayout,
   * so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView lineSeparator2;

  @NonNull
  public final TextView lineSeparator5;

  @NonNull
  public final TextView studioBackgroundLayer;

  @NonNull
  public final RecyclerView studioBadgesRecyclerView;

  @NonNull
  public final ConstraintLayout studioBadgesRecyclerViewConstraintLayout;

  @NonNull
  public final LinearLayout studioLockedLayerLinearLayout;

  @NonNull
  public final MaterialButton studioUpgradeMembership;

  /**
   * Only reached from bind after every lookup has found its view, which is why each argument can
   * be marked non-null.
   */
  private LayoutStudioBadgesBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView2,
      @NonNull TextView lineSeparator2, @NonNull TextView lineSeparator5,
      @NonNull TextView studioBackgroundLayer, @NonNull RecyclerView studioBadgesRecyclerView,
      @NonNull ConstraintLayout studioBadgesRecyclerViewConstraintLayout,
      @NonNull LinearLayout studioLockedLayerLinearLayout,
      @NonNull MaterialButton studioUpgradeMembership) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.lineSeparator2 = lineSeparator2;
    this.lineSeparator5 = lineSeparator5;
    this.studioBackgroundLayer = studioBackgroundLayer;
    this.studioBadgesRecyclerView = studioBadgesRecyclerView;
    this.studioBadgesRecyclerViewConstraintLayout = studioBadgesRecyclerViewConstraintLayout;
    this.studioLockedLayerLinearLayout = studioLockedLayerLinearLayout;
    this.studioUpgradeMembership = studioUpgradeMembership;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudioBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudioBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand afterwards; passing the
    // parent still lets it build the root's layout params. If attachToParent is true while parent
    // is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_studio_badges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookup runs the same way whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static LayoutStudioBadgesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // A successful run returns from inside this block. Each failed lookup breaks out of it with id
    // still holding the id that failed, so the code after the block runs only on failure.
    missingId: {
      id = R.id.imageView2;
      // findChildViewById returns null when no matching view is found under rootView, which sends
      // control to the error path.
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.lineSeparator_2;
      TextView lineSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator2 == null) {
        break missingId;
      }

      id = R.id.lineSeparator_5;
      TextView lineSeparator5 = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator5 == null) {
        break missingId;
      }

      id = R.id.studio_background_layer;
      TextView studioBackgroundLayer = ViewBindings.findChildViewById(rootView, id);
      if (studioBackgroundLayer == null) {
        break missingId;
      }

      id = R.id.studio_badges_recycler_view;
      RecyclerView studioBadgesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (studioBadgesRecyclerView == null) {
        break missingId;
      }

      id = R.id.studio_badges_recycler_view_constraint_layout;
      ConstraintLayout studioBadgesRecyclerViewConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (studioBadgesRecyclerViewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.studio_locked_layer_linear_layout;
      LinearLayout studioLockedLayerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (studioLockedLayerLinearLayout == null) {
        break missingId;
      }

      id = R.id.studio_upgrade_membership;
      MaterialButton studioUpgradeMembership = ViewBindings.findChildViewById(rootView, id);
      if (studioUpgradeMembership == null) {
        break missingId;
      }

      // rootView must be a LinearLayout here, because getRoot and the rootView field are typed
      // that way.
      return new LayoutStudioBadgesBinding((LinearLayout) rootView, imageView2, lineSeparator2,
          lineSeparator5, studioBackgroundLayer, studioBadgesRecyclerView,
          studioBadgesRecyclerViewConstraintLayout, studioLockedLayerLinearLayout,
          studioUpgradeMembership);
    }
    // Turns the failing id into its resource name for the message. For example, if lineSeparator_5
    // is absent, id holds R.id.lineSeparator_5 and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
