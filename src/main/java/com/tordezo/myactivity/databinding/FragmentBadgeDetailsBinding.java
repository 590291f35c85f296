/*
 * Wraps the fragment_badge_details layout, whose root is a LinearLayout holding a scroll view, a
 * history RecyclerView, several labels, a progress bar, a share button and a nested main-badge
 * section. inflate builds the tree and passes its root to bind, which looks up each of the ten
 * children by id in a fixed order and stops at the first missing one by throwing. The main_badge
 * child is not stored as a plain view: bind hands it to LayoutMainProgressBadgeDetailsBinding.bind
 * and keeps that nested binding, so its inner views are reached through mainBadge. Only a binding
 * with every field resolved is ever constructed.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.myactivity.R;

public final class FragmentBadgeDetailsBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot, which is the LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView badgeDetailsScrollView;

  @NonNull
  public final RecyclerView badgeHistoryRecyclerView;

  @NonNull
  public final TextView earnedOnLabel;

  @NonNull
  public final TextView historyDescription;

  @NonNull
  public final TextView historyEarnedOnLabel;

  @NonNull
  public final LinearLayout historySectionLinearLayout;

  @NonNull
  public final TextView lineSeparator;

  @NonNull
  public final TextView longDescription;

  /**
   * Holds the nested binding created from the main_badge view, not the view itself; its own fields
   * give access to the views inside that section.
   */
  @NonNull
  public final LayoutMainProgressBadgeDetailsBinding mainBadge;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton shareButton;

  private FragmentBadgeDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView badgeDetailsScrollView,
      @NonNull RecyclerView badgeHistoryRecyclerView, @NonNull TextView earnedOnLabel,
      @NonNull TextView historyDescription, @NonNull TextView historyEarnedOnLabel,
      @NonNull LinearLayout historySectionLinearLayout, @NonNull TextView lineSeparator,
      @NonNull TextView longDescription,
      @NonNull LayoutMainProgressBadgeDetailsBinding mainBadge,
      @NonNull ProgressBar progressBar, @NonNull MaterialButton shareButton) {
    this.rootView = rootView;
    this.badgeDetailsScrollView = badgeDetailsScrollView;
    this.badgeHistoryRecyclerView = badgeHistoryRecyclerView;
    this.earnedOnLabel = earnedOnLabel;
    this.historyDescription = historyDescription;
    this.historyEarnedOnLabel = historyEarnedOnLabel;
    this.historySectionLinearLayout = historySectionLinearLayout;
    this.lineSeparator = lineSeparator;
    this.longDescription = longDescription;
    this.mainBadge = mainBadge;
    this.progressBar = progressBar;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBadgeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBadgeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the LinearLayout root rather than the parent; the
    // parent only shapes layout params, and attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_badge_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBadgeDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Lookup order is badge_details_scroll_view, badge_history_recycler_view, earned_on_label,
      // history_description, history_earned_on_label, history_section_linear_layout,
      // lineSeparator, long_description, main_badge, progressBar, share_button; the first absent
      // id ends the search.
      id = R.id.badge_details_scroll_view;
      NestedScrollView badgeDetailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (badgeDetailsScrollView == null) {
        break missingId;
      }

      id = R.id.badge_history_recycler_view;
      RecyclerView badgeHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (badgeHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.earned_on_label;
      TextView earnedOnLabel = ViewBindings.findChildViewById(rootView, id);
      if (earnedOnLabel == null) {
        break missingId;
      }

      id = R.id.history_description;
      TextView historyDescription = ViewBindings.findChildViewById(rootView, id);
      if (historyDescription == null) {
        break missingId;
      }

      id = R.id.history_earned_on_label;
      TextView historyEarnedOnLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyEarnedOnLabel == null) {
        break missingId;
      }

      id = R.id.history_section_linear_layout;
      LinearLayout historySectionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (historySectionLinearLayout == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      TextView lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.long_description;
      TextView longDescription = ViewBindings.findChildViewById(rootView, id);
      if (longDescription == null) {
        break missingId;
      }

      id = R.id.main_badge;
      // Looked up as a plain View because it is turned into a nested binding next rather than
      // stored directly.
      View mainBadge = ViewBindings.findChildViewById(rootView, id);
      if (mainBadge == null) {
        break missingId;
      }
      // The nested bind runs before progressBar and share_button are checked, so problems inside
      // the main-badge section surface before those two lookups.
      LayoutMainProgressBadgeDetailsBinding binding_mainBadge = LayoutMainProgressBadgeDetailsBinding.bind(mainBadge);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other type throws ClassCastException here after every
      // lookup has passed.
      return new FragmentBadgeDetailsBinding((LinearLayout) rootView, badgeDetailsScrollView,
          badgeHistoryRecyclerView, earnedOnLabel, historyDescription, historyEarnedOnLabel,
          historySectionLinearLayout, lineSeparator, longDescription, binding_mainBadge, progressBar,
          shareButton);
    }
    // Example: if every view up to long_description is found but main_badge is not, id holds
    // R.id.main_badge and the message ends in id/main_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
