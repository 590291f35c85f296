/*
 * Gives typed access to the eight views of the billing membership layout, one of them a
 * ComposeView host. inflate builds the tree from layout_billing_membership and passes it to bind,
 * which may also be called directly on a tree inflated elsewhere. bind looks up each view in a
 * fixed order and returns a binding only if all are found; otherwise it throws naming the first
 * absent ID, so callers can use every field without null checks.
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

public final class LayoutBillingMembershipBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBillingMonthlyDuesHeader;

  @NonNull
  public final TextView dueMonthlySubheader;

  /**
   * A ComposeView, so its content is supplied in code through setContent rather than by the
   * layout.
   */
  @NonNull
  public final ComposeView membershipDuesView;

  @NonNull
  public final TextView membershipNameLabel;

  @NonNull
  public final TextView membershipPriceLabel;

  @NonNull
  public final TextView monthlyDuesMembershipsSubheader;

  @NonNull
  public final TextView myMembershipTaxField;

  @NonNull
  public final TextView salesTaxMyMembership;

  private LayoutBillingMembershipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountBillingMonthlyDuesHeader, @NonNull TextView dueMonthlySubheader,
      @NonNull ComposeView membershipDuesView, @NonNull TextView membershipNameLabel,
      @NonNull TextView membershipPriceLabel, @NonNull TextView monthlyDuesMembershipsSubheader,
      @NonNull TextView myMembershipTaxField, @NonNull TextView salesTaxMyMembership) {
    this.rootView = rootView;
    this.accountBillingMonthlyDuesHeader = accountBillingMonthlyDuesHeader;
    this.dueMonthlySubheader = dueMonthlySubheader;
    this.membershipDuesView = membershipDuesView;
    this.membershipNameLabel = membershipNameLabel;
    this.membershipPriceLabel = membershipPriceLabel;
    this.monthlyDuesMembershipsSubheader = monthlyDuesMembershipsSubheader;
    this.myMembershipTaxField = myMembershipTaxField;
    this.salesTaxMyMembership = salesTaxMyMembership;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillingMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no ViewGroup to build layout parameters from, so the root's
    // own layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillingMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_billing_membership, parent, false);
    // Attaching is done here rather than by the inflater; a true attachToParent with a null parent
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillingMembershipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; for instance, if membershipDuesView
    // is absent, the five lookups after it never run and id stays R.id.membershipDuesView for the
    // message below.
    missingId: {
      id = R.id.account_billing_monthly_dues_header;
      TextView accountBillingMonthlyDuesHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountBillingMonthlyDuesHeader == null) {
        break missingId;
      }

      id = R.id.due_monthly_subheader;
      TextView dueMonthlySubheader = ViewBindings.findChildViewById(rootView, id);
      if (dueMonthlySubheader == null) {
        break missingId;
      }

      id = R.id.membershipDuesView;
      ComposeView membershipDuesView = ViewBindings.findChildViewById(rootView, id);
      if (membershipDuesView == null) {
        break missingId;
      }

      id = R.id.membership_name_label;
      TextView membershipNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (membershipNameLabel == null) {
        break missingId;
      }

      id = R.id.membership_price_label;
      TextView membershipPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (membershipPriceLabel == null) {
        break missingId;
      }

      id = R.id.monthly_dues_memberships_subheader;
      TextView monthlyDuesMembershipsSubheader = ViewBindings.findChildViewById(rootView, id);
      if (monthlyDuesMembershipsSubheader == null) {
        break missingId;
      }

      id = R.id.my_membership_tax_field;
      TextView myMembershipTaxField = ViewBindings.findChildViewById(rootView, id);
      if (myMembershipTaxField == null) {
        break missingId;
      }

      id = R.id.sales_tax_my_membership;
      TextView salesTaxMyMembership = ViewBindings.findChildViewById(rootView, id);
      if (salesTaxMyMembership == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a LinearLayout,
      // even after all children were found.
      return new LayoutBillingMembershipBinding((LinearLayout) rootView,
          accountBillingMonthlyDuesHeader, dueMonthlySubheader, membershipDuesView,
          membershipNameLabel, membershipPriceLabel, monthlyDuesMembershipsSubheader,
          myMembershipTaxField, salesTaxMyMembership);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes a mismatch between layout and binding fail at
    // bind time, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
