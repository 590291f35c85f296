/*
 * Binds the item_billing_tab layout, a LinearLayout root holding five text views, into one object
 * with final, non-null fields. Either inflate overload builds the tree and passes its root to
 * bind, which resolves the five ids in a fixed order. The object keeps no other state: each
 * inflate call builds a fresh view tree and each bind call a fresh wrapper around it.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.account.R;

public final class ItemBillingTabBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor; the five public fields point into this tree.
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

  private ItemBillingTabBinding(@NonNull LinearLayout rootView, @NonNull TextView includesCredit,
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
  public static ItemBillingTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here because attachToRoot is false. That keeps the
    // returned view as the item's own root, which is what bind casts.
    View root = inflater.inflate(R.layout.item_billing_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillingTabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If line_item_label and line_item_price_label are both absent, the break at line_item_label
    // fires first, and the message names only that id.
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

      return new ItemBillingTabBinding((LinearLayout) rootView, includesCredit,
          lineItemDescription, lineItemLabel, lineItemPaymentStatus, lineItemPriceLabel);
    }
    // Only a failed lookup gets here, with id holding the first missing view's id; the
    // NullPointerException carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
