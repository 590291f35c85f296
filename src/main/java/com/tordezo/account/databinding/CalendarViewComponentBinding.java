/*
 * Binds the calendar_view_component layout to typed fields. These are a title TextView, a
 * CalendarView from the imported calendar library, two plain View fields named divisor and
 * lineBottom, next and previous month Buttons, and a week mode CheckBox. The inflate overloads
 * inflate the layout and pass the root to bind, which also works on an existing tree. bind finds
 * each child in order and constructs the binding only when every one is present. The root
 * ConstraintLayout is exposed twice, through getRoot and as the container field, and both refer to
 * the same object.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kizitonwose.calendarview.CalendarView;
import com.tordezo.account.R;

public final class CalendarViewComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView calendarTitleText;

  @NonNull
  public final CalendarView calendarview;

  /**
   * Same object as rootView, taken from the root in bind rather than found by a search.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View divisor;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final Button nextMonthArrow;

  @NonNull
  public final Button previousMonthArrow;

  @NonNull
  public final CheckBox weekModeCheckBox;

  private CalendarViewComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView calendarTitleText, @NonNull CalendarView calendarview,
      @NonNull ConstraintLayout container, @NonNull View divisor, @NonNull View lineBottom,
      @NonNull Button nextMonthArrow, @NonNull Button previousMonthArrow,
      @NonNull CheckBox weekModeCheckBox) {
    this.rootView = rootView;
    this.calendarTitleText = calendarTitleText;
    this.calendarview = calendarview;
    this.container = container;
    this.divisor = divisor;
    this.lineBottom = lineBottom;
    this.nextMonthArrow = nextMonthArrow;
    this.previousMonthArrow = previousMonthArrow;
    this.weekModeCheckBox = weekModeCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarViewComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarViewComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching applies its layout params; when the flag is
    // true the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.calendar_view_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarViewComponentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.calendarTitleText;
      TextView calendarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitleText == null) {
        break missingId;
      }

      id = R.id.calendarview;
      CalendarView calendarview = ViewBindings.findChildViewById(rootView, id);
      if (calendarview == null) {
        break missingId;
      }

      // No lookup here: findChildViewById searches only below the root, so the root itself is
      // used, and id keeps the calendarview value since nothing can fail at this step.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divisor;
      View divisor = ViewBindings.findChildViewById(rootView, id);
      if (divisor == null) {
        break missingId;
      }

      id = R.id.lineBottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.nextMonthArrow;
      // If nextMonthArrow is missing, id holds R.id.nextMonthArrow at the break, and the error
      // names that view even if the later ones are missing as well.
      Button nextMonthArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthArrow == null) {
        break missingId;
      }

      id = R.id.previousMonthArrow;
      Button previousMonthArrow = ViewBindings.findChildViewById(rootView, id);
      if (previousMonthArrow == null) {
        break missingId;
      }

      id = R.id.weekModeCheckBox;
      CheckBox weekModeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (weekModeCheckBox == null) {
        break missingId;
      }

      return new CalendarViewComponentBinding((ConstraintLayout) rootView, calendarTitleText,
          calendarview, container, divisor, lineBottom, nextMonthArrow, previousMonthArrow,
          weekModeCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
