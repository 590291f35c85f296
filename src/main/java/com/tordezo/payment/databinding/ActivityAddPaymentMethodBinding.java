/*
 * Binds the add-payment-method screen's layout, whose root is a ConstraintLayout, to typed
 * references for its container frame, toolbar, toolbar image and toolbar text. Callers either
 * inflate the layout through one of the inflate methods or hand an already inflated root to bind.
 * Both paths end in bind, which looks up every child view and fails fast if any is absent.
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

public final class ActivityAddPaymentMethodBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout container;

  public final Toolbar toolbar;

  public final ImageView toolbarImage;

  public final TextView toolbarText;

  private ActivityAddPaymentMethodBinding(ConstraintLayout rootView,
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

  public static ActivityAddPaymentMethodBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAddPaymentMethodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so inflate returns the layout's own root rather than the
    // parent, which bind needs; the parent still lets the inflater build fitting layout params.
    View root = inflater.inflate(R.layout.activity_add_payment_method, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAddPaymentMethodBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first absent view, e.g.
    // toolbar when container exists but toolbar does not.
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

      // Reached only when all four lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityAddPaymentMethodBinding((ConstraintLayout) rootView, container, toolbar,
          toolbarImage, toolbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
