/*
 * Wraps the gender_spinner_cell layout, whose root is itself a single TextView, in a binding.
 * inflate builds that view, and bind wraps it without any child lookup.
 */
package com.tordezo.addmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordezo.addmember.R;

public final class GenderSpinnerCellBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as the root, since there is no child to find.
   */
  @NonNull
  public final TextView genderTitle;

  private GenderSpinnerCellBinding(@NonNull TextView rootView, @NonNull TextView genderTitle) {
    this.rootView = rootView;
    this.genderTitle = genderTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GenderSpinnerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenderSpinnerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params, and it must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.gender_spinner_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderSpinnerCellBinding bind(@NonNull View rootView) {
    // An explicit check is needed because no lookup would otherwise fail on a null root. The
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a TextView.
    TextView genderTitle = (TextView) rootView;

    return new GenderSpinnerCellBinding((TextView) rootView, genderTitle);
  }
}
