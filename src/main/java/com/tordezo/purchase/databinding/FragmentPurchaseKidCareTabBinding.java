/*
 * Maps the fragment_purchase_kid_care_tab layout onto a holder of ten required child views. bind
 * checks them in the same order as the constructor's parameters and returns a holder only when
 * every one is found. Both inflate overloads funnel into bind. The holder stores only these
 * references, so callers set text, checked state and listeners through the fields.
 */
package com.tordezo.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.purchase.R;

public final class FragmentPurchaseKidCareTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved by R.id.bill_ledger_layout, the same id the guests tab uses; lookups stay within this
   * binding's root, so the two never collide in one binding.
   */
  @NonNull
  public final LinearLayout billLedgerLayout;

  /**
   * One of two MaterialButtons here, the other being saveAndContinueButton; each has its own id
   * and is bound separately.
   */
  @NonNull
  public final MaterialButton changePlanButton;

  /**
   * The field names kidCareProgressBar and kidcareBanner differ in case; they map to
   * kid_care_progress_bar and kidcare_banner respectively.
   */
  @NonNull
  public final ProgressBar kidCareProgressBar;

  @NonNull
  public final ConstraintLayout kidcareBanner;

  @NonNull
  public final TextView purchaseLedgerCurrentMonthlyTotal;

  @NonNull
  public final TextView purchaseLedgerNewMonthlyBillTotal;

  @NonNull
  public final TextView purchaseLedgerTotalDueNow;

  /**
   * RadioGroup bound by R.id.radio_group_kidcare; any buttons inside it are not fields here and
   * are reached through this group.
   */
  @NonNull
  public final RadioGroup radioGroupKidcare;

  @NonNull
  public final LinearLayout radioGroupLayout;

  @NonNull
  public final MaterialButton saveAndContinueButton;

  /**
   * Private, taking views in the order bind finds them; adding a view to the layout means a new
   * field, a new parameter here and a new check in bind.
   */
  private FragmentPurchaseKidCareTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout billLedgerLayout, @NonNull MaterialButton changePlanButton,
      @NonNull ProgressBar kidCareProgressBar, @NonNull ConstraintLayout kidcareBanner,
      @NonNull TextView purchaseLedgerCurrentMonthlyTotal,
      @NonNull TextView purchaseLedgerNewMonthlyBillTotal,
      @NonNull TextView purchaseLedgerTotalDueNow, @NonNull RadioGroup radioGroupKidcare,
      @NonNull LinearLayout radioGroupLayout, @NonNull MaterialButton saveAndContinueButton) {
    this.rootView = rootView;
    this.billLedgerLayout = billLedgerLayout;
    this.changePlanButton = changePlanButton;
    this.kidCareProgressBar = kidCareProgressBar;
    this.kidcareBanner = kidcareBanner;
    this.purchaseLedgerCurrentMonthlyTotal = purchaseLedgerCurrentMonthlyTotal;
    this.purchaseLedgerNewMonthlyBillTotal = purchaseLedgerNewMonthlyBillTotal;
    this.purchaseLedgerTotalDueNow = purchaseLedgerTotalDueNow;
    this.radioGroupKidcare = radioGroupKidcare;
    this.radioGroupLayout = radioGroupLayout;
    this.saveAndContinueButton = saveAndContinueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseKidCareTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; getRoot() has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseKidCareTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root rather than parent because attachToRoot is false, which bind
    // relies on when it casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_purchase_kid_care_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseKidCareTabBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Ten lookups each guard a break. For example, with every view present except
    // radio_group_layout, eight succeed and the ninth fails with id holding
    // R.id.radio_group_layout. The break then skips the constructor call, and the save button is
    // never checked.
    missingId: {
      id = R.id.bill_ledger_layout;
      LinearLayout billLedgerLayout = ViewBindings.findChildViewById(rootView, id);
      if (billLedgerLayout == null) {
        break missingId;
      }

      id = R.id.changePlanButton;
      MaterialButton changePlanButton = ViewBindings.findChildViewById(rootView, id);
      if (changePlanButton == null) {
        break missingId;
      }

      id = R.id.kid_care_progress_bar;
      ProgressBar kidCareProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (kidCareProgressBar == null) {
        break missingId;
      }

      id = R.id.kidcare_banner;
      ConstraintLayout kidcareBanner = ViewBindings.findChildViewById(rootView, id);
      if (kidcareBanner == null) {
        break missingId;
      }

      id = R.id.purchase_ledger_current_monthly_total;
      TextView purchaseLedgerCurrentMonthlyTotal = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLedgerCurrentMonthlyTotal == null) {
        break missingId;
      }

      id = R.id.purchase_ledger_new_monthly_bill_total;
      TextView purchaseLedgerNewMonthlyBillTotal = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLedgerNewMonthlyBillTotal == null) {
        break missingId;
      }

      id = R.id.purchase_ledger_total_due_now;
      TextView purchaseLedgerTotalDueNow = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLedgerTotalDueNow == null) {
        break missingId;
      }

      id = R.id.radio_group_kidcare;
      RadioGroup radioGroupKidcare = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupKidcare == null) {
        break missingId;
      }

      id = R.id.radio_group_layout;
      LinearLayout radioGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupLayout == null) {
        break missingId;
      }

      id = R.id.save_and_continue_button;
      MaterialButton saveAndContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAndContinueButton == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check: a root of another type gets through every lookup
      // and then throws ClassCastException.
      return new FragmentPurchaseKidCareTabBinding((LinearLayout) rootView, billLedgerLayout,
          changePlanButton, kidCareProgressBar, kidcareBanner, purchaseLedgerCurrentMonthlyTotal,
          purchaseLedgerNewMonthlyBillTotal, purchaseLedgerTotalDueNow, radioGroupKidcare,
          radioGroupLayout, saveAndContinueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though no null is dereferenced, and its message carries
    // the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
