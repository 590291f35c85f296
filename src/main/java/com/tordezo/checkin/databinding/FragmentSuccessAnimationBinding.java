/*
 * Binds fragment_success_animation to twenty-one typed view fields plus the root. inflate creates
 * the tree detached, optionally adds it to a parent, and passes it to bind. bind looks up each id
 * in a fixed order and stops at the first one it cannot find, throwing with that view's resource
 * name. Only when every view is present does it call the private constructor. Every field is final
 * and assigned once, so a binding reflects one inflated tree and must be rebuilt for a new tree.
 */
package com.tordezo.checkin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.tordezo.checkin.R;

public final class FragmentSuccessAnimationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeGreatJobTextview;

  @NonNull
  public final ImageView badgeImageview;

  @NonNull
  public final TextView badgeReplayTextview;

  /**
   * One of two NestedScrollView fields; rewardScrollView is looked up separately, so a layout
   * lacking either one fails bind.
   */
  @NonNull
  public final NestedScrollView badgeScrollView;

  @NonNull
  public final MaterialButton badgeSeeBadgeButton;

  @NonNull
  public final LinearLayout badgeSuccessLinearLayout;

  @NonNull
  public final TextView badgeTextview;

  @NonNull
  public final TextView badgeTitleTextview;

  @NonNull
  public final TextView badgeYouGotTheTextview;

  @NonNull
  public final TextView beingAwesomeTextview;

  @NonNull
  public final ImageView burnEarnImageview;

  @NonNull
  public final MaterialButton claimRewardButton;

  /**
   * Typed as TextView, so the layout's close view must be a TextView or a subclass.
   * findChildViewById returns whatever type the local expects, so a mismatch surfaces as
   * ClassCastException at the assignment, not as the missing-view exception.
   */
  @NonNull
  public final TextView close;

  @NonNull
  public final TextView congratulationsTextview;

  /**
   * Comes from the Lottie library; bind only locates this view and does not start or configure any
   * animation.
   */
  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final TextView monthlyRewardTextview;

  @NonNull
  public final TextView nowGoGetItTextview;

  @NonNull
  public final TextView onYourTextview;

  @NonNull
  public final TextView replayTextview;

  @NonNull
  public final NestedScrollView rewardScrollView;

  @NonNull
  public final LinearLayout rewardSuccessLinearLayout;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   * Parameters follow the same order, sorted by id name, as the lookups in bind, so adding a view
   * means updating the field, the parameter and the call together.
   */
  private FragmentSuccessAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeGreatJobTextview, @NonNull ImageView badgeImageview,
      @NonNull TextView badgeReplayTextview, @NonNull NestedScrollView badgeScrollView,
      @NonNull MaterialButton badgeSeeBadgeButton,
      @NonNull LinearLayout badgeSuccessLinearLayout, @NonNull TextView badgeTextview,
      @NonNull TextView badgeTitleTextview, @NonNull TextView badgeYouGotTheTextview,
      @NonNull TextView beingAwesomeTextview, @NonNull ImageView burnEarnImageview,
      @NonNull MaterialButton claimRewardButton, @NonNull TextView close,
      @NonNull TextView congratulationsTextview, @NonNull LottieAnimationView lottieAnimation,
      @NonNull TextView monthlyRewardTextview, @NonNull TextView nowGoGetItTextview,
      @NonNull TextView onYourTextview, @NonNull TextView replayTextview,
      @NonNull NestedScrollView rewardScrollView,
      @NonNull LinearLayout rewardSuccessLinearLayout) {
    this.rootView = rootView;
    this.badgeGreatJobTextview = badgeGreatJobTextview;
    this.badgeImageview = badgeImageview;
    this.badgeReplayTextview = badgeReplayTextview;
    this.badgeScrollView = badgeScrollView;
    this.badgeSeeBadgeButton = badgeSeeBadgeButton;
    this.badgeSuccessLinearLayout = badgeSuccessLinearLayout;
    this.badgeTextview = badgeTextview;
    this.badgeTitleTextview = badgeTitleTextview;
    this.badgeYouGotTheTextview = badgeYouGotTheTextview;
    this.beingAwesomeTextview = beingAwesomeTextview;
    this.burnEarnImageview = burnEarnImageview;
    this.claimRewardButton = claimRewardButton;
    this.close = close;
    this.congratulationsTextview = congratulationsTextview;
    this.lottieAnimation = lottieAnimation;
    this.monthlyRewardTextview = monthlyRewardTextview;
    this.nowGoGetItTextview = nowGoGetItTextview;
    this.onYourTextview = onYourTextview;
    this.replayTextview = replayTextview;
    this.rewardScrollView = rewardScrollView;
    this.rewardSuccessLinearLayout = rewardSuccessLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching give an unattached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce the root's layout params; addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_success_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessAnimationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // The order of the checks decides which id is reported when several views are missing. For
    // example, with both badge_imageview and close absent, the message names badge_imageview
    // because its check runs first.
    missingId: {
      id = R.id.badge_great_job_textview;
      // Children of rootView are searched in order and the first match wins, so if two descendants
      // share an id, the one under the earliest child is bound; an id placed on the root itself
      // counts as missing.
      TextView badgeGreatJobTextview = ViewBindings.findChildViewById(rootView, id);
      if (badgeGreatJobTextview == null) {
        break missingId;
      }

      id = R.id.badge_imageview;
      ImageView badgeImageview = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageview == null) {
        break missingId;
      }

      id = R.id.badge_replay_textview;
      TextView badgeReplayTextview = ViewBindings.findChildViewById(rootView, id);
      if (badgeReplayTextview == null) {
        break missingId;
      }

      id = R.id.badge_scroll_view;
      // The view must be an androidx NestedScrollView; a plain ScrollView with this id would fail
      // the cast.
      NestedScrollView badgeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (badgeScrollView == null) {
        break missingId;
      }

      id = R.id.badge_see_badge_button;
      // A plain Button with this id is not a MaterialButton and would throw ClassCastException
      // here.
      MaterialButton badgeSeeBadgeButton = ViewBindings.findChildViewById(rootView, id);
      if (badgeSeeBadgeButton == null) {
        break missingId;
      }

      id = R.id.badge_success_linear_layout;
      LinearLayout badgeSuccessLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeSuccessLinearLayout == null) {
        break missingId;
      }

      id = R.id.badge_textview;
      TextView badgeTextview = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextview == null) {
        break missingId;
      }

      id = R.id.badge_title_textview;
      TextView badgeTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitleTextview == null) {
        break missingId;
      }

      id = R.id.badge_you_got_the_textview;
      TextView badgeYouGotTheTextview = ViewBindings.findChildViewById(rootView, id);
      if (badgeYouGotTheTextview == null) {
        break missingId;
      }

      id = R.id.being_awesome_textview;
      TextView beingAwesomeTextview = ViewBindings.findChildViewById(rootView, id);
      if (beingAwesomeTextview == null) {
        break missingId;
      }

      id = R.id.burn_earn_imageview;
      ImageView burnEarnImageview = ViewBindings.findChildViewById(rootView, id);
      if (burnEarnImageview == null) {
        break missingId;
      }

      id = R.id.claim_reward_button;
      MaterialButton claimRewardButton = ViewBindings.findChildViewById(rootView, id);
      if (claimRewardButton == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.congratulations_textview;
      TextView congratulationsTextview = ViewBindings.findChildViewById(rootView, id);
      if (congratulationsTextview == null) {
        break missingId;
      }

      id = R.id.lottie_animation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.monthly_reward_textview;
      TextView monthlyRewardTextview = ViewBindings.findChildViewById(rootView, id);
      if (monthlyRewardTextview == null) {
        break missingId;
      }

      id = R.id.now_go_get_it_textview;
      TextView nowGoGetItTextview = ViewBindings.findChildViewById(rootView, id);
      if (nowGoGetItTextview == null) {
        break missingId;
      }

      id = R.id.on_your_textview;
      TextView onYourTextview = ViewBindings.findChildViewById(rootView, id);
      if (onYourTextview == null) {
        break missingId;
      }

      id = R.id.replay_textview;
      TextView replayTextview = ViewBindings.findChildViewById(rootView, id);
      if (replayTextview == null) {
        break missingId;
      }

      id = R.id.reward_scroll_view;
      NestedScrollView rewardScrollView = ViewBindings.findChildViewById(rootView, id);
      if (rewardScrollView == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means all twenty-one lookups found a
      // view.
      id = R.id.reward_success_linear_layout;
      LinearLayout rewardSuccessLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardSuccessLinearLayout == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a missing child is reported
      // before a wrong root type would be.
      return new FragmentSuccessAnimationBinding((ConstraintLayout) rootView,
          badgeGreatJobTextview, badgeImageview, badgeReplayTextview, badgeScrollView,
          badgeSeeBadgeButton, badgeSuccessLinearLayout, badgeTextview, badgeTitleTextview,
          badgeYouGotTheTextview, beingAwesomeTextview, burnEarnImageview, claimRewardButton, close,
          congratulationsTextview, lottieAnimation, monthlyRewardTextview, nowGoGetItTextview,
          onYourTextview, replayTextview, rewardScrollView, rewardSuccessLinearLayout);
    }
    // For a missing close view, the message ends in the resolved name, of the form
    // package:id/close.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
