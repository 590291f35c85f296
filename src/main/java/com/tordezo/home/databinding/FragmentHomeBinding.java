/*
 * Wraps the fragment_home layout, a RelativeLayout root whose fifteen named children (six
 * FrameLayout containers, two LinearLayouts, three ComposeViews, a ScrollView, two TextViews and a
 * ProgressBar) are exposed as public final fields. Both inflate overloads inflate the layout
 * without attaching, optionally add it to the parent, and pass it to bind. bind resolves every
 * child by id in a fixed order and throws on the first absent one, so a binding exists only when
 * the layout supplies all fifteen views.
 */
package com.tordezo.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.home.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the RelativeLayout type so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout badgeProgressTrackerLayoutContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout freeClassesLayoutContainer;

  /**
   * homeComposeView, twoGuestsView and updateBillingView are ComposeView hosts; the binding only
   * holds them and sets no content on them.
   */
  @NonNull
  public final ComposeView homeComposeView;

  @NonNull
  public final LinearLayout homeContentLinearLayout;

  @NonNull
  public final TextView homePageHeaderLabel;

  @NonNull
  public final ScrollView homeScrollView;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final TextView proTipBlurbLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout rewardProgressTrackerLayoutContainer;

  @NonNull
  public final FrameLayout studioiAttendeeLayout;

  @NonNull
  public final FrameLayout thirtyDayJourneyContainer;

  @NonNull
  public final ComposeView twoGuestsView;

  @NonNull
  public final ComposeView updateBillingView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout badgeProgressTrackerLayoutContainer, @NonNull LinearLayout container,
      @NonNull FrameLayout freeClassesLayoutContainer, @NonNull ComposeView homeComposeView,
      @NonNull LinearLayout homeContentLinearLayout, @NonNull TextView homePageHeaderLabel,
      @NonNull ScrollView homeScrollView, @NonNull FrameLayout layoutContainer,
      @NonNull TextView proTipBlurbLabel, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout rewardProgressTrackerLayoutContainer,
      @NonNull FrameLayout studioiAttendeeLayout, @NonNull FrameLayout thirtyDayJourneyContainer,
      @NonNull ComposeView twoGuestsView, @NonNull ComposeView updateBillingView) {
    this.rootView = rootView;
    this.badgeProgressTrackerLayoutContainer = badgeProgressTrackerLayoutContainer;
    this.container = container;
    this.freeClassesLayoutContainer = freeClassesLayoutContainer;
    this.homeComposeView = homeComposeView;
    this.homeContentLinearLayout = homeContentLinearLayout;
    this.homePageHeaderLabel = homePageHeaderLabel;
    this.homeScrollView = homeScrollView;
    this.layoutContainer = layoutContainer;
    this.proTipBlurbLabel = proTipBlurbLabel;
    this.progressBar = progressBar;
    this.rewardProgressTrackerLayoutContainer = rewardProgressTrackerLayoutContainer;
    this.studioiAttendeeLayout = studioiAttendeeLayout;
    this.thirtyDayJourneyContainer = thirtyDayJourneyContainer;
    this.twoGuestsView = twoGuestsView;
    this.updateBillingView = updateBillingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so inflate returns the layout
    // root rather than the parent and bind receives the right view; the parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into a jump past the constructor; id is set
    // before each lookup, so when for example the first ten views are found and
    // reward_progress_tracker_layout_container is not, id names that container when the block
    // exits.
    missingId: {
      id = R.id.badge_progress_tracker_layout_container;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so these views may sit at any depth, such as inside the ScrollView.
      FrameLayout badgeProgressTrackerLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeProgressTrackerLayoutContainer == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.freeClassesLayoutContainer;
      FrameLayout freeClassesLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (freeClassesLayoutContainer == null) {
        break missingId;
      }

      id = R.id.homeComposeView;
      ComposeView homeComposeView = ViewBindings.findChildViewById(rootView, id);
      if (homeComposeView == null) {
        break missingId;
      }

      id = R.id.home_content_linear_layout;
      LinearLayout homeContentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeContentLinearLayout == null) {
        break missingId;
      }

      id = R.id.homePageHeaderLabel;
      TextView homePageHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (homePageHeaderLabel == null) {
        break missingId;
      }

      id = R.id.home_scroll_view;
      ScrollView homeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (homeScrollView == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.proTipBlurbLabel;
      TextView proTipBlurbLabel = ViewBindings.findChildViewById(rootView, id);
      if (proTipBlurbLabel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reward_progress_tracker_layout_container;
      FrameLayout rewardProgressTrackerLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardProgressTrackerLayoutContainer == null) {
        break missingId;
      }

      id = R.id.studioiAttendeeLayout;
      FrameLayout studioiAttendeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (studioiAttendeeLayout == null) {
        break missingId;
      }

      id = R.id.thirty_day_journey_container;
      FrameLayout thirtyDayJourneyContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirtyDayJourneyContainer == null) {
        break missingId;
      }

      id = R.id.two_guests_view;
      ComposeView twoGuestsView = ViewBindings.findChildViewById(rootView, id);
      if (twoGuestsView == null) {
        break missingId;
      }

      id = R.id.updateBillingView;
      ComposeView updateBillingView = ViewBindings.findChildViewById(rootView, id);
      if (updateBillingView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast requires the layout root to be a
      // RelativeLayout, otherwise ClassCastException.
      return new FragmentHomeBinding((RelativeLayout) rootView, badgeProgressTrackerLayoutContainer,
          container, freeClassesLayoutContainer, homeComposeView, homeContentLinearLayout,
          homePageHeaderLabel, homeScrollView, layoutContainer, proTipBlurbLabel, progressBar,
          rewardProgressTrackerLayoutContainer, studioiAttendeeLayout, thirtyDayJourneyContainer,
          twoGuestsView, updateBillingView);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name for the
    // message, and throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
