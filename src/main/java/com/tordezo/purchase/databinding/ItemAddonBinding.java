/*
 * Binds the item_addon layout to typed references to its views. inflate builds the view tree from
 * the layout resource and hands the root to bind. bind looks up four TextViews by ID and stores
 * them, with the root, in an immutable holder. Callers either inflate fresh views or pass an
 * existing root to bind, then read the public fields. bind fails fast with an exception naming the
 * first required ID it cannot find.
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

public final class ItemAddonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lineItemDescription;

  @NonNull
  public final TextView lineItemLabel;

  @NonNull
  public final TextView lineItemPaymentStatus;

  @NonNull
  public final TextView lineItemPriceLabel;

  private ItemAddonBinding(@NonNull LinearLayout rootView, @NonNull TextView lineItemDescription,
      @NonNull TextView lineItemLabel, @NonNull TextView lineItemPaymentStatus,
      @NonNull TextView lineItemPriceLabel) {
    this.rootView = rootView;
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
  public static ItemAddonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be resolved; attaching always happens
    // separately below. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_addon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddonBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it holds the missing ID. For example, if
    // description is found but label is not, the exception names line_item_label.
    missingId: {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemAddonBinding((LinearLayout) rootView, lineItemDescription, lineItemLabel,
          lineItemPaymentStatus, lineItemPriceLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
