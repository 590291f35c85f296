/*
 * Binds the edit-payment-method layout, rooted in a LinearLayout, to a typed reference for its
 * single container frame. Both inflate methods end in bind, which fails if the container is
 * absent.
 */
package com.tordezo.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.payment.R;

public final class ActivityEditPaymentMethodBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout container;

  private ActivityEditPaymentMethodBinding(LinearLayout rootView,
      FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityEditPaymentMethodBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEditPaymentMethodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below, and only when
    // asked, so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.activity_edit_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEditPaymentMethodBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Binding a root that is not a LinearLayout throws ClassCastException here.
      return new ActivityEditPaymentMethodBinding((LinearLayout) rootView, container);
    }
    // With a single lookup, id can only name the container when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
