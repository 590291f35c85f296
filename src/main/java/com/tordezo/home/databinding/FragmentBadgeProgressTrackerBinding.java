/*
 * Wraps the fragment_badge_progress_tracker layout, a LinearLayout root holding a RecyclerView and
 * a TextView. The inflate overloads inflate the layout and hand the root to bind, which finds the
 * two children by id, throws NullPointerException naming the first one absent, and otherwise
 * builds the binding.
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

public final class FragmentBadgeProgressTrackerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView badgeProgressTrackerRecyclerview;

  @NonNull
  public final TextView badgesOverviewButton;

  /**
   * Refers to the same object as the root view; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout badgesProgressTrackerLinearLayout;

  private FragmentBadgeProgressTrackerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView badgeProgressTrackerRecyclerview,
      @NonNull TextView badgesOverviewButton,
      @NonNull LinearLayout badgesProgressTrackerLinearLayout) {
    this.rootView = rootView;
    this.badgeProgressTrackerRecyclerview = badgeProgressTrackerRecyclerview;
    this.badgesOverviewButton = badgesOverviewButton;
    this.badgesProgressTrackerLinearLayout = badgesProgressTrackerLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBadgeProgressTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBadgeProgressTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the layout's own root for bind to cast; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_badge_progress_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBadgeProgressTrackerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_progress_tracker_recyclerview;
      RecyclerView badgeProgressTrackerRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (badgeProgressTrackerRecyclerview == null) {
        break missingId;
      }

      id = R.id.badges_overview_button;
      TextView badgesOverviewButton = ViewBindings.findChildViewById(rootView, id);
      if (badgesOverviewButton == null) {
        break missingId;
      }

      // The root itself is this layout, so no lookup is needed, and the cast fails only if the
      // root is not a LinearLayout.
      LinearLayout badgesProgressTrackerLinearLayout = (LinearLayout) rootView;

      return new FragmentBadgeProgressTrackerBinding((LinearLayout) rootView,
          badgeProgressTrackerRecyclerview, badgesOverviewButton, badgesProgressTrackerLinearLayout);
    }
    // Reached only through a break; id holds the last id tried, for example badges_overview_button
    // when the RecyclerView was found but the button was not, and getResourceName turns it into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
