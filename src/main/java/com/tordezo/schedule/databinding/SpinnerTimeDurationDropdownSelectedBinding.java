/*
 * Binds a layout consisting only of a root TextView and exposes it through getRoot. inflate
 * inflates the layout and passes the result to bind. bind rejects null and casts the view, with no
 * child lookups.
 */
package com.tordezo.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordezo.schedule.R;

public final class SpinnerTimeDurationDropdownSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerTimeDurationDropdownSelectedBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTimeDurationDropdownSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTimeDurationDropdownSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the TextView root; attaching is done by addView
    // when requested.
    View root = inflater.inflate(R.layout.spinner_time_duration_dropdown_selected, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTimeDurationDropdownSelectedBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView, otherwise this cast throws ClassCastException.
    return new SpinnerTimeDurationDropdownSelectedBinding((TextView) rootView);
  }
}
