/*
 * Binds the views of the item_reward layout to typed fields, so callers can reach them without
 * their own id lookups. Both inflate overloads end in bind, which searches the inflated tree for
 * thirteen ids in a fixed order and calls the private constructor only after all of them are
 * found. Every instance therefore holds all thirteen views. A layout missing any of them makes
 * bind throw a NullPointerException naming the first absent id, so no partial binding is ever
 * returned. The root must be a LinearLayout, because bind casts it to one.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.tordezo.myactivity.R;

public final class ItemRewardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once in the constructor. Bind checks every lookup against
   * null before calling the constructor, so these fields are never null.
   */
  @NonNull
  public final TextView claimRewardLastMonth;

  @NonNull
  public final TextView daysLeft;

  @NonNull
  public final MaterialButton redeemRewardButton;

  @NonNull
  public final TextView rewardClaimedOnTextView;

  @NonNull
  public final TextView rewardLayoutCheckInsLeftTextView;

  @NonNull
  public final TextView rewardLayoutDescriptionTextView;

  @NonNull
  public final TextView rewardLayoutItemTextView;

  @NonNull
  public final TextView rewardLayoutNumberCheckInsTextView;

  @NonNull
  public final TextView rewardLayoutTrophyNumberTextView;

  @NonNull
  public final LinearLayout rewardRedeemedLayout;

  @NonNull
  public final TextView rewardTitle;

  @NonNull
  public final TextView sevenDayGrace;

  @NonNull
  public final SimpleDraweeView vasaRewardItemView;

  /**
   * Private, so bind is the only way to build an instance; that keeps the rule that all views are
   * present in one place.
   */
  private ItemRewardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView claimRewardLastMonth, @NonNull TextView daysLeft,
      @NonNull MaterialButton redeemRewardButton, @NonNull TextView rewardClaimedOnTextView,
      @NonNull TextView rewardLayoutCheckInsLeftTextView,
      @NonNull TextView rewardLayoutDescriptionTextView,
      @NonNull TextView rewardLayoutItemTextView,
      @NonNull TextView rewardLayoutNumberCheckInsTextView,
      @NonNull TextView rewardLayoutTrophyNumberTextView,
      @NonNull LinearLayout rewardRedeemedLayout, @NonNull TextView rewardTitle,
      @NonNull TextView sevenDayGrace, @NonNull SimpleDraweeView vasaRewardItemView) {
    this.rootView = rootView;
    this.claimRewardLastMonth = claimRewardLastMonth;
    this.daysLeft = daysLeft;
    this.redeemRewardButton = redeemRewardButton;
    this.rewardClaimedOnTextView = rewardClaimedOnTextView;
    this.rewardLayoutCheckInsLeftTextView = rewardLayoutCheckInsLeftTextView;
    this.rewardLayoutDescriptionTextView = rewardLayoutDescriptionTextView;
    this.rewardLayoutItemTextView = rewardLayoutItemTextView;
    this.rewardLayoutNumberCheckInsTextView = rewardLayoutNumberCheckInsTextView;
    this.rewardLayoutTrophyNumberTextView = rewardLayoutTrophyNumberTextView;
    this.rewardRedeemedLayout = rewardRedeemedLayout;
    this.rewardTitle = rewardTitle;
    this.sevenDayGrace = sevenDayGrace;
    this.vasaRewardItemView = vasaRewardItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout params from the XML are not
    // applied; use the three-argument form when the item goes into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attach is
    // forced to false because inflate with attach true returns the parent rather than the new
    // view, and bind needs the new view.
    View root = inflater.inflate(R.layout.item_reward, parent, false);
    // When attachToParent is true the parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as its root is a LinearLayout; each id is
   * searched among the descendants of rootView.
   */
  @NonNull
  public static ItemRewardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in this order, which decides which id is reported when several are missing.
      // For example, if both days_left and reward_title are absent, the block is left at days_left
      // and the message names only that one.
      id = R.id.claim_reward_last_month;
      TextView claimRewardLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (claimRewardLastMonth == null) {
        break missingId;
      }

      id = R.id.days_left;
      TextView daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (daysLeft == null) {
        break missingId;
      }

      id = R.id.redeem_Reward_Button;
      MaterialButton redeemRewardButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemRewardButton == null) {
        break missingId;
      }

      id = R.id.reward_claimed_on_textView;
      TextView rewardClaimedOnTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardClaimedOnTextView == null) {
        break missingId;
      }

      id = R.id.reward_layout_checkIns_left_textView;
      TextView rewardLayoutCheckInsLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayoutCheckInsLeftTextView == null) {
        break missingId;
      }

      id = R.id.reward_layout_description_textView;
      TextView rewardLayoutDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayoutDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.reward_layout_item_TextView;
      TextView rewardLayoutItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayoutItemTextView == null) {
        break missingId;
      }

      id = R.id.reward_layout_number_checkIns_textView;
      TextView rewardLayoutNumberCheckInsTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayoutNumberCheckInsTextView == null) {
        break missingId;
      }

      id = R.id.reward_layout_trophyNumberTextView;
      TextView rewardLayoutTrophyNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayoutTrophyNumberTextView == null) {
        break missingId;
      }

      id = R.id.reward_redeemed_layout;
      LinearLayout rewardRedeemedLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardRedeemedLayout == null) {
        break missingId;
      }

      id = R.id.reward_title;
      TextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
        break missingId;
      }

      id = R.id.seven_day_grace;
      TextView sevenDayGrace = ViewBindings.findChildViewById(rootView, id);
      if (sevenDayGrace == null) {
        break missingId;
      }

      id = R.id.vasa_reward_item_view;
      SimpleDraweeView vasaRewardItemView = ViewBindings.findChildViewById(rootView, id);
      if (vasaRewardItemView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ItemRewardBinding((LinearLayout) rootView, claimRewardLastMonth, daysLeft,
          redeemRewardButton, rewardClaimedOnTextView, rewardLayoutCheckInsLeftTextView,
          rewardLayoutDescriptionTextView, rewardLayoutItemTextView,
          rewardLayoutNumberCheckInsTextView, rewardLayoutTrophyNumberTextView,
          rewardRedeemedLayout, rewardTitle, sevenDayGrace, vasaRewardItemView);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message shows a readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
