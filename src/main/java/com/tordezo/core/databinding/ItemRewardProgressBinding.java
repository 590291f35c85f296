/*
 * Gives typed, non-null handles to the views of the item_reward_progress layout. inflate builds
 * the tree and passes the root to bind. bind resolves six children by resource id in a fixed order
 * and treats the root as a seventh, progressTrackerLinearLayout. The first absent child stops
 * binding with a NullPointerException carrying its resource name. On success, the private
 * constructor stores all references, and getRoot returns the root LinearLayout for the caller to
 * display.
 */
package com.tordezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.core.R;

public final class ItemRewardProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTextView;

  @NonNull
  public final TextView numberCheckInsTextView;

  @NonNull
  public final TextView percentCompletionTextView;

  /**
   * Holds the root view itself; bind assigns it by casting rootView, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout progressTrackerLinearLayout;

  @NonNull
  public final ImageView rewardIsAttainedCheckBox;

  @NonNull
  public final ProgressBar rewardItemProgressBar;

  @NonNull
  public final TextView trophyNumberTextView;

  /**
   * Private so construction goes through bind, whose checks keep every field non-null.
   */
  private ItemRewardProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemTextView, @NonNull TextView numberCheckInsTextView,
      @NonNull TextView percentCompletionTextView, @NonNull LinearLayout progressTrackerLinearLayout,
      @NonNull ImageView rewardIsAttainedCheckBox, @NonNull ProgressBar rewardItemProgressBar,
      @NonNull TextView trophyNumberTextView) {
    this.rootView = rootView;
    this.itemTextView = itemTextView;
    this.numberCheckInsTextView = numberCheckInsTextView;
    this.percentCompletionTextView = percentCompletionTextView;
    this.progressTrackerLinearLayout = progressTrackerLinearLayout;
    this.rewardIsAttainedCheckBox = rewardIsAttainedCheckBox;
    this.rewardItemProgressBar = rewardItemProgressBar;
    this.trophyNumberTextView = trophyNumberTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching; the returned root has no parent until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's root rather than parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_reward_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardProgressBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its resource id.
    int id;
    missingId: {
      id = R.id.item_TextView;
      // Each lookup casts to the declared field type, so a matching id on a view of another class
      // throws ClassCastException rather than breaking out.
      TextView itemTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView == null) {
        break missingId;
      }

      id = R.id.number_checkIns_textView;
      TextView numberCheckInsTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberCheckInsTextView == null) {
        break missingId;
      }

      id = R.id.percent_completion_textView;
      TextView percentCompletionTextView = ViewBindings.findChildViewById(rootView, id);
      if (percentCompletionTextView == null) {
        break missingId;
      }

      // Placed between lookups without touching id; moving it does not change which id a failure
      // reports, but a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout progressTrackerLinearLayout = (LinearLayout) rootView;

      id = R.id.reward_is_attained_check_box;
      ImageView rewardIsAttainedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rewardIsAttainedCheckBox == null) {
        break missingId;
      }

      id = R.id.reward_item_progress_bar;
      ProgressBar rewardItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rewardItemProgressBar == null) {
        break missingId;
      }

      // Unlike most ids in this method, this one uses camel case; the lookup only matches if the
      // layout spells it the same way.
      id = R.id.trophyNumberTextView;
      TextView trophyNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (trophyNumberTextView == null) {
        break missingId;
      }

      return new ItemRewardProgressBinding((LinearLayout) rootView, itemTextView,
          numberCheckInsTextView, percentCompletionTextView, progressTrackerLinearLayout,
          rewardIsAttainedCheckBox, rewardItemProgressBar, trophyNumberTextView);
    }
    // id keeps the value from the last lookup attempted; if reward_item_progress_bar is missing,
    // the message names it and trophyNumberTextView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
