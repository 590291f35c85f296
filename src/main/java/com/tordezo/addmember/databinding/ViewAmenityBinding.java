/*
 * Binds the view_amenity layout to typed fields: a RelativeLayout root with an amenity text view
 * and a bullet-point text view. Both inflate overloads end in bind. bind looks up each child by ID
 * and returns a holder only when every view is found; otherwise it throws a NullPointerException
 * naming the missing ID.
 */
package com.tordezo.addmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.addmember.R;

public final class ViewAmenityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amenity;

  @NonNull
  public final TextView bulletPointTextView;

  private ViewAmenityBinding(@NonNull RelativeLayout rootView, @NonNull TextView amenity,
      @NonNull TextView bulletPointTextView) {
    this.rootView = rootView;
    this.amenity = amenity;
    this.bulletPointTextView = bulletPointTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAmenityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAmenityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent while passing false lets it build layout params for the root from
    // parent, but leaves attaching to the addView call below; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_amenity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAmenityBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the missing ID.
    int id;
    missingId: {
      id = R.id.amenity;
      TextView amenity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amenity == null) {
        break missingId;
      }

      id = R.id.bulletPointTextView;
      TextView bulletPointTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bulletPointTextView == null) {
        break missingId;
      }

      return new ViewAmenityBinding((RelativeLayout) rootView, amenity, bulletPointTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
