/*
 * Binds the view_member_details layout: a MaterialCardView root holding a close button, a top
 * LinearLayout, and text views for the member name, membership type, monthly price and month
 * label. Callers get an instance through inflate, which inflates the layout and hands the root to
 * bind, or they call bind on a view inflated elsewhere. bind resolves each child by ID in a fixed
 * order and throws a NullPointerException at the first one that is absent.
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

public final class ViewMemberDetailsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout linearTop;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView membershipType;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView tvMonth;

  private ViewMemberDetailsBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout linearTop,
      @NonNull TextView memberName, @NonNull TextView membershipType,
      @NonNull TextView monthlyPrice, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.linearTop = linearTop;
    this.memberName = memberName;
    this.membershipType = membershipType;
    this.monthlyPrice = monthlyPrice;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMemberDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and parent only supplies layout params here; the
    // optional addView then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_member_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemberDetailsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the missing ID.
    int id;
    missingId: {
      // Lookups run in field order, so when several IDs are missing only the earliest, starting
      // with close_button, appears in the error message.
      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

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

      id = R.id.monthly_price;
      TextView monthlyPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so bind throws ClassCastException if handed a view
      // of any other type, even when every child is present.
      return new ViewMemberDetailsBinding((MaterialCardView) rootView, closeButton, linearTop,
          memberName, membershipType, monthlyPrice, tvMonth);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
