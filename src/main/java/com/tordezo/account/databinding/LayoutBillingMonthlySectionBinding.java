/*
 * Gives typed access to the five views of the monthly billing section layout, one of them a
 * ComposeView. The inflate methods create the tree and delegate to bind, which confirms that every
 * listed ID is present beneath the root before building the binding. A missing view ends the
 * lookups and raises an exception naming it.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.account.R;

public final class LayoutBillingMonthlySectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView monthDuesHeader;

  @NonNull
  public final TextView monthDuesTotal;

  @NonNull
  public final ComposeView monthlyDueView;

  @NonNull
  public final TextView nextBillPastDueTotal;

  @NonNull
  public final TextView yourBillSubheader;

  private LayoutBillingMonthlySectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView monthDuesHeader, @NonNull TextView monthDuesTotal,
      @NonNull ComposeView monthlyDueView, @NonNull TextView nextBillPastDueTotal,
      @NonNull TextView yourBillSubheader) {
    this.rootView = rootView;
    this.monthDuesHeader = monthDuesHeader;
    this.monthDuesTotal = monthDuesTotal;
    this.monthlyDueView = monthlyDueView;
    this.nextBillPastDueTotal = nextBillPastDueTotal;
    this.yourBillSubheader = yourBillSubheader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillingMonthlySectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillingMonthlySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the inflater from attaching; the single addView below is the
    // only attach, so the view is never added twice.
    View root = inflater.inflate(R.layout.layout_billing_monthly_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillingMonthlySectionBinding bind(@NonNull View rootView) {
    int id;
    // The label lets every failed lookup jump to the shared error code below, while success
    // returns from inside the block and never reaches it.
    missingId: {
      id = R.id.month_dues_header;
      // ViewBindings.findChildViewById searches beneath the root, not the root itself, and returns
      // null when the ID is absent instead of throwing.
      TextView monthDuesHeader = ViewBindings.findChildViewById(rootView, id);
      if (monthDuesHeader == null) {
        break missingId;
      }

      id = R.id.month_dues_total;
      TextView monthDuesTotal = ViewBindings.findChildViewById(rootView, id);
      if (monthDuesTotal == null) {
        break missingId;
      }

      id = R.id.monthlyDueView;
      ComposeView monthlyDueView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyDueView == null) {
        break missingId;
      }

      id = R.id.next_bill_past_due_total;
      TextView nextBillPastDueTotal = ViewBindings.findChildViewById(rootView, id);
      if (nextBillPastDueTotal == null) {
        break missingId;
      }

      id = R.id.your_bill_subheader;
      TextView yourBillSubheader = ViewBindings.findChildViewById(rootView, id);
      if (yourBillSubheader == null) {
        break missingId;
      }

      return new LayoutBillingMonthlySectionBinding((LinearLayout) rootView, monthDuesHeader,
          monthDuesTotal, monthlyDueView, nextBillPastDueTotal, yourBillSubheader);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, for example
    // ending in id/month_dues_total when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
