/*
 * Binds the three text views of the item_reward_history layout, whose root is a ConstraintLayout,
 * to typed fields. The inflate overloads build the view tree and pass it to bind. Bind looks up
 * history_date, history_description and history_time in that order and constructs the binding only
 * if all three exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.myactivity.R;

public final class ItemRewardHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
    // Inflates without attaching, so the returned view is the item itself rather than the parent.
    // The item is added to the parent afterwards only when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_reward_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.history_date;
      TextView historyDate = ViewBindings.findChildViewById(rootView, id);
      if (historyDate == null) {
        break missingId;
      }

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

      // The cast fails with ClassCastException if the root of the tree is not a ConstraintLayout.
      return new ItemRewardHistoryBinding((ConstraintLayout) rootView, historyDate,
          historyDescription, historyTime);
    }
    // Resolves the numeric id to its resource name, so a missing history_time is reported by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
