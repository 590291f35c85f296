/*
 * Inflates the activity_gym_details_page layout and binds its four required child views to typed
 * fields. inflate() always inflates without attaching, optionally adds the root to parent, and
 * then passes the root to bind(). bind() looks up each view and either returns a binding or
 * throws, naming the first missing id. getRoot() returns the layout's root as a ConstraintLayout.
 */
package com.tordezo.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.location.R;

public final class ActivityGymDetailsPageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout container;

  public final Toolbar toolbar;

  public final ImageView toolbarImage;

  public final TextView toolbarText;

  /**
   * Private: instances come only from bind(), after every view has been found.
   */
  private ActivityGymDetailsPageBinding(ConstraintLayout rootView,
      FrameLayout container, Toolbar toolbar, ImageView toolbarImage,
      TextView toolbarText) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.toolbarText = toolbarText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityGymDetailsPageBinding inflate(LayoutInflater inflater) {
    // With a null parent, no parent layout parameters are applied and the root stays unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityGymDetailsPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards lets the parent supply layout parameters,
    // while the inflated root, not the parent, is what gets bound. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_gym_details_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGymDetailsPageBinding bind(View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      return new ActivityGymDetailsPageBinding((ConstraintLayout) rootView, container, toolbar,
          toolbarImage, toolbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
