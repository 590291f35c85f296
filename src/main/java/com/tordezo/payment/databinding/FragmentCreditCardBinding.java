/*
 * Wraps the credit card form layout in one object whose public final fields hold its views, so
 * callers reach them without their own id lookups. inflate builds the layout from
 * R.layout.fragment_credit_card and hands the root to bind. bind looks up each of the twenty child
 * views by id in a fixed order and then either passes them all to the private constructor or
 * throws when one is absent. All fields are final, so they keep pointing at the views found during
 * bind.
 */
package com.tordezo.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordezo.payment.R;
import com.tordezo.ui.components.TextInputSpinner;

public final class FragmentCreditCardBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot, which returns it typed as
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds a view found under the root by its matching R.id. None is null
   * once construction succeeds, because bind rejects any view that is missing.
   */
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
  public final TextView creditCardFeeLabel;

  @NonNull
  public final LinearLayout creditCardFormLayout;

  @NonNull
  public final TextView creditCardLabel;

  @NonNull
  public final LinearLayout creditCardLinearLayout;

  @NonNull
  public final TextInputEditText creditCardNumber;

  @NonNull
  public final TextInputLayout creditCardNumberLayout;

  @NonNull
  public final RadioButton creditCardRadioButton;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final TextView feeLabelOne;

  @NonNull
  public final TextView feeLabelTwo;

  @NonNull
  public final TextInputEditText nameOnCard;

  @NonNull
  public final TextInputLayout nameOnCardLayout;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned a non-null
   * view. The constructor makes no checks of its own and just stores the references.
   */
  private FragmentCreditCardBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText CCV,
      @NonNull TextInputLayout CCVLayout, @NonNull TextInputEditText ZipCode,
      @NonNull TextInputLayout ZipCodeLayout, @NonNull TextInputLayout ccMonthLayout,
      @NonNull TextInputSpinner ccMonthSpinner, @NonNull TextInputLayout ccYearLayout,
      @NonNull TextInputSpinner ccYearSpinner, @NonNull TextView creditCardFeeLabel,
      @NonNull LinearLayout creditCardFormLayout, @NonNull TextView creditCardLabel,
      @NonNull LinearLayout creditCardLinearLayout, @NonNull TextInputEditText creditCardNumber,
      @NonNull TextInputLayout creditCardNumberLayout, @NonNull RadioButton creditCardRadioButton,
      @NonNull TextView errorLabel, @NonNull TextView feeLabelOne, @NonNull TextView feeLabelTwo,
      @NonNull TextInputEditText nameOnCard, @NonNull TextInputLayout nameOnCardLayout) {
    this.rootView = rootView;
    this.CCV = CCV;
    this.CCVLayout = CCVLayout;
    this.ZipCode = ZipCode;
    this.ZipCodeLayout = ZipCodeLayout;
    this.ccMonthLayout = ccMonthLayout;
    this.ccMonthSpinner = ccMonthSpinner;
    this.ccYearLayout = ccYearLayout;
    this.ccYearSpinner = ccYearSpinner;
    this.creditCardFeeLabel = creditCardFeeLabel;
    this.creditCardFormLayout = creditCardFormLayout;
    this.creditCardLabel = creditCardLabel;
    this.creditCardLinearLayout = creditCardLinearLayout;
    this.creditCardNumber = creditCardNumber;
    this.creditCardNumberLayout = creditCardNumberLayout;
    this.creditCardRadioButton = creditCardRadioButton;
    this.errorLabel = errorLabel;
    this.feeLabelOne = feeLabelOne;
    this.feeLabelTwo = feeLabelTwo;
    this.nameOnCard = nameOnCard;
    this.nameOnCardLayout = nameOnCardLayout;
  }

  /**
   * The covariant FrameLayout return type of this ViewBinding method lets callers use the root
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the form with no parent, so the root gets no layout parameters from a container and is
   * not attached anywhere. The caller must add it to a view tree.
   */
  @NonNull
  public static FragmentCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout parameters for the
    // root from the parent's type without adding it. Attaching is then done explicitly below, and
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, it always goes through bind, so a layout lacking any
    // required id fails here with the exception from bind.
    return bind(root);
  }

  /**
   * Resolves the twenty views in declaration order. Each id is stored in id before its lookup so
   * that the failure path knows which one to report.
   */
  @NonNull
  public static FragmentCreditCardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Example: if the layout has CCV and CCVLayout but no ZipCode, the third lookup returns null
      // while id equals R.id.ZipCode. The break then skips every later lookup, and the message
      // names ZipCode's resource.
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

      id = R.id.creditCardFeeLabel;
      TextView creditCardFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (creditCardFeeLabel == null) {
        break missingId;
      }

      id = R.id.creditCardFormLayout;
      LinearLayout creditCardFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditCardFormLayout == null) {
        break missingId;
      }

      id = R.id.creditCardLabel;
      TextView creditCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (creditCardLabel == null) {
        break missingId;
      }

      id = R.id.creditCardLinearLayout;
      LinearLayout creditCardLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditCardLinearLayout == null) {
        break missingId;
      }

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

      id = R.id.creditCardRadioButton;
      RadioButton creditCardRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (creditCardRadioButton == null) {
        break missingId;
      }

      id = R.id.errorLabel;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.feeLabelOne;
      TextView feeLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (feeLabelOne == null) {
        break missingId;
      }

      id = R.id.feeLabelTwo;
      TextView feeLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (feeLabelTwo == null) {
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

      // Reached only when all twenty lookups succeeded. The cast requires the root itself to be a
      // FrameLayout; any other root type throws ClassCastException here.
      return new FragmentCreditCardBinding((FrameLayout) rootView, CCV, CCVLayout, ZipCode,
          ZipCodeLayout, ccMonthLayout, ccMonthSpinner, ccYearLayout, ccYearSpinner,
          creditCardFeeLabel, creditCardFormLayout, creditCardLabel, creditCardLinearLayout,
          creditCardNumber, creditCardNumberLayout, creditCardRadioButton, errorLabel, feeLabelOne,
          feeLabelTwo, nameOnCard, nameOnCardLayout);
    }
    // Turns the numeric id into its full resource name for the message. getResourceName itself
    // throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, so after that one is supplied, binding again may
    // fail on a later id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
