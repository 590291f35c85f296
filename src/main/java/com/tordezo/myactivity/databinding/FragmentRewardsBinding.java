/*
 * Maps the fragment_rewards layout to typed fields: a LinearLayout root and fourteen views found
 * by id, one of which is an included dashboard wrapped in LayoutRewardDashboardBinding. Callers
 * either use one of the two inflate overloads, both of which end in bind, or call bind on an
 * existing tree. bind checks the ids one after another and returns only when all fourteen are
 * present; the first absent one aborts with a NullPointerException that names it. Every field is
 * final and set once in the private constructor, so a binding always refers to the tree it was
 * built from.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class FragmentRewardsBinding implements ViewBinding {
  /**
   * Root of the tree; it is private and exposed through getRoot, which narrows the return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backgroundOverlay;

  /**
   * A child found by the container id, so it is a different view from rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final MaterialButton learnMore;

  @NonNull
  public final RecyclerView pastRewardsItemList;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Binding for the included dashboard layout rather than a raw view; its children are reached
   * through that binding's own fields.
   */
  @NonNull
  public final LayoutRewardDashboardBinding rewardDashboardView;

  @NonNull
  public final ConstraintLayout rewardsContainer;

  @NonNull
  public final RecyclerView rewardsItemList;

  @NonNull
  public final TextView rewardsProgressMessage;

  @NonNull
  public final MaterialButton rewardsViewHistoryButton;

  @NonNull
  public final MaterialButton rulesAndFaqsButton;

  @NonNull
  public final LinearLayout studioLockedLayerLinearLayout;

  @NonNull
  public final MaterialButton studioUpgradeMembership;

  private FragmentRewardsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backgroundOverlay, @NonNull LinearLayout container,
      @NonNull ImageView imageView2, @NonNull MaterialButton learnMore,
      @NonNull RecyclerView pastRewardsItemList, @NonNull ProgressBar progressBar,
      @NonNull LayoutRewardDashboardBinding rewardDashboardView,
      @NonNull ConstraintLayout rewardsContainer, @NonNull RecyclerView rewardsItemList,
      @NonNull TextView rewardsProgressMessage, @NonNull MaterialButton rewardsViewHistoryButton,
      @NonNull MaterialButton rulesAndFaqsButton, @NonNull LinearLayout studioLockedLayerLinearLayout,
      @NonNull MaterialButton studioUpgradeMembership) {
    this.rootView = rootView;
    this.backgroundOverlay = backgroundOverlay;
    this.container = container;
    this.imageView2 = imageView2;
    this.learnMore = learnMore;
    this.pastRewardsItemList = pastRewardsItemList;
    this.progressBar = progressBar;
    this.rewardDashboardView = rewardDashboardView;
    this.rewardsContainer = rewardsContainer;
    this.rewardsItemList = rewardsItemList;
    this.rewardsProgressMessage = rewardsProgressMessage;
    this.rewardsViewHistoryButton = rewardsViewHistoryButton;
    this.rulesAndFaqsButton = rulesAndFaqsButton;
    this.studioLockedLayerLinearLayout = studioLockedLayerLinearLayout;
    this.studioUpgradeMembership = studioUpgradeMembership;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. Keeping attachToRoot false makes inflate return
    // this layout's root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    // Passing attachToParent as true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so when a check breaks out of the block, id still
    // names the view that was not found. For example, if learn_more is absent, the three lookups
    // before it succeed, id is R.id.learn_more, and the message names that resource.
    missingId: {
      id = R.id.background_overlay;
      TextView backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.learn_more;
      MaterialButton learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.past_rewards_item_list;
      RecyclerView pastRewardsItemList = ViewBindings.findChildViewById(rootView, id);
      if (pastRewardsItemList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reward_dashboard_view;
      // Looked up as a plain View because it is the root of an included layout; the next step
      // binds its contents.
      View rewardDashboardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardDashboardView == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so a missing view inside the dashboard layout is
      // reported before a missing rewards_container or any later view.
      LayoutRewardDashboardBinding binding_rewardDashboardView = LayoutRewardDashboardBinding.bind(rewardDashboardView);

      id = R.id.rewards_container;
      ConstraintLayout rewardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardsContainer == null) {
        break missingId;
      }

      id = R.id.rewards_item_list;
      RecyclerView rewardsItemList = ViewBindings.findChildViewById(rootView, id);
      if (rewardsItemList == null) {
        break missingId;
      }

      id = R.id.rewards_progress_message;
      TextView rewardsProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (rewardsProgressMessage == null) {
        break missingId;
      }

      id = R.id.rewards_view_history_button;
      MaterialButton rewardsViewHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardsViewHistoryButton == null) {
        break missingId;
      }

      id = R.id.rules_and_faqs_button;
      MaterialButton rulesAndFaqsButton = ViewBindings.findChildViewById(rootView, id);
      if (rulesAndFaqsButton == null) {
        break missingId;
      }

      id = R.id.studio_locked_layer_linear_layout;
      LinearLayout studioLockedLayerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (studioLockedLayerLinearLayout == null) {
        break missingId;
      }

      id = R.id.studio_upgrade_membership;
      MaterialButton studioUpgradeMembership = ViewBindings.findChildViewById(rootView, id);
      if (studioUpgradeMembership == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; none of the id
      // checks above test the root's type.
      return new FragmentRewardsBinding((LinearLayout) rootView, backgroundOverlay, container,
          imageView2, learnMore, pastRewardsItemList, progressBar, binding_rewardDashboardView,
          rewardsContainer, rewardsItemList, rewardsProgressMessage, rewardsViewHistoryButton,
          rulesAndFaqsButton, studioLockedLayerLinearLayout, studioUpgradeMembership);
    }
    // Reached only through a break; the resource name gives a readable id in place of the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
