/*
 * Binds the edit-payment-method layout: inflate builds R.layout.fragment_edit_payment_method and
 * passes the root to bind. bind finds six child views by id and stores them in final public
 * fields. Lookups run in a fixed order, and the first one that returns null ends binding with a
 * NullPointerException naming that id, so a caller gets either every view or none.
 */
package com.tordezo.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.payment.R;

public final class FragmentEditPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Switch defaultPaymentMethodSwitch;

  @NonNull
  public final MaterialButton deletePaymentMethod;

  @NonNull
  public final TextView editCancel;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final MaterialButton savePaymentButton;

  @NonNull
  public final TextView textView5;

  /**
   * Stores references only; bind has already checked that each one is non-null.
   */
  private FragmentEditPaymentMethodBinding(@NonNull FrameLayout rootView,
      @NonNull Switch defaultPaymentMethodSwitch, @NonNull MaterialButton deletePaymentMethod,
      @NonNull TextView editCancel, @NonNull LinearLayout mainLayout,
      @NonNull MaterialButton savePaymentButton, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.defaultPaymentMethodSwitch = defaultPaymentMethodSwitch;
    this.deletePaymentMethod = deletePaymentMethod;
    this.editCancel = editCancel;
    this.mainLayout = mainLayout;
    this.savePaymentButton = savePaymentButton;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root while attachToRoot stays false. The
    // explicit addView below attaches the root only on request, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_edit_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPaymentMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: with defaultPaymentMethodSwitch present but deletePaymentMethod absent, id holds
    // R.id.deletePaymentMethod at the break, and editCancel and the views after it are never
    // searched.
    missingId: {
      id = R.id.defaultPaymentMethodSwitch;
      Switch defaultPaymentMethodSwitch = ViewBindings.findChildViewById(rootView, id);
      if (defaultPaymentMethodSwitch == null) {
        break missingId;
      }

      id = R.id.deletePaymentMethod;
      MaterialButton deletePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (deletePaymentMethod == null) {
        break missingId;
      }

      id = R.id.editCancel;
      TextView editCancel = ViewBindings.findChildViewById(rootView, id);
      if (editCancel == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.savePaymentButton;
      MaterialButton savePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (savePaymentButton == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout. Any other root type fails this cast with
      // ClassCastException, even after all six lookups pass.
      return new FragmentEditPaymentMethodBinding((FrameLayout) rootView, defaultPaymentMethodSwitch,
          deletePaymentMethod, editCancel, mainLayout, savePaymentButton, textView5);
    }
    // Resolves the id to its resource name for the message. An id unknown to the root's resources
    // raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
