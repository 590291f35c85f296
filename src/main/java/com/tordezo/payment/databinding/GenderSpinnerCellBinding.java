/*
 * Binds a layout made of a single TextView, which serves both as the root and as the genderTitle
 * field. inflate builds R.layout.gender_spinner_cell, and bind checks the root for null and casts
 * it, with no child lookups.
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

public final class GenderSpinnerCellBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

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
    // The root comes from the inflater unattached. It is added to parent only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.gender_spinner_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderSpinnerCellBinding bind(@NonNull View rootView) {
    // Guards the @NonNull parameter at run time, naming rootView in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // genderTitle and rootView are the same object. A root that is not a TextView fails this cast
    // with ClassCastException.
    TextView genderTitle = (TextView) rootView;

    return new GenderSpinnerCellBinding((TextView) rootView, genderTitle);
  }
}
