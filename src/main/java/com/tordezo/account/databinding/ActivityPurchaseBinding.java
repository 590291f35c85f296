/*
 * Binds the activity_purchase layout, whose top element is a LinearLayout, to typed fields. These
 * are a ConstraintLayout named WebConstraintlayout, a cancel TextView, a frame container, and the
 * purchaseToolBar toolbar with its image and text. The inflate overloads build the tree and pass
 * its root to bind, which can also be used on an existing tree. bind looks up the six views in a
 * fixed order and constructs the binding only when each is present.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.account.R;

public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found as a descendant of the root, not the root itself, so the layout needs this id below the
   * LinearLayout.
   */
  @NonNull
  public final ConstraintLayout WebConstraintlayout;

  /**
   * Typed as TextView; any view with this id that is not a TextView fails the assignment in bind
   * with ClassCastException.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar purchaseToolBar;

  @NonNull
  public final ImageView toolbarImage;

  @NonNull
  public final TextView toolbarText;

  private ActivityPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout WebConstraintlayout, @NonNull TextView cancelButton,
      @NonNull FrameLayout container, @NonNull Toolbar purchaseToolBar,
      @NonNull ImageView toolbarImage, @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.WebConstraintlayout = WebConstraintlayout;
    this.cancelButton = cancelButton;
    this.container = container;
    this.purchaseToolBar = purchaseToolBar;
    this.toolbarImage = toolbarImage;
    this.toolbarText = toolbarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so layout params come from it; adding to it happens
    // below, and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.WebConstraintlayout;
      ConstraintLayout WebConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (WebConstraintlayout == null) {
        break missingId;
      }

      // Order matters only for the error: if WebConstraintlayout exists but cancelButton does not,
      // the exception names cancelButton even when later views are also missing.
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.purchaseToolBar;
      Toolbar purchaseToolBar = ViewBindings.findChildViewById(rootView, id);
      if (purchaseToolBar == null) {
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

      // The root is cast to LinearLayout, so a layout with another top element throws
      // ClassCastException here.
      return new ActivityPurchaseBinding((LinearLayout) rootView, WebConstraintlayout, cancelButton,
          container, purchaseToolBar, toolbarImage, toolbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
