package com.tordezo.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.tordezo.schedule.R;

/**
 * Binds item_schedule_card, a LinearLayout root holding one schedule card (ScheduleCardAdapter).
 * Every view is required; a missing id makes bind throw.
 */
public final class ItemScheduleCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView appointmentTitle;
  @NonNull
  public final RadioButton bookButton;
  @NonNull
  public final MaterialButton cancelButton;
  @NonNull
  public final MaterialCardView classCard;
  @NonNull
  public final TextView dailyTaskTime;
  @NonNull
  public final MaterialButton editBookingButton;
  @NonNull
  public final TextView fullLabel;
  @NonNull
  public final TextView instructorOrRegisteredKidsLabel;
  @NonNull
  public final TextView locationLabel;
  @NonNull
  public final RadioButton onWaitlistButton;
  @NonNull
  public final TextView premiumClassLabel;
  @NonNull
  public final TextView stationLabel;
  @NonNull
  public final TextView tvWaitlistRank;
  private ItemScheduleCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appointmentTitle,
      @NonNull RadioButton bookButton,
      @NonNull MaterialButton cancelButton,
      @NonNull MaterialCardView classCard,
      @NonNull TextView dailyTaskTime,
      @NonNull MaterialButton editBookingButton,
      @NonNull TextView fullLabel,
      @NonNull TextView instructorOrRegisteredKidsLabel,
      @NonNull TextView locationLabel,
      @NonNull RadioButton onWaitlistButton,
      @NonNull TextView premiumClassLabel,
      @NonNull TextView stationLabel,
      @NonNull TextView tvWaitlistRank) {
    this.rootView = rootView;
    this.appointmentTitle = appointmentTitle;
    this.bookButton = bookButton;
    this.cancelButton = cancelButton;
    this.classCard = classCard;
    this.dailyTaskTime = dailyTaskTime;
    this.editBookingButton = editBookingButton;
    this.fullLabel = fullLabel;
    this.instructorOrRegisteredKidsLabel = instructorOrRegisteredKidsLabel;
    this.locationLabel = locationLabel;
    this.onWaitlistButton = onWaitlistButton;
    this.premiumClassLabel = premiumClassLabel;
    this.stationLabel = stationLabel;
    this.tvWaitlistRank = tvWaitlistRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_schedule_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appointment_title;
      TextView appointmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTitle == null) {
        break missingId;
      }

      id = R.id.book_button;
      RadioButton bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.class_card;
      MaterialCardView classCard = ViewBindings.findChildViewById(rootView, id);
      if (classCard == null) {
        break missingId;
      }

      id = R.id.daily_task_time;
      TextView dailyTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskTime == null) {
        break missingId;
      }

      id = R.id.edit_booking_button;
      MaterialButton editBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (editBookingButton == null) {
        break missingId;
      }

      id = R.id.full_label;
      TextView fullLabel = ViewBindings.findChildViewById(rootView, id);
      if (fullLabel == null) {
        break missingId;
      }

      id = R.id.instructor_or_registered_kids_label;
      TextView instructorOrRegisteredKidsLabel = ViewBindings.findChildViewById(rootView, id);
      if (instructorOrRegisteredKidsLabel == null) {
        break missingId;
      }

      id = R.id.location_label;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.on_waitlist_button;
      RadioButton onWaitlistButton = ViewBindings.findChildViewById(rootView, id);
      if (onWaitlistButton == null) {
        break missingId;
      }

      id = R.id.premium_class_label;
      TextView premiumClassLabel = ViewBindings.findChildViewById(rootView, id);
      if (premiumClassLabel == null) {
        break missingId;
      }

      id = R.id.station_label;
      TextView stationLabel = ViewBindings.findChildViewById(rootView, id);
      if (stationLabel == null) {
        break missingId;
      }

      id = R.id.tv_waitlist_rank;
      TextView tvWaitlistRank = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitlistRank == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemScheduleCardBinding((LinearLayout) rootView, appointmentTitle, bookButton, cancelButton, classCard, dailyTaskTime, editBookingButton, fullLabel, instructorOrRegisteredKidsLabel, locationLabel, onWaitlistButton, premiumClassLabel, stationLabel, tvWaitlistRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
