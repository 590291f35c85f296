/*
 * Holds typed references to every view of the popup_delinquent_payment layout, so callers can work
 * with the card form without repeated id lookups. A caller either calls inflate, which always ends
 * in bind, or passes an already inflated root to bind directly. bind finds each child by id and
 * casts the root. It builds the instance through the private constructor only when every listed
 * view was found. All fields are final and set once, so one instance always refers to the views of
 * a single tree.
 */
package com.tordezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordezo.core.R;
import com.tordezo.ui.components.TextInputSpinner;

/**
 * Every public field is non-null once an instance exists, because bind builds nothing while any
 * required view is missing.
 */
public final class PopupDelinquentPaymentBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which narrows the ViewBinding
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText CCV;

  @NonNull
  public final TextInputLayout CCVLayout;

  @NonNull
  public final TextInputEditText ZipCode;

  @NonNull
  public final TextInputLayout ZipCodeLayout;

  @NonNull
  public final TextInputLayout ccMonthLayout;

  @NonNull
  public final TextInputSpinner ccMonthSpinner;

  @NonNull
  public final TextInputLayout ccYearLayout;

  @NonNull
  public final TextInputSpinner ccYearSpinner;

  @NonNull
  public final ImageView closePopup;

  /**
   * Refers to the same object as rootView, since bind takes it from the root by cast rather than
   * by a child lookup.
   */
  @NonNull
  public final ConstraintLayout creditCardFormLayout;

  @NonNull
  public final TextInputEditText creditCardNumber;

  @NonNull
  public final TextInputLayout creditCardNumberLayout;

  @NonNull
  public final TextInputEditText nameOnCard;

  @NonNull
  public final TextInputLayout nameOnCardLayout;

  @NonNull
  public final ProgressBar progressDelin;

  @NonNull
  public final MaterialButton savePaymentButton;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvMakePayment;

  @NonNull
  public final TextView tvOops;

  /**
   * Only bind calls this constructor, after it has null-checked every looked-up argument; the
   * constructor stores the references without any checks of its own.
   */
  private PopupDelinquentPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText CCV, @NonNull TextInputLayout CCVLayout,
      @NonNull TextInputEditText ZipCode, @NonNull TextInputLayout ZipCodeLayout,
      @NonNull TextInputLayout ccMonthLayout, @NonNull TextInputSpinner ccMonthSpinner,
      @NonNull TextInputLayout ccYearLayout, @NonNull TextInputSpinner ccYearSpinner,
      @NonNull ImageView closePopup, @NonNull ConstraintLayout creditCardFormLayout,
      @NonNull TextInputEditText creditCardNumber,
      @NonNull TextInputLayout creditCardNumberLayout, @NonNull TextInputEditText nameOnCard,
      @NonNull TextInputLayout nameOnCardLayout, @NonNull ProgressBar progressDelin,
      @NonNull MaterialButton savePaymentButton, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvMakePayment, @NonNull TextView tvOops) {
    this.rootView = rootView;
    this.CCV = CCV;
    this.CCVLayout = CCVLayout;
    this.ZipCode = ZipCode;
    this.ZipCodeLayout = ZipCodeLayout;
    this.ccMonthLayout = ccMonthLayout;
    this.ccMonthSpinner = ccMonthSpinner;
    this.ccYearLayout = ccYearLayout;
    this.ccYearSpinner = ccYearSpinner;
    this.closePopup = closePopup;
    this.creditCardFormLayout = creditCardFormLayout;
    this.creditCardNumber = creditCardNumber;
    this.creditCardNumberLayout = creditCardNumberLayout;
    this.nameOnCard = nameOnCard;
    this.nameOnCardLayout = nameOnCardLayout;
    this.progressDelin = progressDelin;
    this.savePaymentButton = savePaymentButton;
    this.tvErrorMsg = tvErrorMsg;
    this.tvMakePayment = tvMakePayment;
    this.tvOops = tvOops;
  }

  /**
   * Returns the same root instance that bind received, on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater builds no layout parameters for the root, and nothing
   * is attached.
   */
  @NonNull
  public static PopupDelinquentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, so it returns the layout root and not the parent,
   * while a non-null parent still gives it layout parameters. The view is then added by hand only
   * on request. When attachToParent is true the parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static PopupDelinquentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_delinquent_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout because it is cast twice, and a failed cast throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static PopupDelinquentPaymentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first missing one.
    int id;
    // The labeled block stands in for deeply nested ifs. Each break skips the return and reaches
    // the error code, and id is assigned before each lookup, so it names the view that failed.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first is reported;
      // if both ZipCode and tvOops are absent, the message names ZipCode.
      id = R.id.CCV;
      TextInputEditText CCV = ViewBindings.findChildViewById(rootView, id);
      if (CCV == null) {
        break missingId;
      }

      id = R.id.CCVLayout;
      TextInputLayout CCVLayout = ViewBindings.findChildViewById(rootView, id);
      if (CCVLayout == null) {
        break missingId;
      }

      id = R.id.ZipCode;
      TextInputEditText ZipCode = ViewBindings.findChildViewById(rootView, id);
      if (ZipCode == null) {
        break missingId;
      }

      id = R.id.ZipCodeLayout;
      TextInputLayout ZipCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ZipCodeLayout == null) {
        break missingId;
      }

      id = R.id.ccMonthLayout;
      TextInputLayout ccMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (ccMonthLayout == null) {
        break missingId;
      }

      id = R.id.ccMonthSpinner;
      TextInputSpinner ccMonthSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ccMonthSpinner == null) {
        break missingId;
      }

      id = R.id.ccYearLayout;
      TextInputLayout ccYearLayout = ViewBindings.findChildViewById(rootView, id);
      if (ccYearLayout == null) {
        break missingId;
      }

      id = R.id.ccYearSpinner;
      TextInputSpinner ccYearSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ccYearSpinner == null) {
        break missingId;
      }

      id = R.id.closePopup;
      ImageView closePopup = ViewBindings.findChildViewById(rootView, id);
      if (closePopup == null) {
        break missingId;
      }

      // The root view itself is taken by cast rather than by lookup, so this step has no null
      // check and leaves id unchanged; a wrong root type throws ClassCastException here, before
      // the remaining lookups run.
      ConstraintLayout creditCardFormLayout = (ConstraintLayout) rootView;

      id = R.id.creditCardNumber;
      TextInputEditText creditCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (creditCardNumber == null) {
        break missingId;
      }

      id = R.id.creditCardNumberLayout;
      TextInputLayout creditCardNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditCardNumberLayout == null) {
        break missingId;
      }

      id = R.id.nameOnCard;
      TextInputEditText nameOnCard = ViewBindings.findChildViewById(rootView, id);
      if (nameOnCard == null) {
        break missingId;
      }

      id = R.id.nameOnCardLayout;
      TextInputLayout nameOnCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameOnCardLayout == null) {
        break missingId;
      }

      id = R.id.progressDelin;
      ProgressBar progressDelin = ViewBindings.findChildViewById(rootView, id);
      if (progressDelin == null) {
        break missingId;
      }

      id = R.id.savePaymentButton;
      MaterialButton savePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (savePaymentButton == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tvMakePayment;
      TextView tvMakePayment = ViewBindings.findChildViewById(rootView, id);
      if (tvMakePayment == null) {
        break missingId;
      }

      id = R.id.tvOops;
      TextView tvOops = ViewBindings.findChildViewById(rootView, id);
      if (tvOops == null) {
        break missingId;
      }

      // The root is cast again here, so the rootView and creditCardFormLayout arguments are the
      // same view.
      return new PopupDelinquentPaymentBinding((ConstraintLayout) rootView, CCV, CCVLayout, ZipCode,
          ZipCodeLayout, ccMonthLayout, ccMonthSpinner, ccYearLayout, ccYearSpinner, closePopup,
          creditCardFormLayout, creditCardNumber, creditCardNumberLayout, nameOnCard,
          nameOnCardLayout, progressDelin, savePaymentButton, tvErrorMsg, tvMakePayment, tvOops);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, which ends in id/tvOops when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A plain NullPointerException signals the failure, and the resource name in its message tells
    // which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
