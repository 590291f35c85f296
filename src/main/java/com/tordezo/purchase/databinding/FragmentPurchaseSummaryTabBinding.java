/*
 * Builds a typed holder for the views of the purchase summary tab layout, either by inflating
 * R.layout.fragment_purchase_summary_tab or by wrapping a view tree that is already inflated. Both
 * inflate overloads go through bind, which looks up 32 child views by resource ID in a fixed
 * order, stops at the first one it cannot find, and throws a NullPointerException naming that ID.
 * If every lookup succeeds, bind passes the views to the private constructor, which stores them in
 * public final fields. Two of the children become nested bindings, for the membership and add-ons
 * sections, rather than plain views. Callers then read these fields and call getRoot to reach the
 * root LinearLayout.
 */
package com.tordezo.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.purchase.R;

/**
 * Only bind calls the private constructor, and bind returns only after each lookup has found a
 * view, so every field of an instance refers to a real view inside the same tree.
 */
public final class FragmentPurchaseSummaryTabBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout, and getRoot returns it; the other views
   * are its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout guestAddonPriceSection;

  /**
   * The check box and the TextView beside it are separate lookups, so a caller that needs both the
   * box state and its label reads two fields.
   */
  @NonNull
  public final CheckBox guestPrivilegesCheckBox;

  @NonNull
  public final TextView guestPrivilegesCheckBoxTextView;

  @NonNull
  public final LinearLayout guestPrivilegesWaiverAgreementLayout;

  @NonNull
  public final LinearLayout kidCareAddonPriceSection;

  @NonNull
  public final LinearLayout kidCareWaiverAgreementLayout;

  @NonNull
  public final CheckBox kidCareWaiverCheckBox;

  @NonNull
  public final TextView kidCareWaiverCheckBoxTextView;

  /**
   * The two separators are typed as TextView, so the layout must declare them with a
   * TextView-compatible class or the assignment in bind fails.
   */
  @NonNull
  public final TextView lineSeparator;

  @NonNull
  public final TextView lineSeparator2;

  @NonNull
  public final LinearLayout paymentMethodLayout;

  @NonNull
  public final TextView purchaseAddonsBillingCard;

  @NonNull
  public final TextView purchaseAddonsChangeGuestSelection;

  @NonNull
  public final TextView purchaseAddonsChangeKidcareSelection;

  /**
   * This is a MaterialButton, unlike the change-selection fields above, which are TextViews.
   */
  @NonNull
  public final MaterialButton purchaseAddonsChangePayment;

  @NonNull
  public final TextView purchaseAddonsGuestPlan;

  @NonNull
  public final TextView purchaseAddonsGuestPlanPrice;

  @NonNull
  public final TextView purchaseAddonsGuestPlanTaxPrice;

  @NonNull
  public final TextView purchaseAddonsGuestTax;

  @NonNull
  public final TextView purchaseAddonsKidcarePlan;

  @NonNull
  public final TextView purchaseAddonsKidcarePlanPrice;

  @NonNull
  public final TextView purchaseAddonsMonthlyBillTotal;

  @NonNull
  public final TextView purchaseAddonsMonthlyBillTotalLabel;

  @NonNull
  public final TextView purchaseAddonsOneTimeCostHeader;

  @NonNull
  public final TextView purchaseAddonsTotalDueNowHeader;

  @NonNull
  public final TextView purchaseAddonsTotalDueNowLabel;

  @NonNull
  public final TextView purchaseAddonsTotalDueNowPriceTop;

  @NonNull
  public final TextView purchaseAddonsTotalDuePrice;

  @NonNull
  public final MaterialButton purchaseButton;

  /**
   * This field and the next hold nested binding objects rather than views; their inner views are
   * reached through these objects, and their roots are the children found under
   * purchase_review_monthly_dues and purchase_review_plan_addons.
   */
  @NonNull
  public final LayoutBillingMembershipSectionBinding purchaseReviewMonthlyDues;

  @NonNull
  public final LayoutBillingAddonsSectionBinding purchaseReviewPlanAddons;

  /**
   * This is the last view bind looks up, so a missing taxView is reported only after all 31
   * earlier lookups have passed.
   */
  @NonNull
  public final ConstraintLayout taxView;

  /**
   * The parameters follow the order of the fields and are stored unchanged, and the call in bind
   * relies on that positional order.
   */
  private FragmentPurchaseSummaryTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout guestAddonPriceSection, @NonNull CheckBox guestPrivilegesCheckBox,
      @NonNull TextView guestPrivilegesCheckBoxTextView,
      @NonNull LinearLayout guestPrivilegesWaiverAgreementLayout,
      @NonNull LinearLayout kidCareAddonPriceSection,
      @NonNull LinearLayout kidCareWaiverAgreementLayout, @NonNull CheckBox kidCareWaiverCheckBox,
      @NonNull TextView kidCareWaiverCheckBoxTextView, @NonNull TextView lineSeparator,
      @NonNull TextView lineSeparator2, @NonNull LinearLayout paymentMethodLayout,
      @NonNull TextView purchaseAddonsBillingCard,
      @NonNull TextView purchaseAddonsChangeGuestSelection,
      @NonNull TextView purchaseAddonsChangeKidcareSelection,
      @NonNull MaterialButton purchaseAddonsChangePayment,
      @NonNull TextView purchaseAddonsGuestPlan, @NonNull TextView purchaseAddonsGuestPlanPrice,
      @NonNull TextView purchaseAddonsGuestPlanTaxPrice, @NonNull TextView purchaseAddonsGuestTax,
      @NonNull TextView purchaseAddonsKidcarePlan,
      @NonNull TextView purchaseAddonsKidcarePlanPrice,
      @NonNull TextView purchaseAddonsMonthlyBillTotal,
      @NonNull TextView purchaseAddonsMonthlyBillTotalLabel,
      @NonNull TextView purchaseAddonsOneTimeCostHeader,
      @NonNull TextView purchaseAddonsTotalDueNowHeader,
      @NonNull TextView purchaseAddonsTotalDueNowLabel,
      @NonNull TextView purchaseAddonsTotalDueNowPriceTop,
      @NonNull TextView purchaseAddonsTotalDuePrice, @NonNull MaterialButton purchaseButton,
      @NonNull LayoutBillingMembershipSectionBinding purchaseReviewMonthlyDues,
      @NonNull LayoutBillingAddonsSectionBinding purchaseReviewPlanAddons,
      @NonNull ConstraintLayout taxView) {
    this.rootView = rootView;
    this.guestAddonPriceSection = guestAddonPriceSection;
    this.guestPrivilegesCheckBox = guestPrivilegesCheckBox;
    this.guestPrivilegesCheckBoxTextView = guestPrivilegesCheckBoxTextView;
    this.guestPrivilegesWaiverAgreementLayout = guestPrivilegesWaiverAgreementLayout;
    this.kidCareAddonPriceSection = kidCareAddonPriceSection;
    this.kidCareWaiverAgreementLayout = kidCareWaiverAgreementLayout;
    this.kidCareWaiverCheckBox = kidCareWaiverCheckBox;
    this.kidCareWaiverCheckBoxTextView = kidCareWaiverCheckBoxTextView;
    this.lineSeparator = lineSeparator;
    this.lineSeparator2 = lineSeparator2;
    this.paymentMethodLayout = paymentMethodLayout;
    this.purchaseAddonsBillingCard = purchaseAddonsBillingCard;
    this.purchaseAddonsChangeGuestSelection = purchaseAddonsChangeGuestSelection;
    this.purchaseAddonsChangeKidcareSelection = purchaseAddonsChangeKidcareSelection;
    this.purchaseAddonsChangePayment = purchaseAddonsChangePayment;
    this.purchaseAddonsGuestPlan = purchaseAddonsGuestPlan;
    this.purchaseAddonsGuestPlanPrice = purchaseAddonsGuestPlanPrice;
    this.purchaseAddonsGuestPlanTaxPrice = purchaseAddonsGuestPlanTaxPrice;
    this.purchaseAddonsGuestTax = purchaseAddonsGuestTax;
    this.purchaseAddonsKidcarePlan = purchaseAddonsKidcarePlan;
    this.purchaseAddonsKidcarePlanPrice = purchaseAddonsKidcarePlanPrice;
    this.purchaseAddonsMonthlyBillTotal = purchaseAddonsMonthlyBillTotal;
    this.purchaseAddonsMonthlyBillTotalLabel = purchaseAddonsMonthlyBillTotalLabel;
    this.purchaseAddonsOneTimeCostHeader = purchaseAddonsOneTimeCostHeader;
    this.purchaseAddonsTotalDueNowHeader = purchaseAddonsTotalDueNowHeader;
    this.purchaseAddonsTotalDueNowLabel = purchaseAddonsTotalDueNowLabel;
    this.purchaseAddonsTotalDueNowPriceTop = purchaseAddonsTotalDueNowPriceTop;
    this.purchaseAddonsTotalDuePrice = purchaseAddonsTotalDuePrice;
    this.purchaseButton = purchaseButton;
    this.purchaseReviewMonthlyDues = purchaseReviewMonthlyDues;
    this.purchaseReviewPlanAddons = purchaseReviewPlanAddons;
    this.taxView = taxView;
  }

  /**
   * For an instance made by inflate, this is the freshly inflated root; for one made by bind, it
   * is the caller's own view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater does not apply the root's layout_ attributes, and the root is
   * left unattached; the caller must add it to a container later.
   */
  @NonNull
  public static FragmentPurchaseSummaryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseSummaryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so parent is used only to build the root's layout
    // parameters. If the inflater attached the root itself, it would return the parent rather than
    // the inflated root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_purchase_summary_tab, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is not removed from parent if bind then throws for a missing view.
    return bind(root);
  }

  /**
   * Each lookup writes its ID into id before searching, so a break out of the labeled block leaves
   * id equal to the first ID that was not found. Lookups run in the order written, and later ones
   * are skipped after a failure. findChildViewById is generic, so a view whose class does not
   * match the declared type fails with a ClassCastException at the assignment rather than with the
   * missing-view message.
   */
  @NonNull
  public static FragmentPurchaseSummaryTabBinding bind(@NonNull View rootView) {
    // This is declared outside the labeled block so that the code after the block can still read
    // the ID of the failed lookup.
    int id;
    // The only way to leave this block normally is the return at its end; each break jumps to the
    // error path below.
    missingId: {
      // A view with this ID that exists elsewhere in the window but not under rootView still
      // counts as missing, because only rootView's descendants are searched.
      id = R.id.guest_addon_price_section;
      LinearLayout guestAddonPriceSection = ViewBindings.findChildViewById(rootView, id);
      if (guestAddonPriceSection == null) {
        break missingId;
      }

      id = R.id.guestPrivileges_check_box;
      CheckBox guestPrivilegesCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (guestPrivilegesCheckBox == null) {
        break missingId;
      }

      id = R.id.guestPrivileges_check_box_textView;
      TextView guestPrivilegesCheckBoxTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestPrivilegesCheckBoxTextView == null) {
        break missingId;
      }

      id = R.id.guestPrivilegesWaiverAgreementLayout;
      LinearLayout guestPrivilegesWaiverAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestPrivilegesWaiverAgreementLayout == null) {
        break missingId;
      }

      id = R.id.kidCare_addon_price_section;
      LinearLayout kidCareAddonPriceSection = ViewBindings.findChildViewById(rootView, id);
      if (kidCareAddonPriceSection == null) {
        break missingId;
      }

      id = R.id.kidCareWaiverAgreementLayout;
      LinearLayout kidCareWaiverAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (kidCareWaiverAgreementLayout == null) {
        break missingId;
      }

      id = R.id.kidCareWaiver_check_box;
      CheckBox kidCareWaiverCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (kidCareWaiverCheckBox == null) {
        break missingId;
      }

      id = R.id.kidCareWaiver_check_box_textView;
      TextView kidCareWaiverCheckBoxTextView = ViewBindings.findChildViewById(rootView, id);
      if (kidCareWaiverCheckBoxTextView == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      TextView lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.lineSeparator_2;
      TextView lineSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator2 == null) {
        break missingId;
      }

      id = R.id.paymentMethodLayout;
      LinearLayout paymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.purchase_addons_billing_card;
      TextView purchaseAddonsBillingCard = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsBillingCard == null) {
        break missingId;
      }

      id = R.id.purchase_addons_change_guest_selection;
      TextView purchaseAddonsChangeGuestSelection = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsChangeGuestSelection == null) {
        break missingId;
      }

      id = R.id.purchase_addons_change_kidcare_selection;
      TextView purchaseAddonsChangeKidcareSelection = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsChangeKidcareSelection == null) {
        break missingId;
      }

      // A view found under this ID that is not a MaterialButton fails here with a
      // ClassCastException before the next lookup runs.
      id = R.id.purchase_addons_change_payment;
      MaterialButton purchaseAddonsChangePayment = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsChangePayment == null) {
        break missingId;
      }

      id = R.id.purchase_addons_guest_plan;
      TextView purchaseAddonsGuestPlan = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsGuestPlan == null) {
        break missingId;
      }

      id = R.id.purchase_addons_guest_plan_price;
      TextView purchaseAddonsGuestPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsGuestPlanPrice == null) {
        break missingId;
      }

      id = R.id.purchase_addons_guest_plan_tax_price;
      TextView purchaseAddonsGuestPlanTaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsGuestPlanTaxPrice == null) {
        break missingId;
      }

      id = R.id.purchase_addons_guest_tax;
      TextView purchaseAddonsGuestTax = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsGuestTax == null) {
        break missingId;
      }

      id = R.id.purchase_addons_kidcare_plan;
      TextView purchaseAddonsKidcarePlan = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsKidcarePlan == null) {
        break missingId;
      }

      id = R.id.purchase_addons_kidcare_plan_price;
      TextView purchaseAddonsKidcarePlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsKidcarePlanPrice == null) {
        break missingId;
      }

      id = R.id.purchase_addons_monthly_bill_total;
      TextView purchaseAddonsMonthlyBillTotal = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsMonthlyBillTotal == null) {
        break missingId;
      }

      id = R.id.purchase_addons_monthly_bill_total_label;
      TextView purchaseAddonsMonthlyBillTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsMonthlyBillTotalLabel == null) {
        break missingId;
      }

      id = R.id.purchase_addons_one_time_cost_header;
      TextView purchaseAddonsOneTimeCostHeader = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsOneTimeCostHeader == null) {
        break missingId;
      }

      id = R.id.purchase_addons_total_due_now_header;
      TextView purchaseAddonsTotalDueNowHeader = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsTotalDueNowHeader == null) {
        break missingId;
      }

      id = R.id.purchase_addons_total_due_now_label;
      TextView purchaseAddonsTotalDueNowLabel = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsTotalDueNowLabel == null) {
        break missingId;
      }

      id = R.id.purchase_addons_total_due_now_price_top;
      TextView purchaseAddonsTotalDueNowPriceTop = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsTotalDueNowPriceTop == null) {
        break missingId;
      }

      id = R.id.purchase_addons_total_due_price;
      TextView purchaseAddonsTotalDuePrice = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAddonsTotalDuePrice == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      MaterialButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      // This is fetched as a plain View because it is only handed to the nested binding's bind,
      // which returns the object stored in the field.
      id = R.id.purchase_review_monthly_dues;
      View purchaseReviewMonthlyDues = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewMonthlyDues == null) {
        break missingId;
      }
      // The nested binding is built right after its root is found, before the remaining lookups
      // run.
      LayoutBillingMembershipSectionBinding binding_purchaseReviewMonthlyDues = LayoutBillingMembershipSectionBinding.bind(purchaseReviewMonthlyDues);

      // The add-ons section follows the same pattern as the monthly-dues section: find its root
      // here, then wrap it in its own binding.
      id = R.id.purchase_review_plan_addons;
      View purchaseReviewPlanAddons = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewPlanAddons == null) {
        break missingId;
      }
      LayoutBillingAddonsSectionBinding binding_purchaseReviewPlanAddons = LayoutBillingAddonsSectionBinding.bind(purchaseReviewPlanAddons);

      id = R.id.taxView;
      ConstraintLayout taxView = ViewBindings.findChildViewById(rootView, id);
      if (taxView == null) {
        break missingId;
      }

      // Reaching this line means all 32 lookups succeeded. The cast throws a ClassCastException if
      // the root passed to bind is not a LinearLayout.
      return new FragmentPurchaseSummaryTabBinding((LinearLayout) rootView, guestAddonPriceSection,
          guestPrivilegesCheckBox, guestPrivilegesCheckBoxTextView,
          guestPrivilegesWaiverAgreementLayout, kidCareAddonPriceSection,
          kidCareWaiverAgreementLayout, kidCareWaiverCheckBox, kidCareWaiverCheckBoxTextView,
          lineSeparator, lineSeparator2, paymentMethodLayout, purchaseAddonsBillingCard,
          purchaseAddonsChangeGuestSelection, purchaseAddonsChangeKidcareSelection,
          purchaseAddonsChangePayment, purchaseAddonsGuestPlan, purchaseAddonsGuestPlanPrice,
          purchaseAddonsGuestPlanTaxPrice, purchaseAddonsGuestTax, purchaseAddonsKidcarePlan,
          purchaseAddonsKidcarePlanPrice, purchaseAddonsMonthlyBillTotal,
          purchaseAddonsMonthlyBillTotalLabel, purchaseAddonsOneTimeCostHeader,
          purchaseAddonsTotalDueNowHeader, purchaseAddonsTotalDueNowLabel,
          purchaseAddonsTotalDueNowPriceTop, purchaseAddonsTotalDuePrice, purchaseButton,
          binding_purchaseReviewMonthlyDues, binding_purchaseReviewPlanAddons, taxView);
    }
    // This is reached only through a break. For example, if the first three lookups succeed but
    // guestPrivilegesWaiverAgreementLayout is absent, id still holds
    // R.id.guestPrivilegesWaiverAgreementLayout, and getResourceName turns it into the full name
    // in package:id/guestPrivilegesWaiverAgreementLayout form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name instead of the integer ID, so the missing view can be
    // traced back to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
