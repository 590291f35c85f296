/*
 * Gives typed access to the schedule tab pop-up layout: its root LinearLayout plus six required
 * children, namely a close image, two material buttons and three text views. The inflate overloads
 * inflate the layout and hand the root to bind. bind resolves each child by id and builds the
 * binding only when all six are found. Otherwise it throws a NullPointerException that names the
 * first missing id. Holders keep the instance and read the final public fields directly.
 */
package com.tordezo.schedule.databinding;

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

import com.google.android.material.button.MaterialButton;
import com.tordezo.schedule.R;

public final class LayoutPopUpScheduleTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closePopup;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialButton keepButton;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView titleLabel;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private LayoutPopUpScheduleTabBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closePopup, @NonNull TextView dateLabel,
      @NonNull MaterialButton deleteButton, @NonNull MaterialButton keepButton,
      @NonNull TextView messageLabel, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.closePopup = closePopup;
    this.dateLabel = dateLabel;
    this.deleteButton = deleteButton;
    this.keepButton = keepButton;
    this.messageLabel = messageLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopUpScheduleTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached, and with no parent the root's XML layout parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopUpScheduleTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself; parent,
    // when given, only shapes its layout parameters.
    View root = inflater.inflate(R.layout.layout_pop_up_schedule_tab, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopUpScheduleTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order decides the reported id: if closePopup is present but both date_label and keep_button
    // are absent, the exception names date_label.
    missingId: {
      id = R.id.closePopup;
      ImageView closePopup = ViewBindings.findChildViewById(rootView, id);
      if (closePopup == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.keep_button;
      MaterialButton keepButton = ViewBindings.findChildViewById(rootView, id);
      if (keepButton == null) {
        break missingId;
      }

      id = R.id.message_label;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a LinearLayout.
      return new LayoutPopUpScheduleTabBinding((LinearLayout) rootView, closePopup, dateLabel,
          deleteButton, keepButton, messageLabel, titleLabel);
    }
    // Only runs after a break, when id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
