/*
 * Binds the views of the activity_kid_care_registered_children layout to typed fields. Either
 * inflate overload builds the view tree and passes its root to bind, or bind is called on an
 * existing tree. bind finds the frame container, toolbar, toolbar image and toolbar text in that
 * order. It builds the object only when all four exist, so each public field refers to a view of
 * the same tree.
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

public final class ActivityKidCareRegisteredChildrenBinding implements ViewBinding {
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

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityKidCareRegisteredChildrenBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityKidCareRegisteredChildrenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKidCareRegisteredChildrenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater so it can build layout params for the root, while attaching
    // is left to the step below; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_kid_care_registered_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKidCareRegisteredChildrenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.container;
      // findChildViewById searches below the root, not the root itself; with container and toolbar
      // both absent, the error names container, since it is checked first.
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

      // A layout whose top element is not a ConstraintLayout fails at this cast with
      // ClassCastException.
      return new ActivityKidCareRegisteredChildrenBinding((ConstraintLayout) rootView, container,
          toolbar, toolbarImage, toolbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
