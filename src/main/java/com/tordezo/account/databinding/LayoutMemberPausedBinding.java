/*
 * Binds the member paused layout, a LinearLayout root with TextViews for days left, a
 * days-remaining label, the member status and a paused description, plus a nested LinearLayout.
 * Both inflate methods build the tree from R.layout.layout_member_paused and call bind. bind looks
 * up the five views in order and throws with the resource name of the first missing id. It also
 * works on a tree inflated by other means.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.account.R;

public final class LayoutMemberPausedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView daysLeftOnPause;

  @NonNull
  public final TextView daysRemainingLabel;

  @NonNull
  public final LinearLayout daysRemainingLinearLayout;

  @NonNull
  public final TextView memberStatus;

  @NonNull
  public final TextView pausedDescription;

  private LayoutMemberPausedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView daysLeftOnPause, @NonNull TextView daysRemainingLabel,
      @NonNull LinearLayout daysRemainingLinearLayout, @NonNull TextView memberStatus,
      @NonNull TextView pausedDescription) {
    this.rootView = rootView;
    this.daysLeftOnPause = daysLeftOnPause;
    this.daysRemainingLabel = daysRemainingLabel;
    this.daysRemainingLinearLayout = daysRemainingLinearLayout;
    this.memberStatus = memberStatus;
    this.pausedDescription = pausedDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberPausedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberPausedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_member_paused, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberPausedBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it names the failing view. For example, if
    // days_left_on_pause and days_remaining_label are present but days_remaining_linear_layout is
    // absent, that layout's id is reported.
    missingId: {
      id = R.id.days_left_on_pause;
      TextView daysLeftOnPause = ViewBindings.findChildViewById(rootView, id);
      if (daysLeftOnPause == null) {
        break missingId;
      }

      id = R.id.days_remaining_label;
      TextView daysRemainingLabel = ViewBindings.findChildViewById(rootView, id);
      if (daysRemainingLabel == null) {
        break missingId;
      }

      id = R.id.days_remaining_linear_layout;
      // The nested LinearLayout is found by id like the TextViews; a view of another type at this
      // id throws ClassCastException on assignment.
      LinearLayout daysRemainingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysRemainingLinearLayout == null) {
        break missingId;
      }

      id = R.id.member_status;
      TextView memberStatus = ViewBindings.findChildViewById(rootView, id);
      if (memberStatus == null) {
        break missingId;
      }

      id = R.id.paused_description;
      TextView pausedDescription = ViewBindings.findChildViewById(rootView, id);
      if (pausedDescription == null) {
        break missingId;
      }

      // Runs only after all five lookups succeeded; the root itself must be a LinearLayout for the
      // cast.
      return new LayoutMemberPausedBinding((LinearLayout) rootView, daysLeftOnPause,
          daysRemainingLabel, daysRemainingLinearLayout, memberStatus, pausedDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
