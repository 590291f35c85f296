/*
 * Binds the reward dashboard layout: a gauge frame holding a RewardsGaugeView and its reading text
 * views, a progress-tracker RecyclerView, a trophy frame with its count text, and an all-claimed
 * section. The inflate overloads build the view tree from the layout resource and pass it to bind.
 * bind fetches eleven children by id in order, keeping the current id so that the first absent one
 * can be named in a NullPointerException. The root LinearLayout is stored twice, as the private
 * rootView and as the public rootLayout.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.myactivity.R;
import com.tordezo.myactivity.ui.tabs.RewardsGaugeView;

public final class LayoutRewardDashboardBinding implements ViewBinding {
  /**
   * Same object as rootLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allRewardsClaimed;

  @NonNull
  public final LinearLayout gaugeReadingLayout;

  /**
   * bind assigns the lookup to this type, so a different view class under the gaugeView id throws
   * ClassCastException.
   */
  @NonNull
  public final RewardsGaugeView gaugeView;

  @NonNull
  public final RecyclerView rewardProgressTrackerRecyclerView;

  @NonNull
  public final ConstraintLayout rewardsGaugeFrame;

  @NonNull
  public final TextView rewardsGaugeMonthYearTextView;

  @NonNull
  public final TextView rewardsMaxNumberTextView;

  @NonNull
  public final TextView rewardsProgressNumberTextView;

  @NonNull
  public final TextView rewardsTypeTextView;

  /**
   * Not looked up by id; bind casts the root into it, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout trophyDrawableFrame;

  @NonNull
  public final TextView trophyNumberTextView;

  /**
   * Private, so bind is the only path that creates an instance, and it runs only after all eleven
   * lookups succeed.
   */
  private LayoutRewardDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allRewardsClaimed, @NonNull LinearLayout gaugeReadingLayout,
      @NonNull RewardsGaugeView gaugeView,
      @NonNull RecyclerView rewardProgressTrackerRecyclerView,
      @NonNull ConstraintLayout rewardsGaugeFrame,
      @NonNull TextView rewardsGaugeMonthYearTextView,
      @NonNull TextView rewardsMaxNumberTextView,
      @NonNull TextView rewardsProgressNumberTextView, @NonNull TextView rewardsTypeTextView,
      @NonNull LinearLayout rootLayout, @NonNull FrameLayout trophyDrawableFrame,
      @NonNull TextView trophyNumberTextView) {
    this.rootView = rootView;
    this.allRewardsClaimed = allRewardsClaimed;
    this.gaugeReadingLayout = gaugeReadingLayout;
    this.gaugeView = gaugeView;
    this.rewardProgressTrackerRecyclerView = rewardProgressTrackerRecyclerView;
    this.rewardsGaugeFrame = rewardsGaugeFrame;
    this.rewardsGaugeMonthYearTextView = rewardsGaugeMonthYearTextView;
    this.rewardsMaxNumberTextView = rewardsMaxNumberTextView;
    this.rewardsProgressNumberTextView = rewardsProgressNumberTextView;
    this.rewardsTypeTextView = rewardsTypeTextView;
    this.rootLayout = rootLayout;
    this.trophyDrawableFrame = trophyDrawableFrame;
    this.trophyNumberTextView = trophyNumberTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static LayoutRewardDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRewardDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true inflate would return the parent instead of the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.layout_reward_dashboard, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRewardDashboardBinding bind(@NonNull View rootView) {
    // Set before every lookup; after an early break it holds the id that came back null.
    int id;
    // A break from this labeled block bypasses the return and reaches the exception at the end.
    missingId: {
      id = R.id.all_rewards_claimed;
      LinearLayout allRewardsClaimed = ViewBindings.findChildViewById(rootView, id);
      if (allRewardsClaimed == null) {
        break missingId;
      }

      id = R.id.gaugeReadingLayout;
      LinearLayout gaugeReadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (gaugeReadingLayout == null) {
        break missingId;
      }

      id = R.id.gaugeView;
      // The generic lookup is cast on assignment, so only a RewardsGaugeView, or a subclass of it,
      // can fill this.
      RewardsGaugeView gaugeView = ViewBindings.findChildViewById(rootView, id);
      if (gaugeView == null) {
        break missingId;
      }

      id = R.id.reward_progress_tracker_RecyclerView;
      RecyclerView rewardProgressTrackerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rewardProgressTrackerRecyclerView == null) {
        break missingId;
      }

      id = R.id.rewards_gauge_frame;
      ConstraintLayout rewardsGaugeFrame = ViewBindings.findChildViewById(rootView, id);
      if (rewardsGaugeFrame == null) {
        break missingId;
      }

      id = R.id.rewards_gauge_month_year_TextView;
      TextView rewardsGaugeMonthYearTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardsGaugeMonthYearTextView == null) {
        break missingId;
      }

      id = R.id.rewards_max_number_TextView;
      TextView rewardsMaxNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardsMaxNumberTextView == null) {
        break missingId;
      }

      id = R.id.rewards_progress_number_TextView;
      TextView rewardsProgressNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardsProgressNumberTextView == null) {
        break missingId;
      }

      id = R.id.rewards_type_TextView;
      TextView rewardsTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTypeTextView == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a wrong root type throws ClassCastException before
      // the trophy ids are checked; with a ConstraintLayout root and trophy_drawable_frame
      // missing, the ClassCastException is what surfaces.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.trophy_drawable_frame;
      FrameLayout trophyDrawableFrame = ViewBindings.findChildViewById(rootView, id);
      if (trophyDrawableFrame == null) {
        break missingId;
      }

      id = R.id.trophyNumberTextView;
      TextView trophyNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (trophyNumberTextView == null) {
        break missingId;
      }

      // Casts the same root again; the cast for rootLayout has already proved it is a
      // LinearLayout, so this one cannot fail.
      return new LayoutRewardDashboardBinding((LinearLayout) rootView, allRewardsClaimed,
          gaugeReadingLayout, gaugeView, rewardProgressTrackerRecyclerView, rewardsGaugeFrame,
          rewardsGaugeMonthYearTextView, rewardsMaxNumberTextView, rewardsProgressNumberTextView,
          rewardsTypeTextView, rootLayout, trophyDrawableFrame, trophyNumberTextView);
    }
    // Maps the id back to its package:type/entry name; a missing trophyNumberTextView gives a
    // message ending in id/trophyNumberTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the resource name, not as a custom exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
