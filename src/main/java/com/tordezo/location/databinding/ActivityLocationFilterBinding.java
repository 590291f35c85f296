/*
 * Inflates the activity_location_filter layout and binds a ComposeView plus three toolbar views to
 * typed fields. Both inflate() overloads funnel into bind(). bind() looks up each id in a fixed
 * order and either builds the binding or throws a NullPointerException naming the first id not
 * found. The root is exposed through getRoot() as a ConstraintLayout.
 */
package com.tordezo.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.location.R;

public final class ActivityLocationFilterBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ComposeView composeView;

  public final Toolbar toolbar;

  public final ImageView toolbarImage;

  public final TextView toolbarText;

  private ActivityLocationFilterBinding(ConstraintLayout rootView,
      ComposeView composeView, Toolbar toolbar, ImageView toolbarImage,
      TextView toolbarText) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.toolbarText = toolbarText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLocationFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLocationFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the optional addView afterwards keeps bind() working on the layout root
    // rather than on the parent.
    View root = inflater.inflate(R.layout.activity_location_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLocationFilterBinding bind(View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.compose_view;
      // If the view under compose_view is not a ComposeView, the assignment throws
      // ClassCastException before the null check is reached.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_image;
      ImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      id = R.id.toolbarText;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound layout's root is not a ConstraintLayout.
      return new ActivityLocationFilterBinding((ConstraintLayout) rootView, composeView, toolbar,
          toolbarImage, toolbarText);
    }
    // getResourceName gives the full name, for example package:id/toolbar when the toolbar lookup
    // failed, so the message reads "Missing required view with ID: package:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
