/*
 * Gives typed access to the kidcare booking pop-up layout: its root LinearLayout plus seven
 * required child views, which are two buttons and five text views. Both inflate methods end in
 * bind, and bind can also be called directly on a view tree already built from this layout. bind
 * looks up every child by id before creating an instance. A returned binding therefore has every
 * field set, and a missing child fails the whole call with a NullPointerException naming its id.
 * All fields are final and are set once in the private constructor.
 */
package com.tordezo.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.schedule.R;

public final class LayoutPopUpKidcareBookingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final MaterialButton kidcareConfirmationCancelButton;

  @NonNull
  public final MaterialButton kidcareConfirmationConfirmButton;

  @NonNull
  public final TextView kidsList;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView titleLabel;

  /**
   * Private so instances come only from bind, after every argument has been checked for null.
   */
  private LayoutPopUpKidcareBookingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateLabel, @NonNull MaterialButton kidcareConfirmationCancelButton,
      @NonNull MaterialButton kidcareConfirmationConfirmButton, @NonNull TextView kidsList,
      @NonNull TextView messageLabel, @NonNull TextView timeLabel, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.dateLabel = dateLabel;
    this.kidcareConfirmationCancelButton = kidcareConfirmationCancelButton;
    this.kidcareConfirmationConfirmButton = kidcareConfirmationConfirmButton;
    this.kidsList = kidsList;
    this.messageLabel = messageLabel;
    this.timeLabel = timeLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopUpKidcareBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout_* attributes on the root are not resolved against any
    // container, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopUpKidcareBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the call returns the inflated root rather than the parent, while parent
    // still shapes the root's layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_pop_up_kidcare_booking, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopUpKidcareBookingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order, so only the first absent view is reported: if both the cancel
    // button and kids_list are missing, id ends as kidcare_confirmation_cancel_button.
    missingId: {
      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.kidcare_confirmation_cancel_button;
      MaterialButton kidcareConfirmationCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (kidcareConfirmationCancelButton == null) {
        break missingId;
      }

      id = R.id.kidcare_confirmation_confirm_button;
      MaterialButton kidcareConfirmationConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (kidcareConfirmationConfirmButton == null) {
        break missingId;
      }

      id = R.id.kids_list;
      TextView kidsList = ViewBindings.findChildViewById(rootView, id);
      if (kidsList == null) {
        break missingId;
      }

      id = R.id.message_label;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutPopUpKidcareBookingBinding((LinearLayout) rootView, dateLabel,
          kidcareConfirmationCancelButton, kidcareConfirmationConfirmButton, kidsList, messageLabel,
          timeLabel, titleLabel);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
