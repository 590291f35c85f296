/*
 * Gives typed, non-null handles to the views of the popup_delinquent_due_payment layout. It has
 * the same fields and resource ids as PopupAppWaiverPrompBinding, but inflates a different layout.
 * inflate passes the new root to bind. bind finds five children in order and aliases the root as
 * creditCardFormLayout, throwing a NullPointerException for the first child it cannot find.
 * getRoot returns the root LinearLayout.
 */
package com.tordezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.core.R;

public final class PopupDelinquentDuePaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closePopup;

  /**
   * Not a separate child: bind stores the cast root here, so this and getRoot() are the same view.
   */
  @NonNull
  public final LinearLayout creditCardFormLayout;

  @NonNull
  public final MaterialButton savePaymentButton;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvOops;

  @NonNull
  public final TextView tvPastDue;

  /**
   * Reached only from bind once every lookup has succeeded, so no field is null.
   */
  private PopupDelinquentDuePaymentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closePopup, @NonNull LinearLayout creditCardFormLayout,
      @NonNull MaterialButton savePaymentButton, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvOops, @NonNull TextView tvPastDue) {
    this.rootView = rootView;
    this.closePopup = closePopup;
    this.creditCardFormLayout = creditCardFormLayout;
    this.savePaymentButton = savePaymentButton;
    this.tvErrorMsg = tvErrorMsg;
    this.tvOops = tvOops;
    this.tvPastDue = tvPastDue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDelinquentDuePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDelinquentDuePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the pop-up's root instead of parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.popup_delinquent_due_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDelinquentDuePaymentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its resource id.
    int id;
    missingId: {
      id = R.id.closePopup;
      ImageView closePopup = ViewBindings.findChildViewById(rootView, id);
      if (closePopup == null) {
        break missingId;
      }

      // Aliases the root without a lookup, so id is untouched; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout creditCardFormLayout = (LinearLayout) rootView;

      id = R.id.savePaymentButton;
      // A view with this id that is not a MaterialButton fails the implicit cast with
      // ClassCastException rather than counting as missing.
      MaterialButton savePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (savePaymentButton == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tvOops;
      TextView tvOops = ViewBindings.findChildViewById(rootView, id);
      if (tvOops == null) {
        break missingId;
      }

      id = R.id.tvPastDue;
      TextView tvPastDue = ViewBindings.findChildViewById(rootView, id);
      if (tvPastDue == null) {
        break missingId;
      }

      return new PopupDelinquentDuePaymentBinding((LinearLayout) rootView, closePopup,
          creditCardFormLayout, savePaymentButton, tvErrorMsg, tvOops, tvPastDue);
    }
    // id holds the failing lookup; a layout lacking only tvPastDue passes four checks, and the
    // message then names tvPastDue's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
