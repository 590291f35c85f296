/*
 * Binds the dropdown_edit_account_info_spinner layout, whose root is itself a CheckedTextView.
 * Because of that, bind does no child lookup, and text1 and the root are the same object.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordezo.account.R;

public final class DropdownEditAccountInfoSpinnerBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private DropdownEditAccountInfoSpinnerBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownEditAccountInfoSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownEditAccountInfoSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown_edit_account_info_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownEditAccountInfoSpinnerBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here explicitly, with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a layout whose top view is not a CheckedTextView fails with
    // ClassCastException rather than a missing-view error.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new DropdownEditAccountInfoSpinnerBinding((CheckedTextView) rootView, text1);
  }
}
