/*
 * Binds the thirty day journey layout: a LinearLayout root with checklist progress text, a
 * progress bar, an image, a checklist RecyclerView and a header text. inflate builds the tree and
 * delegates to bind, which resolves five children by ID in a fixed order. The root is exposed
 * twice, as rootView and as journeyProgressTrackerLinearLayout. An instance exists only when every
 * lookup succeeds; otherwise bind throws with the first missing ID.
 */
package com.tordezo.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.home.R;

public final class FragmentThirtyDayJourneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checklistProgress;

  @NonNull
  public final ProgressBar checklistProgressBar;

  @NonNull
  public final ImageView checklistProgressImage;

  @NonNull
  public final RecyclerView checklistRecyclerview;

  /**
   * Same object as rootView, taken by casting the root instead of by an ID lookup.
   */
  @NonNull
  public final LinearLayout journeyProgressTrackerLinearLayout;

  @NonNull
  public final TextView progressBodyHeader;

  private FragmentThirtyDayJourneyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checklistProgress, @NonNull ProgressBar checklistProgressBar,
      @NonNull ImageView checklistProgressImage, @NonNull RecyclerView checklistRecyclerview,
      @NonNull LinearLayout journeyProgressTrackerLinearLayout,
      @NonNull TextView progressBodyHeader) {
    this.rootView = rootView;
    this.checklistProgress = checklistProgress;
    this.checklistProgressBar = checklistProgressBar;
    this.checklistProgressImage = checklistProgressImage;
    this.checklistRecyclerview = checklistRecyclerview;
    this.journeyProgressTrackerLinearLayout = journeyProgressTrackerLinearLayout;
    this.progressBodyHeader = progressBodyHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params, so the result
   * is meant to be added to a container later.
   */
  @NonNull
  public static FragmentThirtyDayJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirtyDayJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_thirty_day_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast sits between the recycler lookup and the header lookup. A root of the wrong type
   * therefore throws a ClassCastException before progress_body_header is checked, even if that
   * header is also missing.
   */
  @NonNull
  public static FragmentThirtyDayJourneyBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.checklist_progress;
      TextView checklistProgress = ViewBindings.findChildViewById(rootView, id);
      if (checklistProgress == null) {
        break missingId;
      }

      id = R.id.checklist_progress_bar;
      ProgressBar checklistProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (checklistProgressBar == null) {
        break missingId;
      }

      id = R.id.checklist_progress_image;
      ImageView checklistProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (checklistProgressImage == null) {
        break missingId;
      }

      id = R.id.checklist_recyclerview;
      RecyclerView checklistRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (checklistRecyclerview == null) {
        break missingId;
      }

      // Needs no null check: rootView is the non-null argument itself, and a later break still
      // reports through id as usual.
      LinearLayout journeyProgressTrackerLinearLayout = (LinearLayout) rootView;

      id = R.id.progress_body_header;
      TextView progressBodyHeader = ViewBindings.findChildViewById(rootView, id);
      if (progressBodyHeader == null) {
        break missingId;
      }

      return new FragmentThirtyDayJourneyBinding((LinearLayout) rootView, checklistProgress,
          checklistProgressBar, checklistProgressImage, checklistRecyclerview,
          journeyProgressTrackerLinearLayout, progressBodyHeader);
    }
    // id still holds the last ID tried, which is the one that failed; for example, if only the
    // image is absent, it is R.id.checklist_progress_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
