/*
 * Maps the fragment_purchase_guests_tab layout onto a holder with nine required child views,
 * including a radio group, a progress bar, ledger text views and a save button. Inflation goes
 * through bind, which finds each child under the root in declaration order and builds the holder
 * only when all nine exist. The holder keeps references and no other state. It sets no text,
 * listeners or visibility, so callers drive every view through these fields.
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

public final class FragmentPurchaseGuestsTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout billLedgerLayout;

  /**
   * Only the banner container is bound; any views inside it are reached through this field.
   */
  @NonNull
  public final ConstraintLayout guestBanner;

  @NonNull
  public final ProgressBar guestProgressBar;

  /**
   * The three purchase_ledger TextViews use the same R.id values as the kid-care tab's binding,
   * but each lookup searches only under its own root, so each binding resolves its own copy.
   */
  @NonNull
  public final TextView purchaseLedgerCurrentMonthlyTotal;

  @NonNull
  public final TextView purchaseLedgerNewMonthlyBillTotal;

  @NonNull
  public final TextView purchaseLedgerTotalDueNow;

  /**
   * RadioGroup found by R.id.radio_group_guest; radioGroupLayout below is a separate LinearLayout
   * with its own id.
   */
  @NonNull
  public final RadioGroup radioGroupGuest;

  @NonNull
  public final LinearLayout radioGroupLayout;

  @NonNull
  public final MaterialButton saveAndContinueButton;

  /**
   * Private, so bind is the only way to create an instance, and it passes only non-null views.
   */
  private FragmentPurchaseGuestsTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout billLedgerLayout, @NonNull ConstraintLayout guestBanner,
      @NonNull ProgressBar guestProgressBar,
      @NonNull TextView purchaseLedgerCurrentMonthlyTotal,
      @NonNull TextView purchaseLedgerNewMonthlyBillTotal,
      @NonNull TextView purchaseLedgerTotalDueNow, @NonNull RadioGroup radioGroupGuest,
      @NonNull LinearLayout radioGroupLayout, @NonNull MaterialButton saveAndContinueButton) {
    this.rootView = rootView;
    this.billLedgerLayout = billLedgerLayout;
    this.guestBanner = guestBanner;
    this.guestProgressBar = guestProgressBar;
    this.purchaseLedgerCurrentMonthlyTotal = purchaseLedgerCurrentMonthlyTotal;
    this.purchaseLedgerNewMonthlyBillTotal = purchaseLedgerNewMonthlyBillTotal;
    this.purchaseLedgerTotalDueNow = purchaseLedgerTotalDueNow;
    this.radioGroupGuest = radioGroupGuest;
    this.radioGroupLayout = radioGroupLayout;
    this.saveAndContinueButton = saveAndContinueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseGuestsTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); with no parent, the root's layout_ attributes
    // are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseGuestsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_purchase_guests_tab, parent, false);
    // addView happens after inflation, so a null parent with attachToParent true throws
    // NullPointerException here rather than inside the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseGuestsTabBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // With nine checks, up to nine breaks lead to the same throw. The check order decides which id
    // is named when several are missing: if both bill_ledger_layout and the save button are
    // absent, bill_ledger_layout is reported.
    missingId: {
      id = R.id.bill_ledger_layout;
      LinearLayout billLedgerLayout = ViewBindings.findChildViewById(rootView, id);
      if (billLedgerLayout == null) {
        break missingId;
      }

      id = R.id.guest_banner;
      ConstraintLayout guestBanner = ViewBindings.findChildViewById(rootView, id);
      if (guestBanner == null) {
        break missingId;
      }

      id = R.id.guest_progress_bar;
      ProgressBar guestProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (guestProgressBar == null) {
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

      id = R.id.radio_group_guest;
      RadioGroup radioGroupGuest = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupGuest == null) {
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

      return new FragmentPurchaseGuestsTabBinding((LinearLayout) rootView, billLedgerLayout,
          guestBanner, guestProgressBar, purchaseLedgerCurrentMonthlyTotal,
          purchaseLedgerNewMonthlyBillTotal, purchaseLedgerTotalDueNow, radioGroupGuest,
          radioGroupLayout, saveAndContinueButton);
    }
    // getResourceName returns a package-qualified name in the form package:id/name, so the message
    // identifies the exact entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
