/*
 * Gives typed, non-null handles to the views of the item_badge_progress layout. Both inflate
 * overloads build the view tree and pass its root to bind, which looks up five children by
 * resource id in a fixed order and hands them to the private constructor. If any child is absent,
 * bind throws a NullPointerException naming the first missing one. The root itself must be a
 * LinearLayout, because bind casts it and also stores it as progressTrackerLinearLayout.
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

public final class ItemBadgeProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeDescription;

  @NonNull
  public final ProgressBar badgeItemProgressBar;

  @NonNull
  public final ImageView badgeTrophy;

  @NonNull
  public final TextView numberCheckInsTextView;

  @NonNull
  public final TextView progressHeader;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a child lookup, so
   * it can never be the missing view.
   */
  @NonNull
  public final LinearLayout progressTrackerLinearLayout;

  /**
   * Private, so instances only come from bind, after every child has passed its null check.
   */
  private ItemBadgeProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView badgeDescription, @NonNull ProgressBar badgeItemProgressBar,
      @NonNull ImageView badgeTrophy, @NonNull TextView numberCheckInsTextView,
      @NonNull TextView progressHeader, @NonNull LinearLayout progressTrackerLinearLayout) {
    this.rootView = rootView;
    this.badgeDescription = badgeDescription;
    this.badgeItemProgressBar = badgeItemProgressBar;
    this.badgeTrophy = badgeTrophy;
    this.numberCheckInsTextView = numberCheckInsTextView;
    this.progressHeader = progressHeader;
    this.progressTrackerLinearLayout = progressTrackerLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view is neither attached nor given a parent's layout parameters; the
    // caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ItemBadgeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of parent, which
    // bind needs; parent only supplies layout parameters, and attaching happens by hand just
    // below.
    View root = inflater.inflate(R.layout.item_badge_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadgeProgressBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its resource id.
    int id;
    missingId: {
      id = R.id.badge_description;
      // The lookup result is cast to the declared type, so a child with this id but a different
      // view class fails with ClassCastException here instead of being treated as missing.
      TextView badgeDescription = ViewBindings.findChildViewById(rootView, id);
      if (badgeDescription == null) {
        break missingId;
      }

      id = R.id.badge_item_progress_bar;
      ProgressBar badgeItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (badgeItemProgressBar == null) {
        break missingId;
      }

      id = R.id.badge_trophy;
      ImageView badgeTrophy = ViewBindings.findChildViewById(rootView, id);
      if (badgeTrophy == null) {
        break missingId;
      }

      id = R.id.number_checkIns_textView;
      TextView numberCheckInsTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberCheckInsTextView == null) {
        break missingId;
      }

      id = R.id.progress_header;
      TextView progressHeader = ViewBindings.findChildViewById(rootView, id);
      if (progressHeader == null) {
        break missingId;
      }

      LinearLayout progressTrackerLinearLayout = (LinearLayout) rootView;

      return new ItemBadgeProgressBinding((LinearLayout) rootView, badgeDescription,
          badgeItemProgressBar, badgeTrophy, numberCheckInsTextView, progressHeader,
          progressTrackerLinearLayout);
    }
    // Reached only through a break, with id still holding the lookup that failed; a missing
    // badge_trophy, for example, is reported by its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
