/*
 * Binds the payment-method list screen, whose root is a ConstraintLayout, to nine public final
 * view fields. inflate creates R.layout.fragment_view_payment_method and forwards the root to
 * bind. bind looks up each view by id in field order and calls the private constructor only when
 * all nine are found. A missing view aborts binding with a NullPointerException carrying that
 * view's resource name, so a partly filled binding is never returned.
 */
package com.tordezo.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.payment.R;

public final class FragmentViewPaymentMethodBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout; bind casts the supplied view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is set once from the id lookup in bind and is not null
   * after construction.
   */
  @NonNull
  public final TextView addPaymentMethodButton;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final TextView paymentMethodLabel;

  @NonNull
  public final LinearLayout paymentMethodList;

  @NonNull
  public final NestedScrollView paymentMethodScroller;

  @NonNull
  public final RecyclerView recyclerPaymentMethodView;

  @NonNull
  public final MaterialButton saveDefaultPaymentMethod;

  @NonNull
  public final MaterialButton selectPaymentMethod;

  @NonNull
  public final TextView selectPaymentMethodLabel;

  /**
   * Receives views that bind has already verified; no lookups or checks happen here.
   */
  private FragmentViewPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addPaymentMethodButton, @NonNull MaterialButton btnContinue,
      @NonNull TextView paymentMethodLabel, @NonNull LinearLayout paymentMethodList,
      @NonNull NestedScrollView paymentMethodScroller,
      @NonNull RecyclerView recyclerPaymentMethodView,
      @NonNull MaterialButton saveDefaultPaymentMethod, @NonNull MaterialButton selectPaymentMethod,
      @NonNull TextView selectPaymentMethodLabel) {
    this.rootView = rootView;
    this.addPaymentMethodButton = addPaymentMethodButton;
    this.btnContinue = btnContinue;
    this.paymentMethodLabel = paymentMethodLabel;
    this.paymentMethodList = paymentMethodList;
    this.paymentMethodScroller = paymentMethodScroller;
    this.recyclerPaymentMethodView = recyclerPaymentMethodView;
    this.saveDefaultPaymentMethod = saveDefaultPaymentMethod;
    this.selectPaymentMethod = selectPaymentMethod;
    this.selectPaymentMethodLabel = selectPaymentMethodLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters, but attachment is left to the explicit addView. That
    // call runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_view_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewPaymentMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups follow field order, so when several views are absent, the earliest in this list is
    // the one reported. For example, addPaymentMethodButton is reported before btnContinue.
    missingId: {
      id = R.id.addPaymentMethodButton;
      TextView addPaymentMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodButton == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.paymentMethodLabel;
      TextView paymentMethodLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLabel == null) {
        break missingId;
      }

      id = R.id.paymentMethodList;
      LinearLayout paymentMethodList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodList == null) {
        break missingId;
      }

      id = R.id.paymentMethodScroller;
      NestedScrollView paymentMethodScroller = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodScroller == null) {
        break missingId;
      }

      id = R.id.recyclerPaymentMethodView;
      RecyclerView recyclerPaymentMethodView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPaymentMethodView == null) {
        break missingId;
      }

      // This lookup and the next use snake_case ids, save_default_payment_method and
      // select_payment_method, while their fields are camelCase. Searching R.id for the field name
      // will not find them.
      id = R.id.save_default_payment_method;
      MaterialButton saveDefaultPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (saveDefaultPaymentMethod == null) {
        break missingId;
      }

      id = R.id.select_payment_method;
      MaterialButton selectPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentMethod == null) {
        break missingId;
      }

      id = R.id.selectPaymentMethodLabel;
      TextView selectPaymentMethodLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentMethodLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. With any other root type it throws
      // ClassCastException, even though all nine children were found.
      return new FragmentViewPaymentMethodBinding((ConstraintLayout) rootView,
          addPaymentMethodButton, btnContinue, paymentMethodLabel, paymentMethodList,
          paymentMethodScroller, recyclerPaymentMethodView, saveDefaultPaymentMethod,
          selectPaymentMethod, selectPaymentMethodLabel);
    }
    // Converts the failing id to its resource name for the message. An id unknown to the resources
    // raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
