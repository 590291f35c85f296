package com.tordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.tordezo.R;

/**
 * Typed view references for the fragment_login layout: the email and password fields, the
 * biometric switch, the error messages, the login button and the two account links.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accessAccount;

  @NonNull
  public final TextView activateAccount;

  @NonNull
  public final SwitchCompat allowBiometric;

  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final TextView errorEmailMsg;

  @NonNull
  public final TextView errorServiceMsg;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextInputEditText passwordField;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accessAccount, @NonNull TextView activateAccount,
      @NonNull SwitchCompat allowBiometric, @NonNull TextInputEditText emailField,
      @NonNull TextView errorEmailMsg, @NonNull TextView errorServiceMsg,
      @NonNull Button loginButton, @NonNull TextInputEditText passwordField) {
    this.rootView = rootView;
    this.accessAccount = accessAccount;
    this.activateAccount = activateAccount;
    this.allowBiometric = allowBiometric;
    this.emailField = emailField;
    this.errorEmailMsg = errorEmailMsg;
    this.errorServiceMsg = errorServiceMsg;
    this.loginButton = loginButton;
    this.passwordField = passwordField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accessAccount;
      TextView accessAccount = ViewBindings.findChildViewById(rootView, id);
      if (accessAccount == null) {
        break missingId;
      }

      id = R.id.activateAccount;
      TextView activateAccount = ViewBindings.findChildViewById(rootView, id);
      if (activateAccount == null) {
        break missingId;
      }

      id = R.id.allowBiometric;
      SwitchCompat allowBiometric = ViewBindings.findChildViewById(rootView, id);
      if (allowBiometric == null) {
        break missingId;
      }

      id = R.id.emailField;
      TextInputEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.errorEmailMsg;
      TextView errorEmailMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorEmailMsg == null) {
        break missingId;
      }

      id = R.id.errorServiceMsg;
      TextView errorServiceMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorServiceMsg == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordField;
      TextInputEditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      return new FragmentLoginBinding((ConstraintLayout) rootView, accessAccount, activateAccount,
          allowBiometric, emailField, errorEmailMsg, errorServiceMsg, loginButton, passwordField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
