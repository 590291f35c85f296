/*
 * Wraps the spinner_account_types layout, whose root is itself a TextView, so callers get a typed
 * handle without casting. Inflation runs through bind, which rejects a null view and exposes the
 * root twice, as getRoot and as spinnerDropDown.
 */
package com.tordezo.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordezo.payment.R;

public final class SpinnerAccountTypesBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; the layout has no child views to look up.
   */
  @NonNull
  public final TextView spinnerDropDown;

  private SpinnerAccountTypesBinding(@NonNull TextView rootView, @NonNull TextView spinnerDropDown) {
    this.rootView = rootView;
    this.spinnerDropDown = spinnerDropDown;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerAccountTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerAccountTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_account_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerAccountTypesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a TextView.
    TextView spinnerDropDown = (TextView) rootView;

    return new SpinnerAccountTypesBinding((TextView) rootView, spinnerDropDown);
  }
}
