/*
 * Binds one daily task row: a LinearLayout with task name and time texts and a plain View used as
 * a divider. inflate builds the row from R.layout.item_daily_task, and bind resolves the three
 * children, returning a binding only if all of them exist.
 */
package com.tordezo.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.home.R;

public final class ItemDailyTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dailyTaskName;

  @NonNull
  public final TextView dailyTaskTime;

  /**
   * Typed as plain View, so bind accepts a view of any class under this ID.
   */
  @NonNull
  public final View dividingLine;

  private ItemDailyTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView dailyTaskName,
      @NonNull TextView dailyTaskTime, @NonNull View dividingLine) {
    this.rootView = rootView;
    this.dailyTaskName = dailyTaskName;
    this.dailyTaskTime = dailyTaskTime;
    this.dividingLine = dividingLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a container as parent with attachToParent false gives the row layout params from it
   * and leaves attaching to the caller. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static ItemDailyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_daily_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up name, time and divider in that order and stops at the first absent one.
   */
  @NonNull
  public static ItemDailyTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.dailyTaskName;
      TextView dailyTaskName = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskName == null) {
        break missingId;
      }

      id = R.id.dailyTaskTime;
      TextView dailyTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskTime == null) {
        break missingId;
      }

      id = R.id.dividingLine;
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      return new ItemDailyTaskBinding((LinearLayout) rootView, dailyTaskName, dailyTaskTime,
          dividingLine);
    }
    // If the divider alone is missing, the name and time lookups succeed first and the message
    // names the divider's entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
