/*
 * Binds the view_profile_member layout: a MaterialCardView root with a top LinearLayout, member
 * name and membership type text views, and an unlink button image. inflate builds the root and
 * passes it to bind. bind looks up the four children by ID in order and returns the holder only if
 * all are present; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.tordezo.addmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.tordezo.addmember.R;

public final class ViewProfileMemberBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout linearTop;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView membershipType;

  @NonNull
  public final ImageView unlinkButton;

  private ViewProfileMemberBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout linearTop, @NonNull TextView memberName,
      @NonNull TextView membershipType, @NonNull ImageView unlinkButton) {
    this.rootView = rootView;
    this.linearTop = linearTop;
    this.memberName = memberName;
    this.membershipType = membershipType;
    this.unlinkButton = unlinkButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, with parent used only to build layout params;
    // attaching through addView requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_profile_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileMemberBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the missing ID.
    int id;
    missingId: {
      // Each lookup overwrites id before it is checked, so on a break id names exactly the view
      // that was not found.
      id = R.id.linear_top;
      LinearLayout linearTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearTop == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.membership_type;
      TextView membershipType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (membershipType == null) {
        break missingId;
      }

      id = R.id.unlink_button;
      ImageView unlinkButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unlinkButton == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView here, so a root of another type fails with
      // ClassCastException instead of the missing-ID error.
      return new ViewProfileMemberBinding((MaterialCardView) rootView, linearTop, memberName,
          membershipType, unlinkButton);
    }
    // getResourceName converts the numeric id into its package:type/entry name, such as one ending
    // in id/unlink_button when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
