/*
 * Wraps the activity_kid_emergency_contact layout so its frame container, toolbar, toolbar image
 * and toolbar text are reachable as typed fields. The inflate overloads create the tree and end in
 * bind, which also accepts a tree inflated elsewhere. bind resolves the four views one by one and
 * calls the private constructor only when none is missing, so a binding never holds a null field.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.account.R;

public final class ActivityKidEmergencyContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarImage;

  @NonNull
  public final TextView toolbarText;

  private ActivityKidEmergencyContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull Toolbar toolbar, @NonNull ImageView toolbarImage,
      @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.toolbarText = toolbarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKidEmergencyContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root with no layout params from a container until it
    // is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKidEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kid_emergency_contact, parent, false);
    // A true flag requires a non-null parent, since the view is added to it directly here and not
    // by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKidEmergencyContactBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.container;
      // A view with this id but another class fails with ClassCastException at this assignment
      // rather than breaking out.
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

      return new ActivityKidEmergencyContactBinding((ConstraintLayout) rootView, container, toolbar,
          toolbarImage, toolbarText);
    }
    // getResourceName yields the full name, for example package:id/toolbar_image when the image is
    // the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
