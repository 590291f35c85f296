/*
 * Binds six views of the layout_main_progress_badge_details layout, whose root is a
 * ConstraintLayout, to typed fields. It looks up the same six ids, in the same order, as
 * LayoutMainBadgeBinding, but in its own layout. Inflate creates the tree and passes it to bind.
 * Bind constructs the binding only when every id is found and otherwise throws a
 * NullPointerException naming the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.myactivity.R;

public final class LayoutMainProgressBadgeDetailsBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView numberCheckIns;

  @NonNull
  public final ProgressBar progressBarBadge;

  @NonNull
  public final TextView progressHeader;

  @NonNull
  public final LinearLayout trophyDescriptionLinearLayout;

  @NonNull
  public final ImageView trophyImage;

  /**
   * Private, so only bind creates instances, and bind does so only after every lookup returned a
   * view.
   */
  private LayoutMainProgressBadgeDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView numberCheckIns,
      @NonNull ProgressBar progressBarBadge, @NonNull TextView progressHeader,
      @NonNull LinearLayout trophyDescriptionLinearLayout, @NonNull ImageView trophyImage) {
    this.rootView = rootView;
    this.description = description;
    this.numberCheckIns = numberCheckIns;
    this.progressBarBadge = progressBarBadge;
    this.progressHeader = progressHeader;
    this.trophyDescriptionLinearLayout = trophyDescriptionLinearLayout;
    this.trophyImage = trophyImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainProgressBadgeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout params declared on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainProgressBadgeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attach stays false so the result is the inflated
    // view, and a true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_main_progress_badge_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainProgressBadgeDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The ids are checked in this order. For example, a tree lacking progress_bar_badge but
      // containing description and number_check_ins is reported as missing progress_bar_badge.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.number_check_ins;
      TextView numberCheckIns = ViewBindings.findChildViewById(rootView, id);
      if (numberCheckIns == null) {
        break missingId;
      }

      id = R.id.progress_bar_badge;
      ProgressBar progressBarBadge = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBadge == null) {
        break missingId;
      }

      id = R.id.progress_header;
      TextView progressHeader = ViewBindings.findChildViewById(rootView, id);
      if (progressHeader == null) {
        break missingId;
      }

      id = R.id.trophy_description_linear_layout;
      LinearLayout trophyDescriptionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (trophyDescriptionLinearLayout == null) {
        break missingId;
      }

      id = R.id.trophy_image;
      ImageView trophyImage = ViewBindings.findChildViewById(rootView, id);
      if (trophyImage == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new LayoutMainProgressBadgeDetailsBinding((ConstraintLayout) rootView, description,
          numberCheckIns, progressBarBadge, progressHeader, trophyDescriptionLinearLayout,
          trophyImage);
    }
    // Maps the id left by the break to its resource name, so the exception names the view rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
