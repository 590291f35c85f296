/*
 * Gives typed access to the frame container, toolbar, toolbar image and toolbar text of the
 * activity_manage_edit_child_details layout. Callers either inflate the layout through one of the
 * inflate overloads, which finish in bind, or call bind on an existing root. Only a root in which
 * all four views are found yields an instance. The first view missing stops the lookups and is
 * named in the thrown exception.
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

public final class ActivityManageEditChildDetailsBinding implements ViewBinding {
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

  private ActivityManageEditChildDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull Toolbar toolbar, @NonNull ImageView toolbarImage,
      @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.toolbarText = toolbarText;
  }

  /**
   * Returns the same root passed to bind, typed as the layout's top ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageEditChildDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false, so nothing is attached and no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageEditChildDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manage_edit_child_details, parent, false);
    // With true the parent must be non-null, since the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageEditChildDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Each lookup reassigns id before searching, so after a break id holds exactly the view that
      // failed, e.g. R.id.toolbar here.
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

      return new ActivityManageEditChildDetailsBinding((ConstraintLayout) rootView, container,
          toolbar, toolbarImage, toolbarText);
    }
    // The full resource name turns the int id into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
