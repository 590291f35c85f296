/*
 * Holds typed references for the fragment_purchase_add_ons layout: a LinearLayout root and two
 * FrameLayout children. The inflate overloads build the view tree and delegate to bind. bind needs
 * both children present before it constructs the holder.
 */
package com.tordezo.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.purchase.R;

public final class FragmentPurchaseAddOnsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required child looked up by R.id.purchaseTabContainer; the field is never null on a
   * constructed binding.
   */
  @NonNull
  public final FrameLayout purchaseTabContainer;

  /**
   * Looked up by R.id.stepper_container, whose resource name is snake case though the field is
   * camel case.
   */
  @NonNull
  public final FrameLayout stepperContainer;

  private FragmentPurchaseAddOnsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout purchaseTabContainer, @NonNull FrameLayout stepperContainer) {
    this.rootView = rootView;
    this.purchaseTabContainer = purchaseTabContainer;
    this.stepperContainer = stepperContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseAddOnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseAddOnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout's own root, which bind expects
    // as its argument.
    View root = inflater.inflate(R.layout.fragment_purchase_add_ons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseAddOnsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.purchaseTabContainer;
      FrameLayout purchaseTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTabContainer == null) {
        break missingId;
      }

      id = R.id.stepper_container;
      FrameLayout stepperContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepperContainer == null) {
        break missingId;
      }

      // Only reached when both lookups succeed; a root of any type other than LinearLayout fails
      // the cast with ClassCastException.
      return new FragmentPurchaseAddOnsBinding((LinearLayout) rootView, purchaseTabContainer,
          stepperContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
