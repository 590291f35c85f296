/*
 * Binds the view_amenities_popup layout to typed fields. Its ConstraintLayout root holds three
 * linear containers, two text views, a progress bar and a scroll view. inflate builds the tree and
 * passes its root to bind. bind looks each child up by ID in a fixed order and throws on the first
 * one absent, so a returned binding has no null fields.
 */
package com.tordezo.addmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.addmember.R;

public final class ViewAmenitiesPopupBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a ConstraintLayout, because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addonAmenitiesContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView dismiss;

  @NonNull
  public final TextView planDescription;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout regularAmenitiesContainer;

  /**
   * A plain ScrollView here, so the view with ID scrollView in this layout must be of that type.
   * Another layout can use the same ID for a different view type, because each binding searches
   * only its own tree.
   */
  @NonNull
  public final ScrollView scrollView;

  private ViewAmenitiesPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addonAmenitiesContainer, @NonNull LinearLayout container,
      @NonNull TextView dismiss, @NonNull TextView planDescription, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout regularAmenitiesContainer, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.addonAmenitiesContainer = addonAmenitiesContainer;
    this.container = container;
    this.dismiss = dismiss;
    this.planDescription = planDescription;
    this.progressBar = progressBar;
    this.regularAmenitiesContainer = regularAmenitiesContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAmenitiesPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAmenitiesPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root. It must be non-null when attachToParent is
    // true, because of the addView below.
    View root = inflater.inflate(R.layout.view_amenities_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAmenitiesPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first stores its ID in id, so a break leaves id naming the first missing view.
    // For example, if dismiss is absent after both containers were found, the message names
    // dismiss and the four later views are never searched.
    missingId: {
      id = R.id.addon_amenities_container;
      // The type is taken from the assignment, so a view with this ID but another class throws
      // ClassCastException here rather than the missing-view exception.
      LinearLayout addonAmenitiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (addonAmenitiesContainer == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dismiss;
      TextView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.plan_description;
      TextView planDescription = ViewBindings.findChildViewById(rootView, id);
      if (planDescription == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.regular_amenities_container;
      LinearLayout regularAmenitiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (regularAmenitiesContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all seven children were found; the root cast throws ClassCastException
      // for a non-ConstraintLayout root.
      return new ViewAmenitiesPopupBinding((ConstraintLayout) rootView, addonAmenitiesContainer,
          container, dismiss, planDescription, progressBar, regularAmenitiesContainer, scrollView);
    }
    // The package:type/name form from getResourceName makes the message identify the missing view.
    // It throws Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
