/*
 * Binds the layout_billing_addons layout: a LinearLayout root with a RecyclerView and three text
 * views. inflate builds the tree and hands its root to bind. bind resolves the four ids in order
 * and either returns a binding with all four set or throws, naming the first missing id.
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

public final class LayoutBillingAddonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addOnsSalesTax;

  /**
   * Only located here; bind attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView addonsRecyclerView;

  @NonNull
  public final TextView monthlyDuesPlanAddonsSubheader;

  @NonNull
  public final TextView salesTaxPlanAddonsSubheader;

  private LayoutBillingAddonsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addOnsSalesTax, @NonNull RecyclerView addonsRecyclerView,
      @NonNull TextView monthlyDuesPlanAddonsSubheader,
      @NonNull TextView salesTaxPlanAddonsSubheader) {
    this.rootView = rootView;
    this.addOnsSalesTax = addOnsSalesTax;
    this.addonsRecyclerView = addonsRecyclerView;
    this.monthlyDuesPlanAddonsSubheader = monthlyDuesPlanAddonsSubheader;
    this.salesTaxPlanAddonsSubheader = salesTaxPlanAddonsSubheader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillingAddonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillingAddonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned for bind to cast; parent, when
    // given, only supplies layout params until it is attached explicitly.
    View root = inflater.inflate(R.layout.layout_billing_addons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillingAddonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, a tree with add_ons_sales_tax but no addons_recycler_view breaks at the second
    // check, so the two subheader ids are never looked up.
    missingId: {
      id = R.id.add_ons_sales_tax;
      TextView addOnsSalesTax = ViewBindings.findChildViewById(rootView, id);
      if (addOnsSalesTax == null) {
        break missingId;
      }

      id = R.id.addons_recycler_view;
      RecyclerView addonsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addonsRecyclerView == null) {
        break missingId;
      }

      id = R.id.monthly_dues_plan_addons_subheader;
      TextView monthlyDuesPlanAddonsSubheader = ViewBindings.findChildViewById(rootView, id);
      if (monthlyDuesPlanAddonsSubheader == null) {
        break missingId;
      }

      id = R.id.sales_tax_plan_addons_subheader;
      TextView salesTaxPlanAddonsSubheader = ViewBindings.findChildViewById(rootView, id);
      if (salesTaxPlanAddonsSubheader == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new LayoutBillingAddonsBinding((LinearLayout) rootView, addOnsSalesTax,
          addonsRecyclerView, monthlyDuesPlanAddonsSubheader, salesTaxPlanAddonsSubheader);
    }
    // id holds the first missing view's id, which getResourceName turns into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
