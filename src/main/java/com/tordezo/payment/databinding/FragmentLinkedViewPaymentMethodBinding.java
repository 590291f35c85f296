/*
 * Binds a layout that exposes no child views, only its FrameLayout root. inflate builds
 * R.layout.fragment_linked_view_payment_method and passes the result to bind, which just checks
 * the root for null and casts it.
 */
package com.tordezo.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordezo.payment.R;

public final class FragmentLinkedViewPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentLinkedViewPaymentMethodBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkedViewPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkedViewPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_linked_view_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkedViewPaymentMethodBinding bind(@NonNull View rootView) {
    // The explicit check is needed despite @NonNull, because the annotation is not enforced at run
    // time. A null argument gets an exception naming the parameter instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails this cast with ClassCastException.
    return new FragmentLinkedViewPaymentMethodBinding((FrameLayout) rootView);
  }
}
