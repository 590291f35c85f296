/*
 * Gives typed access to the views of the fragment_history layout, whose root must be a
 * ConstraintLayout. Both inflate overloads end in bind. bind resolves fourteen required ids in
 * order and either builds the binding or throws, naming the first id it could not find. The fields
 * are final and set once by the private constructor, so a binding stays tied to the one view tree
 * it was built from.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.myactivity.R;

public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind obtains it by casting its argument, so a root of another
   * class is rejected with a ClassCastException, and only after all fourteen lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bestMonthDay;

  @NonNull
  public final TextView checkinActivity;

  @NonNull
  public final TextView checkinAllTime;

  @NonNull
  public final TextView dateOfBestMonth;

  @NonNull
  public final MaterialButton datePicker;

  @NonNull
  public final TextView dayOfMonth;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final TextView lineSeparator;

  @NonNull
  public final TextView mostVisitedDay;

  @NonNull
  public final TextView noCheckinData;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rewardHistoryRecyclerView;

  @NonNull
  public final TextView updatedDaily;

  @NonNull
  public final TextView yearToDate;

  /**
   * Reachable only from bind, which null-checks every argument first. Most parameters are
   * TextView, so the call in bind must list them in exactly this order.
   */
  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bestMonthDay,
      @NonNull TextView checkinActivity, @NonNull TextView checkinAllTime,
      @NonNull TextView dateOfBestMonth, @NonNull MaterialButton datePicker,
      @NonNull TextView dayOfMonth, @NonNull LinearLayout historyLayout,
      @NonNull TextView lineSeparator, @NonNull TextView mostVisitedDay,
      @NonNull TextView noCheckinData, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rewardHistoryRecyclerView, @NonNull TextView updatedDaily,
      @NonNull TextView yearToDate) {
    this.rootView = rootView;
    this.bestMonthDay = bestMonthDay;
    this.checkinActivity = checkinActivity;
    this.checkinAllTime = checkinAllTime;
    this.dateOfBestMonth = dateOfBestMonth;
    this.datePicker = datePicker;
    this.dayOfMonth = dayOfMonth;
    this.historyLayout = historyLayout;
    this.lineSeparator = lineSeparator;
    this.mostVisitedDay = mostVisitedDay;
    this.noCheckinData = noCheckinData;
    this.progressBar = progressBar;
    this.rewardHistoryRecyclerView = rewardHistoryRecyclerView;
    this.updatedDaily = updatedDaily;
    this.yearToDate = yearToDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which leaves the new root detached and without
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater: the parent only shapes the layout params, and
    // addView below does the attaching. That needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated anywhere, not only by inflate. Each lookup overwrites id before
   * searching, so whatever id holds when the block is left is the one that failed. For example, if
   * history_layout and year_to_date were both absent, only history_layout is reported.
   */
  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.best_month_day;
      // A view found under this id but of a different class fails the unchecked generic assignment
      // with a ClassCastException rather than returning null.
      TextView bestMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (bestMonthDay == null) {
        break missingId;
      }

      id = R.id.checkin_activity;
      TextView checkinActivity = ViewBindings.findChildViewById(rootView, id);
      if (checkinActivity == null) {
        break missingId;
      }

      id = R.id.checkin_all_time;
      TextView checkinAllTime = ViewBindings.findChildViewById(rootView, id);
      if (checkinAllTime == null) {
        break missingId;
      }

      id = R.id.date_of_best_month;
      TextView dateOfBestMonth = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBestMonth == null) {
        break missingId;
      }

      id = R.id.date_picker;
      MaterialButton datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.day_of_month;
      TextView dayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (dayOfMonth == null) {
        break missingId;
      }

      id = R.id.history_layout;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      TextView lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.most_visited_day;
      TextView mostVisitedDay = ViewBindings.findChildViewById(rootView, id);
      if (mostVisitedDay == null) {
        break missingId;
      }

      id = R.id.no_checkin_data;
      TextView noCheckinData = ViewBindings.findChildViewById(rootView, id);
      if (noCheckinData == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reward_history_recycler_view;
      RecyclerView rewardHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rewardHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.updated_daily;
      TextView updatedDaily = ViewBindings.findChildViewById(rootView, id);
      if (updatedDaily == null) {
        break missingId;
      }

      id = R.id.year_to_date;
      TextView yearToDate = ViewBindings.findChildViewById(rootView, id);
      if (yearToDate == null) {
        break missingId;
      }

      return new FragmentHistoryBinding((ConstraintLayout) rootView, bestMonthDay, checkinActivity,
          checkinAllTime, dateOfBestMonth, datePicker, dayOfMonth, historyLayout, lineSeparator,
          mostVisitedDay, noCheckinData, progressBar, rewardHistoryRecyclerView, updatedDaily,
          yearToDate);
    }
    // getResourceName expands the failing numeric id into its package:type/entry form, which is
    // then appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
