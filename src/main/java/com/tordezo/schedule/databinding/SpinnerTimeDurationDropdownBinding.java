/*
 * Binds a layout made of a single TextView with no child views. The binding holds only that root.
 * Both inflate overloads inflate the layout and pass the view to bind, which checks for null and
 * casts.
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

public final class SpinnerTimeDurationDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerTimeDurationDropdownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTimeDurationDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached, and without a parent its XML layout parameters are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTimeDurationDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the TextView itself because attachToRoot is false; parent only shapes its layout
    // parameters.
    View root = inflater.inflate(R.layout.spinner_time_duration_dropdown, parent, false);
    // attachToParent true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTimeDurationDropdownBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView instead of building a binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    return new SpinnerTimeDurationDropdownBinding((TextView) rootView);
  }
}
