/*
 * Binds the item_referral layout, a LinearLayout root with three text views for the date applied,
 * the name and the payment status. The inflate overloads create the view and pass it to bind,
 * which looks up the three ids in that order. If any is absent, bind throws a NullPointerException
 * naming the first missing resource instead of returning a binding with null fields, so every
 * field of a returned binding is set.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.myactivity.R;

public final class ItemReferralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView referralLineItemDateApplied;

  @NonNull
  public final TextView referralLineItemName;

  @NonNull
  public final TextView referralLineItemPaymentStatus;

  private ItemReferralBinding(@NonNull LinearLayout rootView,
      @NonNull TextView referralLineItemDateApplied, @NonNull TextView referralLineItemName,
      @NonNull TextView referralLineItemPaymentStatus) {
    this.rootView = rootView;
    this.referralLineItemDateApplied = referralLineItemDateApplied;
    this.referralLineItemName = referralLineItemName;
    this.referralLineItemPaymentStatus = referralLineItemPaymentStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attachToRoot false keeps the returned view as the
    // item root, and attaching happens below only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReferralBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the id of the view that was not found. For
    // example, if only the payment status view is absent, the first two lookups pass and id ends
    // as R.id.referral_line_item_payment_status.
    missingId: {
      id = R.id.referral_line_item_date_applied;
      TextView referralLineItemDateApplied = ViewBindings.findChildViewById(rootView, id);
      if (referralLineItemDateApplied == null) {
        break missingId;
      }

      id = R.id.referral_line_item_name;
      TextView referralLineItemName = ViewBindings.findChildViewById(rootView, id);
      if (referralLineItemName == null) {
        break missingId;
      }

      id = R.id.referral_line_item_payment_status;
      TextView referralLineItemPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (referralLineItemPaymentStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemReferralBinding((LinearLayout) rootView, referralLineItemDateApplied,
          referralLineItemName, referralLineItemPaymentStatus);
    }
    // getResourceName converts the integer id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
