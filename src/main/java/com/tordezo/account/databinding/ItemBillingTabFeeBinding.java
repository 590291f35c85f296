/*
 * Wraps the item_billing_tab_fee layout, a LinearLayout holding two text views, in an object with
 * final typed fields. inflate builds the tree and defers to bind, which fails with the name of the
 * first of the two ids it cannot find.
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

public final class ItemBillingTabFeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pastDueItemLabel;

  @NonNull
  public final TextView pastDueItemPriceLabel;

  private ItemBillingTabFeeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pastDueItemLabel, @NonNull TextView pastDueItemPriceLabel) {
    this.rootView = rootView;
    this.pastDueItemLabel = pastDueItemLabel;
    this.pastDueItemPriceLabel = pastDueItemPriceLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillingTabFeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillingTabFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_billing_tab_fee, parent, false);
    // Attaching happens only after inflation, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillingTabFeeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.past_due_item_label;
      TextView pastDueItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (pastDueItemLabel == null) {
        break missingId;
      }

      id = R.id.past_due_item_price_label;
      TextView pastDueItemPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (pastDueItemPriceLabel == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ItemBillingTabFeeBinding((LinearLayout) rootView, pastDueItemLabel,
          pastDueItemPriceLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
