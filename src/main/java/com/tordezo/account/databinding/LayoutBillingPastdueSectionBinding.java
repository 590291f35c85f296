/*
 * Gives typed access to the four views of the past-due billing section layout, among them a
 * RecyclerView. Callers inflate through either inflate overload or pass an existing tree to bind.
 * bind checks the four IDs in turn and either returns a binding whose fields are all non-null or
 * throws for the first ID it cannot find.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.account.R;

public final class LayoutBillingPastdueSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBillingPastDueHeader;

  /**
   * Found by ID only; this class sets neither adapter nor layout manager, so any such setup is up
   * to the caller or the layout.
   */
  @NonNull
  public final RecyclerView overdueBillsList;

  @NonNull
  public final TextView pastDueInfoBlurb;

  @NonNull
  public final TextView pastDueSectionTotal;

  private LayoutBillingPastdueSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountBillingPastDueHeader, @NonNull RecyclerView overdueBillsList,
      @NonNull TextView pastDueInfoBlurb, @NonNull TextView pastDueSectionTotal) {
    this.rootView = rootView;
    this.accountBillingPastDueHeader = accountBillingPastDueHeader;
    this.overdueBillsList = overdueBillsList;
    this.pastDueInfoBlurb = pastDueInfoBlurb;
    this.pastDueSectionTotal = pastDueSectionTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillingPastdueSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillingPastdueSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_billing_pastdue_section, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillingPastdueSectionBinding bind(@NonNull View rootView) {
    int id;
    // If the root is not a ViewGroup, the first lookup returns null and the exception names
    // account_billing_past_due_header.
    missingId: {
      id = R.id.account_billing_past_due_header;
      TextView accountBillingPastDueHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountBillingPastDueHeader == null) {
        break missingId;
      }

      id = R.id.overdue_bills_list;
      RecyclerView overdueBillsList = ViewBindings.findChildViewById(rootView, id);
      if (overdueBillsList == null) {
        break missingId;
      }

      id = R.id.past_due_info_blurb;
      TextView pastDueInfoBlurb = ViewBindings.findChildViewById(rootView, id);
      if (pastDueInfoBlurb == null) {
        break missingId;
      }

      id = R.id.past_due_section_total;
      TextView pastDueSectionTotal = ViewBindings.findChildViewById(rootView, id);
      if (pastDueSectionTotal == null) {
        break missingId;
      }

      // All four lookups succeeded at this point, so the binding holds no nulls; the cast then
      // requires the root to be a LinearLayout.
      return new LayoutBillingPastdueSectionBinding((LinearLayout) rootView,
          accountBillingPastDueHeader, overdueBillsList, pastDueInfoBlurb, pastDueSectionTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
