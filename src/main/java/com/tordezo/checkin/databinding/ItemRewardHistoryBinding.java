/*
 * Binds one item_reward_history row to its three TextViews for date, description and time. inflate
 * builds the row and passes it to bind. bind checks history_date, history_description and
 * history_time in that order and throws naming the first one absent; otherwise it wraps all three
 * with the root.
 */
package com.tordezo.checkin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.checkin.R;

public final class ItemRewardHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final, so callers can change these views' contents but can never point a field at a
   * different view.
   */
  @NonNull
  public final TextView historyDate;

  @NonNull
  public final TextView historyDescription;

  @NonNull
  public final TextView historyTime;

  private ItemRewardHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView historyDate, @NonNull TextView historyDescription,
      @NonNull TextView historyTime) {
    this.rootView = rootView;
    this.historyDate = historyDate;
    this.historyDescription = historyDescription;
    this.historyTime = historyTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params while
    // the row stays detached; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_reward_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.history_date;
      TextView historyDate = ViewBindings.findChildViewById(rootView, id);
      if (historyDate == null) {
        break missingId;
      }

      // If history_date is found but history_description is missing, the checks stop here, and the
      // exception names history_description even if history_time is also absent.
      id = R.id.history_description;
      TextView historyDescription = ViewBindings.findChildViewById(rootView, id);
      if (historyDescription == null) {
        break missingId;
      }

      id = R.id.history_time;
      TextView historyTime = ViewBindings.findChildViewById(rootView, id);
      if (historyTime == null) {
        break missingId;
      }

      // The cast requires the row layout's root to be a ConstraintLayout.
      return new ItemRewardHistoryBinding((ConstraintLayout) rootView, historyDate,
          historyDescription, historyTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
