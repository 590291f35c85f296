/*
 * Binds the membership section layout, the largest here, with seven TextViews under a LinearLayout
 * root. inflate builds the tree from layout_billing_membership_section and passes the root to
 * bind, or a caller passes an already inflated root to bind directly. bind checks the seven IDs
 * one by one and builds the holder only when all are present. Otherwise it throws, naming the
 * first absent ID. The fields are public and final, so callers update the section by setting text
 * on them.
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

public final class LayoutBillingMembershipSectionBinding implements ViewBinding {
  /**
   * Private and final; getRoot is the only accessor and returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBillingMonthlyDuesHeader;

  @NonNull
  public final TextView dueMonthlySubheader;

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

  private LayoutBillingMembershipSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountBillingMonthlyDuesHeader, @NonNull TextView dueMonthlySubheader,
      @NonNull TextView membershipNameLabel, @NonNull TextView membershipPriceLabel,
      @NonNull TextView monthlyDuesMembershipsSubheader, @NonNull TextView myMembershipTaxField,
      @NonNull TextView salesTaxMyMembership) {
    this.rootView = rootView;
    this.accountBillingMonthlyDuesHeader = accountBillingMonthlyDuesHeader;
    this.dueMonthlySubheader = dueMonthlySubheader;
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
  public static LayoutBillingMembershipSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false, so the returned root
    // belongs to no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillingMembershipSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching. Adding is done explicitly afterwards, so a
    // true flag needs a non-null parent, and the root is added only once.
    View root = inflater.inflate(R.layout.layout_billing_membership_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillingMembershipSectionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the seven null checks jump to a single error path. The shared
    // id variable carries the failing ID out of the block.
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

      id = R.id.membership_name_label;
      TextView membershipNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (membershipNameLabel == null) {
        break missingId;
      }

      // Lookups follow declaration order. If both membership_price_label and
      // sales_tax_my_membership were absent, only membership_price_label would be reported,
      // because the break happens at the first failure.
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

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException here, after all child lookups have succeeded.
      return new LayoutBillingMembershipSectionBinding((LinearLayout) rootView,
          accountBillingMonthlyDuesHeader, dueMonthlySubheader, membershipNameLabel,
          membershipPriceLabel, monthlyDuesMembershipsSubheader, myMembershipTaxField,
          salesTaxMyMembership);
    }
    // The missing ID is converted to its full resource name, package:type/entry, so the
    // NullPointerException message points to the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
