/*
 * Gives typed access to the calendar day cell layout, whose root is a ConstraintLayout. inflate
 * builds the tree and hands it to bind, which also accepts an existing tree. bind requires both
 * child views and throws naming the first missing one.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.account.R;

public final class LayoutCalendarDayComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, cast in bind, so this field and getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout calendarDayBackground;

  /**
   * Typed as a plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View dayDot;

  @NonNull
  public final TextView dayText;

  private LayoutCalendarDayComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout calendarDayBackground, @NonNull View dayDot,
      @NonNull TextView dayText) {
    this.rootView = rootView;
    this.calendarDayBackground = calendarDayBackground;
    this.dayDot = dayDot;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarDayComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarDayComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_calendar_day_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarDayComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // before any ID is checked.
      ConstraintLayout calendarDayBackground = (ConstraintLayout) rootView;

      id = R.id.dayDot;
      View dayDot = ViewBindings.findChildViewById(rootView, id);
      if (dayDot == null) {
        break missingId;
      }

      // Only reached when dayDot was found; if both are missing, the message names dayDot.
      id = R.id.dayText;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      return new LayoutCalendarDayComponentBinding((ConstraintLayout) rootView,
          calendarDayBackground, dayDot, dayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
