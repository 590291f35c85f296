/*
 * Gives typed access to the seven text views of the personal training billing section layout.
 * inflate builds the tree from layout_billing_pt_section and passes it to bind, which can also be
 * given a tree inflated elsewhere. Every view is required: bind searches for each ID in a fixed
 * order and throws at the first one it cannot find, so a returned binding never holds a null
 * field.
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

public final class LayoutBillingPtSectionBinding implements ViewBinding {
  /**
   * Stored as the LinearLayout cast in bind, so getRoot can return the narrower type without
   * another cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBillingNextBillDateRowTitle;

  @NonNull
  public final TextView accountBillingPersonalTrainingHeader;

  @NonNull
  public final TextView accountBillingSessionsPerWeekSubheader;

  @NonNull
  public final TextView accountBillingbiweeklySubheader;

  @NonNull
  public final TextView ptDateLabel;

  @NonNull
  public final TextView ptInfoBlurb;

  @NonNull
  public final TextView ptPriceLabel;

  private LayoutBillingPtSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountBillingNextBillDateRowTitle,
      @NonNull TextView accountBillingPersonalTrainingHeader,
      @NonNull TextView accountBillingSessionsPerWeekSubheader,
      @NonNull TextView accountBillingbiweeklySubheader, @NonNull TextView ptDateLabel,
      @NonNull TextView ptInfoBlurb, @NonNull TextView ptPriceLabel) {
    this.rootView = rootView;
    this.accountBillingNextBillDateRowTitle = accountBillingNextBillDateRowTitle;
    this.accountBillingPersonalTrainingHeader = accountBillingPersonalTrainingHeader;
    this.accountBillingSessionsPerWeekSubheader = accountBillingSessionsPerWeekSubheader;
    this.accountBillingbiweeklySubheader = accountBillingbiweeklySubheader;
    this.ptDateLabel = ptDateLabel;
    this.ptInfoBlurb = ptInfoBlurb;
    this.ptPriceLabel = ptPriceLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillingPtSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root is neither attached nor given layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillingPtSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when it is non-null, but attaching waits for the check
    // below.
    View root = inflater.inflate(R.layout.layout_billing_pt_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillingPtSectionBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order; with pt_date_label absent, the first four succeed, the
    // fifth returns null, id keeps R.id.pt_date_label and the last two IDs are never searched.
    missingId: {
      id = R.id.account_billing_next_bill_date_row_title;
      TextView accountBillingNextBillDateRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountBillingNextBillDateRowTitle == null) {
        break missingId;
      }

      id = R.id.account_billing_personal_training_header;
      TextView accountBillingPersonalTrainingHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountBillingPersonalTrainingHeader == null) {
        break missingId;
      }

      id = R.id.account_billing_sessions_per_week_subheader;
      TextView accountBillingSessionsPerWeekSubheader = ViewBindings.findChildViewById(rootView, id);
      if (accountBillingSessionsPerWeekSubheader == null) {
        break missingId;
      }

      id = R.id.account_billingbiweekly_subheader;
      TextView accountBillingbiweeklySubheader = ViewBindings.findChildViewById(rootView, id);
      if (accountBillingbiweeklySubheader == null) {
        break missingId;
      }

      id = R.id.pt_date_label;
      TextView ptDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (ptDateLabel == null) {
        break missingId;
      }

      id = R.id.pt_info_blurb;
      TextView ptInfoBlurb = ViewBindings.findChildViewById(rootView, id);
      if (ptInfoBlurb == null) {
        break missingId;
      }

      id = R.id.pt_price_label;
      TextView ptPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (ptPriceLabel == null) {
        break missingId;
      }

      // Each argument is a view found above, so the order here must match the constructor's
      // parameters; swapping two TextViews would compile but bind the wrong views.
      return new LayoutBillingPtSectionBinding((LinearLayout) rootView,
          accountBillingNextBillDateRowTitle, accountBillingPersonalTrainingHeader,
          accountBillingSessionsPerWeekSubheader, accountBillingbiweeklySubheader, ptDateLabel,
          ptInfoBlurb, ptPriceLabel);
    }
    // The resource name, not the numeric ID, goes into the message, so a log shows which layout ID
    // is missing, for example one ending in id/pt_info_blurb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
