/*
 * Binds the linked-member payment layout, rooted in a ConstraintLayout, without any child
 * references; the binding only exposes the root through getRoot.
 */
package com.tordezo.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tordezo.payment.R;

public final class ActivityLinkedMemberViewPaymentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private ActivityLinkedMemberViewPaymentBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLinkedMemberViewPaymentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLinkedMemberViewPaymentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_linked_member_view_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLinkedMemberViewPaymentBinding bind(View rootView) {
    // With no child lookups, a null root is the only case checked by name; bind(null) throws here
    // rather than storing a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ConstraintLayout fails this cast.
    return new ActivityLinkedMemberViewPaymentBinding((ConstraintLayout) rootView);
  }
}
