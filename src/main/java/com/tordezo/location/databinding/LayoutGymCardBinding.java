/*
 * Binds the layout_gym_card layout: a MaterialCardView that holds labels for name, address,
 * distance and home-gym status, a Fresco SimpleDraweeView image and a MaterialButton. inflate
 * builds the card and passes its root to bind, which looks up all six children by ID in order. A
 * binding is only constructed once every lookup succeeds; otherwise a NullPointerException names
 * the first missing ID.
 */
package com.tordezo.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.tordezo.location.R;

public final class LayoutGymCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView distanceLabel;

  @NonNull
  public final SimpleDraweeView gymImageView;

  @NonNull
  public final TextView gymNameLabel;

  @NonNull
  public final TextView myHomeGymLabel;

  @NonNull
  public final MaterialButton viewButton;

  private LayoutGymCardBinding(@NonNull MaterialCardView rootView, @NonNull TextView addressLabel,
      @NonNull TextView distanceLabel, @NonNull SimpleDraweeView gymImageView,
      @NonNull TextView gymNameLabel, @NonNull TextView myHomeGymLabel,
      @NonNull MaterialButton viewButton) {
    this.rootView = rootView;
    this.addressLabel = addressLabel;
    this.distanceLabel = distanceLabel;
    this.gymImageView = gymImageView;
    this.gymNameLabel = gymNameLabel;
    this.myHomeGymLabel = myHomeGymLabel;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGymCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGymCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind receives the card itself. When attachToParent is
    // true the card is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_gym_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGymCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported when that view is missing.
    int id;
    // id is updated before every lookup, and a failed lookup leaves the block with id still set.
    // For example, a card lacking my_home_gym_label fails after four successful lookups and
    // reports my_home_gym_label, never view_button.
    missingId: {
      id = R.id.address_label;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.distance_label;
      TextView distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.gym_image_view;
      SimpleDraweeView gymImageView = ViewBindings.findChildViewById(rootView, id);
      if (gymImageView == null) {
        break missingId;
      }

      id = R.id.gym_name_label;
      TextView gymNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (gymNameLabel == null) {
        break missingId;
      }

      id = R.id.my_home_gym_label;
      TextView myHomeGymLabel = ViewBindings.findChildViewById(rootView, id);
      if (myHomeGymLabel == null) {
        break missingId;
      }

      id = R.id.view_button;
      MaterialButton viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; otherwise this cast throws ClassCastException instead
      // of the missing-view exception.
      return new LayoutGymCardBinding((MaterialCardView) rootView, addressLabel, distanceLabel,
          gymImageView, gymNameLabel, myHomeGymLabel, viewButton);
    }
    // getResourceName gives the full resource name for the message, and it throws
    // Resources.NotFoundException if id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
