/*
 * Wraps the fragment_my_calendar layout and exposes no child views, only its ConstraintLayout root
 * through getRoot. inflate creates the view and bind wraps it.
 */
package com.tordezo.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tordezo.schedule.R;

public final class FragmentMyCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentMyCalendarBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCalendarBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null to ConstraintLayout would succeed and yield an
    // object whose root is null. The check makes the failure immediate, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentMyCalendarBinding((ConstraintLayout) rootView);
  }
}
