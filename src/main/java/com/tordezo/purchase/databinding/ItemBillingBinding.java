/*
 * Binds the item_billing layout to typed fields: the root LinearLayout and five TextViews. Callers
 * either inflate a new tree through either inflate overload or wrap an already inflated root with
 * bind. Both paths end in bind, which resolves every field before constructing the holder. No
 * partially filled instance can exist, and a missing view becomes an exception at bind time rather
 * than a later null dereference.
 */
package com.tordezo.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.purchase.R;

public final class ItemBillingBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete LinearLayout type instead of the plain
   * View the interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView includesCredit;

  @NonNull
  public final TextView lineItemDescription;

  @NonNull
  public final TextView lineItemLabel;

  @NonNull
  public final TextView lineItemPaymentStatus;

  @NonNull
  public final TextView lineItemPriceLabel;

  private ItemBillingBinding(@NonNull LinearLayout rootView, @NonNull TextView includesCredit,
      @NonNull TextView lineItemDescription, @NonNull TextView lineItemLabel,
      @NonNull TextView lineItemPaymentStatus, @NonNull TextView lineItemPriceLabel) {
    this.rootView = rootView;
    this.includesCredit = includesCredit;
    this.lineItemDescription = lineItemDescription;
    this.lineItemLabel = lineItemLabel;
    this.lineItemPaymentStatus = lineItemPaymentStatus;
    this.lineItemPriceLabel = lineItemPriceLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the inflated root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added by hand below, so a true
    // flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillingBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in fixed order, starting with includes_credit, and id always names the one
    // last searched. When several are absent, only the first in this order is reported.
    missingId: {
      id = R.id.includes_credit;
      TextView includesCredit = ViewBindings.findChildViewById(rootView, id);
      if (includesCredit == null) {
        break missingId;
      }

      id = R.id.line_item_description;
      TextView lineItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (lineItemDescription == null) {
        break missingId;
      }

      id = R.id.line_item_label;
      TextView lineItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (lineItemLabel == null) {
        break missingId;
      }

      id = R.id.line_item_payment_status;
      TextView lineItemPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (lineItemPaymentStatus == null) {
        break missingId;
      }

      id = R.id.line_item_price_label;
      TextView lineItemPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (lineItemPriceLabel == null) {
        break missingId;
      }

      return new ItemBillingBinding((LinearLayout) rootView, includesCredit, lineItemDescription,
          lineItemLabel, lineItemPaymentStatus, lineItemPriceLabel);
    }
    // getResourceName turns the numeric ID into a full resource name of the form
    // package:type/entry for the message. An ID unknown to these resources makes this call throw
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
