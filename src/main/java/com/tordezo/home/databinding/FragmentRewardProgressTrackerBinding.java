/*
 * Binds the reward progress tracker layout: a LinearLayout root containing a RecyclerView and a
 * TextView that serves as the overview button. inflate builds the tree from
 * R.layout.fragment_reward_progress_tracker and delegates to bind. bind looks up the two children
 * and exposes the root a second time as rewardsProgressTrackerLinearLayout.
 */
package com.tordezo.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.home.R;

public final class FragmentRewardProgressTrackerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rewardProgressTrackerRecyclerview;

  @NonNull
  public final TextView rewardsOverviewButton;

  /**
   * Holds the same object as rootView, because bind assigns both from the one root view; changes
   * made through either field affect the same layout.
   */
  @NonNull
  public final LinearLayout rewardsProgressTrackerLinearLayout;

  private FragmentRewardProgressTrackerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rewardProgressTrackerRecyclerview,
      @NonNull TextView rewardsOverviewButton,
      @NonNull LinearLayout rewardsProgressTrackerLinearLayout) {
    this.rootView = rootView;
    this.rewardProgressTrackerRecyclerview = rewardProgressTrackerRecyclerview;
    this.rewardsOverviewButton = rewardsOverviewButton;
    this.rewardsProgressTrackerLinearLayout = rewardsProgressTrackerLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardProgressTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardProgressTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reward_progress_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the recycler and the overview text are looked up by ID; the third field needs no lookup
   * because it is the root.
   */
  @NonNull
  public static FragmentRewardProgressTrackerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.reward_progress_tracker_recyclerview;
      RecyclerView rewardProgressTrackerRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (rewardProgressTrackerRecyclerview == null) {
        break missingId;
      }

      id = R.id.rewards_overview_button;
      TextView rewardsOverviewButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardsOverviewButton == null) {
        break missingId;
      }

      // No null check is needed because the root is the non-null argument. The cast runs only
      // after both children were found, and it throws a ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout rewardsProgressTrackerLinearLayout = (LinearLayout) rootView;

      return new FragmentRewardProgressTrackerBinding((LinearLayout) rootView,
          rewardProgressTrackerRecyclerview, rewardsOverviewButton,
          rewardsProgressTrackerLinearLayout);
    }
    // Reached only from a break, so id names the first of the two children that was absent, in the
    // order recycler then overview text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
