/*
 * Binds the checking-account fragment form, rooted in a FrameLayout, to typed references for
 * fourteen of its views: the form container, the name, account number, verify account number and
 * routing number inputs with their text layouts, the account type label, row and spinner, a
 * checking-account radio button and a text layout named spinner2. inflate always yields the layout
 * root and passes it to bind, which resolves the views one by one in a fixed order. The binding is
 * built only when every lookup finds its view, so removing any of them from the layout makes bind
 * throw.
 */
package com.tordezo.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordezo.payment.R;
import com.tordezo.ui.components.TextInputSpinner;

public final class FragmentCheckingAccountBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout accountFormsLayout;

  public final TextInputEditText accountName;

  public final TextInputLayout accountNameTextLayout;

  public final TextInputEditText accountNumber;

  public final TextInputLayout accountNumberTextLayout;

  public final TextView accountTypeLabel;

  public final LinearLayout accountTypeLinearLayout;

  /**
   * Typed as the project's TextInputSpinner component rather than a platform widget.
   */
  public final TextInputSpinner accountTypeSpinner;

  public final RadioButton radioButtonCheckingAccount;

  public final TextInputEditText routingNumber;

  public final TextInputLayout routingNumberTextLayout;

  /**
   * Declared and bound as a TextInputLayout, so code using it gets TextInputLayout methods only.
   */
  public final TextInputLayout spinner2;

  public final TextInputEditText verifyAccountNumber;

  public final TextInputLayout verifyAccountNumberTextLayout;

  private FragmentCheckingAccountBinding(FrameLayout rootView,
      LinearLayout accountFormsLayout, TextInputEditText accountName,
      TextInputLayout accountNameTextLayout, TextInputEditText accountNumber,
      TextInputLayout accountNumberTextLayout, TextView accountTypeLabel,
      LinearLayout accountTypeLinearLayout,
      TextInputSpinner accountTypeSpinner,
      RadioButton radioButtonCheckingAccount, TextInputEditText routingNumber,
      TextInputLayout routingNumberTextLayout, TextInputLayout spinner2,
      TextInputEditText verifyAccountNumber,
      TextInputLayout verifyAccountNumberTextLayout) {
    this.rootView = rootView;
    this.accountFormsLayout = accountFormsLayout;
    this.accountName = accountName;
    this.accountNameTextLayout = accountNameTextLayout;
    this.accountNumber = accountNumber;
    this.accountNumberTextLayout = accountNumberTextLayout;
    this.accountTypeLabel = accountTypeLabel;
    this.accountTypeLinearLayout = accountTypeLinearLayout;
    this.accountTypeSpinner = accountTypeSpinner;
    this.radioButtonCheckingAccount = radioButtonCheckingAccount;
    this.routingNumber = routingNumber;
    this.routingNumberTextLayout = routingNumberTextLayout;
    this.spinner2 = spinner2;
    this.verifyAccountNumber = verifyAccountNumber;
    this.verifyAccountNumberTextLayout = verifyAccountNumberTextLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentCheckingAccountBinding inflate(LayoutInflater inflater) {
    // Binds with no parent, so the root is neither attached nor given container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  public static FragmentCheckingAccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false so the return value is the fragment root, which the FrameLayout
    // cast in bind depends on.
    View root = inflater.inflate(R.layout.fragment_checking_account, parent, false);
    // Attaching is done here instead, only on request; a true flag with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCheckingAccountBinding bind(View rootView) {
    int id;
    // Fourteen lookups run in field order, and each first stores its id, so when a break fires id
    // still names the absent view. For example, if accountNumber and routingNumber are both
    // missing, the block exits at accountNumber and routingNumber is never searched.
    missingId: {
      id = R.id.accountFormsLayout;
      LinearLayout accountFormsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountFormsLayout == null) {
        break missingId;
      }

      id = R.id.accountName;
      TextInputEditText accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.accountNameTextLayout;
      TextInputLayout accountNameTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNameTextLayout == null) {
        break missingId;
      }

      id = R.id.accountNumber;
      TextInputEditText accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.accountNumberTextLayout;
      TextInputLayout accountNumberTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberTextLayout == null) {
        break missingId;
      }

      id = R.id.accountTypeLabel;
      TextView accountTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeLabel == null) {
        break missingId;
      }

      id = R.id.accountTypeLinearLayout;
      LinearLayout accountTypeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeLinearLayout == null) {
        break missingId;
      }

      id = R.id.accountTypeSpinner;
      // A view under this id that is not a TextInputSpinner fails with ClassCastException at this
      // assignment rather than counting as missing.
      TextInputSpinner accountTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeSpinner == null) {
        break missingId;
      }

      id = R.id.radioButtonCheckingAccount;
      RadioButton radioButtonCheckingAccount = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonCheckingAccount == null) {
        break missingId;
      }

      id = R.id.routingNumber;
      TextInputEditText routingNumber = ViewBindings.findChildViewById(rootView, id);
      if (routingNumber == null) {
        break missingId;
      }

      id = R.id.routingNumberTextLayout;
      TextInputLayout routingNumberTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (routingNumberTextLayout == null) {
        break missingId;
      }

      id = R.id.spinner2;
      TextInputLayout spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.verifyAccountNumber;
      TextInputEditText verifyAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountNumber == null) {
        break missingId;
      }

      id = R.id.verifyAccountNumberTextLayout;
      TextInputLayout verifyAccountNumberTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountNumberTextLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed, so every public field of the binding is
      // non-null; the cast requires the layout root to be a FrameLayout.
      return new FragmentCheckingAccountBinding((FrameLayout) rootView, accountFormsLayout,
          accountName, accountNameTextLayout, accountNumber, accountNumberTextLayout,
          accountTypeLabel, accountTypeLinearLayout, accountTypeSpinner, radioButtonCheckingAccount,
          routingNumber, routingNumberTextLayout, spinner2, verifyAccountNumber,
          verifyAccountNumberTextLayout);
    }
    // getResourceName maps the stored id back to its full resource name, so the message names the
    // layout entry, such as routingNumber, rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends here, so callers see one exception type whichever lookup failed;
    // only the name in the message differs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
