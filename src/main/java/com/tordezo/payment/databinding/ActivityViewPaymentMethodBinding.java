/*
 * Binds the view-payment-method layout, rooted in a ConstraintLayout, to typed references for its
 * container frame, toolbar, toolbar image and toolbar text, the same four views the add screen
 * binds. inflate builds the view tree and hands it to bind, which checks each child in a fixed
 * order and throws on the first that is missing.
 */
package com.tordezo.payment.databinding;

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

import com.tordezo.payment.R;

public final class ActivityViewPaymentMethodBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout container;

  public final Toolbar toolbar;

  public final ImageView toolbarImage;

  public final TextView toolbarText;

  private ActivityViewPaymentMethodBinding(ConstraintLayout rootView,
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

  public static ActivityViewPaymentMethodBinding inflate(LayoutInflater inflater) {
    // Without a parent the root gets no container-derived layout params and is attached nowhere;
    // the caller adds getRoot() to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static ActivityViewPaymentMethodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityViewPaymentMethodBinding bind(View rootView) {
    int id;
    // Lookups run container, toolbar, toolbar_image, toolbarText; if both the toolbar image and
    // the toolbar text are absent, only toolbar_image is reported because the block exits at the
    // first miss.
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

      return new ActivityViewPaymentMethodBinding((ConstraintLayout) rootView, container, toolbar,
          toolbarImage, toolbarText);
    }
    // getResourceName converts the stored id into its full resource name, so the message names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
