/*
 * Binds the addons section layout: a root LinearLayout holding three TextViews and a RecyclerView,
 * each found by ID. Both inflate overloads load layout_billing_addons_section and end in bind, so
 * views built either way carry the same guarantees. bind resolves every child before the private
 * constructor runs, so each public field is non-null and fixed for the binding's lifetime. The
 * RecyclerView field gives callers direct access to attach an adapter or layout manager without
 * searching the tree again.
 */
package com.tordezo.purchase.databinding;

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

import com.tordezo.purchase.R;

public final class LayoutBillingAddonsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView monthlyDuesPlanAddonsSubheader;

  @NonNull
  public final TextView purchaseAddOnsSalesTax;

  /**
   * Unlike the other fields, this is a RecyclerView, so its lookup below relies on the ID being on
   * a view of that class.
   */
  @NonNull
  public final RecyclerView purchaseAddonsRecyclerView;

  @NonNull
  public final TextView purchaseAddonsSalesTaxSubheader;

  private LayoutBillingAddonsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView monthlyDuesPlanAddonsSubheader, @NonNull TextView purchaseAddOnsSalesTax,
      @NonNull RecyclerView purchaseAddonsRecyclerView,
      @NonNull TextView purchaseAddonsSalesTaxSubheader) {
    this.rootView = rootView;
    this.monthlyDuesPlanAddonsSubheader = monthlyDuesPlanAddonsSubheader;
    this.purchaseAddOnsSalesTax = purchaseAddOnsSalesTax;
    this.purchaseAddonsRecyclerView = purchaseAddonsRecyclerView;
    this.purchaseAddonsSalesTaxSubheader = purchaseAddonsSalesTaxSubheader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillingAddonsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no container to resolve layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillingAddonsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added to parent below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_billing_addons_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillingAddonsSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first and breaks out on a null lookup, so the code after the block reads
    // id to report exactly the first absent view.
    missingId: {
      id = R.id.monthly_dues_plan_addons_subheader;
      TextView monthlyDuesPlanAddonsSubheader = ViewBindings.findChildViewById(rootView, id);
      if (monthlyDuesPlanAddonsSubheader == null) {
        break missingId;
      }

      id = R.id.purchase_add_ons_sales_tax;
      TextView purchaseAddOnsSalesTax = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddOnsSalesTax == null) {
        break missingId;
      }

      id = R.id.purchase_addons_recycler_view;
      // findChildViewById is generic, so the declared variable type drives the cast. If this ID
      // belonged to some other view class, a ClassCastException would be thrown instead of the
      // missing-view exception.
      RecyclerView purchaseAddonsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsRecyclerView == null) {
        break missingId;
      }

      id = R.id.purchase_addons_sales_tax_subheader;
      TextView purchaseAddonsSalesTaxSubheader = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsSalesTaxSubheader == null) {
        break missingId;
      }

      return new LayoutBillingAddonsSectionBinding((LinearLayout) rootView,
          monthlyDuesPlanAddonsSubheader, purchaseAddOnsSalesTax, purchaseAddonsRecyclerView,
          purchaseAddonsSalesTaxSubheader);
    }
    // Reached only through a break, so id names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
