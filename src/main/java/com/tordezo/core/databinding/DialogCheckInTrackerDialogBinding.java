/*
 * Binds the check-in tracker dialog layout, which has a ConstraintLayout root and twenty child
 * views. The views fall into a badge tracker group, a rewards tracker group and general check-in
 * text such as status, month and an encouragement message. inflate creates the tree and hands it
 * to bind, which resolves each child by id in alphabetical field order and builds the binding only
 * if all are present. A missing child stops bind at that point with a NullPointerException naming
 * the resource, so renaming or removing a view in the layout needs a matching change to the
 * fields, the lookups and the constructor.
 */
package com.tordezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.core.R;

public final class DialogCheckInTrackerDialogBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout, unlike the LinearLayout roots of the other dialog bindings, so
   * getRoot returns that type.
   */
  private final ConstraintLayout rootView;

  public final TextView badgeCheckInSoFar;

  public final TextView badgeCheckInToGo;

  /**
   * The badge and reward groups each have their own ProgressBar, so updating one tracker's
   * progress does not touch the other.
   */
  public final ProgressBar badgeItemProgressBar;

  public final LinearLayout badgeProgressTrackerLinearLayout;

  public final TextView badgeTitleView;

  public final TextView badgeTrackerHeader;

  public final LinearLayout badgeTrackerLinearLayout;

  /**
   * Here cancel_button resolves to a TextView, while DialogChangeHomeGymInfoBinding reads the same
   * id name as a MaterialButton; each binding's type must match its own layout.
   */
  public final TextView cancelButton;

  public final TextView checkInSoFar;

  public final TextView checkInStatus;

  public final TextView checkInToGo;

  public final TextView currentMonthView;

  public final TextView encourageMessage;

  /**
   * The scroll container is bound like any other child, so it must carry this id in the layout
   * even if callers only scroll it.
   */
  public final NestedScrollView nestedScrollView;

  /**
   * Bound as a plain TextView; any showing, hiding or animating of it is left to the caller.
   */
  public final TextView plusOne;

  public final LinearLayout progressTrackerLinearLayout;

  public final ProgressBar rewardItemProgressBar;

  public final TextView rewardTrackerHeader;

  public final TextView rewardTrackerSubHeader;

  public final LinearLayout rewardsTrackerLinearLayout;

  private DialogCheckInTrackerDialogBinding(ConstraintLayout rootView,
      TextView badgeCheckInSoFar, TextView badgeCheckInToGo,
      ProgressBar badgeItemProgressBar,
      LinearLayout badgeProgressTrackerLinearLayout, TextView badgeTitleView,
      TextView badgeTrackerHeader, LinearLayout badgeTrackerLinearLayout,
      TextView cancelButton, TextView checkInSoFar,
      TextView checkInStatus, TextView checkInToGo,
      TextView currentMonthView, TextView encourageMessage,
      NestedScrollView nestedScrollView, TextView plusOne,
      LinearLayout progressTrackerLinearLayout, ProgressBar rewardItemProgressBar,
      TextView rewardTrackerHeader, TextView rewardTrackerSubHeader,
      LinearLayout rewardsTrackerLinearLayout) {
    this.rootView = rootView;
    this.badgeCheckInSoFar = badgeCheckInSoFar;
    this.badgeCheckInToGo = badgeCheckInToGo;
    this.badgeItemProgressBar = badgeItemProgressBar;
    this.badgeProgressTrackerLinearLayout = badgeProgressTrackerLinearLayout;
    this.badgeTitleView = badgeTitleView;
    this.badgeTrackerHeader = badgeTrackerHeader;
    this.badgeTrackerLinearLayout = badgeTrackerLinearLayout;
    this.cancelButton = cancelButton;
    this.checkInSoFar = checkInSoFar;
    this.checkInStatus = checkInStatus;
    this.checkInToGo = checkInToGo;
    this.currentMonthView = currentMonthView;
    this.encourageMessage = encourageMessage;
    this.nestedScrollView = nestedScrollView;
    this.plusOne = plusOne;
    this.progressTrackerLinearLayout = progressTrackerLinearLayout;
    this.rewardItemProgressBar = rewardItemProgressBar;
    this.rewardTrackerHeader = rewardTrackerHeader;
    this.rewardTrackerSubHeader = rewardTrackerSubHeader;
    this.rewardsTrackerLinearLayout = rewardsTrackerLinearLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCheckInTrackerDialogBinding inflate(LayoutInflater inflater) {
    // Inflates detached with default layout params, suitable for setting as a dialog's content
    // view.
    return inflate(inflater, null, false);
  }

  public static DialogCheckInTrackerDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout root is what bind receives; passing true for attach would hand the parent to bind
    // instead and fail the ConstraintLayout cast.
    View root = inflater.inflate(R.layout.dialog_check_in_tracker_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCheckInTrackerDialogBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Twenty lookups run in sequence; each failed lookup breaks out with id set to that view, so
    // id always names the first missing one.
    missingId: {
      // Lookups run in alphabetical field order, so the badge views are checked before the
      // check-in, progress and reward views.
      id = R.id.badge_check_in_so_far;
      TextView badgeCheckInSoFar = ViewBindings.findChildViewById(rootView, id);
      if (badgeCheckInSoFar == null) {
        break missingId;
      }

      id = R.id.badge_check_in_to_go;
      TextView badgeCheckInToGo = ViewBindings.findChildViewById(rootView, id);
      if (badgeCheckInToGo == null) {
        break missingId;
      }

      id = R.id.badge_item_progress_bar;
      ProgressBar badgeItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (badgeItemProgressBar == null) {
        break missingId;
      }

      id = R.id.badge_progress_tracker_linear_layout;
      LinearLayout badgeProgressTrackerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeProgressTrackerLinearLayout == null) {
        break missingId;
      }

      id = R.id.badge_title_view;
      TextView badgeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitleView == null) {
        break missingId;
      }

      id = R.id.badge_tracker_header;
      TextView badgeTrackerHeader = ViewBindings.findChildViewById(rootView, id);
      if (badgeTrackerHeader == null) {
        break missingId;
      }

      id = R.id.badge_tracker_linear_layout;
      LinearLayout badgeTrackerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeTrackerLinearLayout == null) {
        break missingId;
      }

      // Every id looked up in this method is searched only beneath rootView, so ids shared with
      // other layouts do not collide here.
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.check_in_so_far;
      TextView checkInSoFar = ViewBindings.findChildViewById(rootView, id);
      if (checkInSoFar == null) {
        break missingId;
      }

      id = R.id.check_in_status;
      TextView checkInStatus = ViewBindings.findChildViewById(rootView, id);
      if (checkInStatus == null) {
        break missingId;
      }

      id = R.id.check_in_to_go;
      TextView checkInToGo = ViewBindings.findChildViewById(rootView, id);
      if (checkInToGo == null) {
        break missingId;
      }

      id = R.id.current_month_view;
      TextView currentMonthView = ViewBindings.findChildViewById(rootView, id);
      if (currentMonthView == null) {
        break missingId;
      }

      id = R.id.encourage_message;
      TextView encourageMessage = ViewBindings.findChildViewById(rootView, id);
      if (encourageMessage == null) {
        break missingId;
      }

      // nestedScrollView uses camel case while the other ids here use underscores, and the layout
      // must spell it the same way.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.plus_one;
      TextView plusOne = ViewBindings.findChildViewById(rootView, id);
      if (plusOne == null) {
        break missingId;
      }

      id = R.id.progress_tracker_linear_layout;
      LinearLayout progressTrackerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressTrackerLinearLayout == null) {
        break missingId;
      }

      id = R.id.reward_item_progress_bar;
      ProgressBar rewardItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rewardItemProgressBar == null) {
        break missingId;
      }

      id = R.id.reward_tracker_header;
      TextView rewardTrackerHeader = ViewBindings.findChildViewById(rootView, id);
      if (rewardTrackerHeader == null) {
        break missingId;
      }

      id = R.id.reward_tracker_sub_header;
      TextView rewardTrackerSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (rewardTrackerSubHeader == null) {
        break missingId;
      }

      id = R.id.rewards_tracker_linear_layout;
      LinearLayout rewardsTrackerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTrackerLinearLayout == null) {
        break missingId;
      }

      // Passes the twenty views in the constructor's parameter order; reordering either side
      // without the other would swap views of the same type without a compile error.
      return new DialogCheckInTrackerDialogBinding((ConstraintLayout) rootView, badgeCheckInSoFar,
          badgeCheckInToGo, badgeItemProgressBar, badgeProgressTrackerLinearLayout,
          badgeTitleView, badgeTrackerHeader, badgeTrackerLinearLayout, cancelButton,
          checkInSoFar, checkInStatus, checkInToGo, currentMonthView, encourageMessage,
          nestedScrollView, plusOne, progressTrackerLinearLayout, rewardItemProgressBar,
          rewardTrackerHeader, rewardTrackerSubHeader, rewardsTrackerLinearLayout);
    }
    // Example: a layout without the plus_one view ends here with id set to R.id.plus_one and a
    // message naming that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
