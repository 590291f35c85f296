/*
 * Gives typed access to the thirteen required child views of the
 * fragment_personal_training_consultation layout under its NestedScrollView root. Callers use
 * inflate to expand the layout, optionally add it to a parent, and pass the root to bind; bind can
 * also be called on a root that was inflated elsewhere. bind looks up each id in a fixed order. It
 * either returns a holder whose final fields are all set, or throws a NullPointerException whose
 * message carries the resource name of the first id it could not find.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.account.R;
import com.tordezo.account.ui.plans.ptc.VasaCalendarView;

public final class FragmentPersonalTrainingConsultationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView cancelBookSession;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView locationHyperlink;

  @NonNull
  public final TextView noOpenAppointments;

  /**
   * Held as plain View, so any kind of view under redLine satisfies the lookup.
   */
  @NonNull
  public final View redLine;

  @NonNull
  public final TextView selectAppointment;

  @NonNull
  public final RecyclerView times;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView trainers;

  @NonNull
  public final TextView trainersHeader;

  @NonNull
  public final VasaCalendarView vasaCalendarView;

  /**
   * Private, so each instance comes from bind with every argument already checked for null.
   */
  private FragmentPersonalTrainingConsultationBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView cancelBookSession, @NonNull ConstraintLayout container,
      @NonNull ProgressBar loading, @NonNull TextView location, @NonNull TextView locationHyperlink,
      @NonNull TextView noOpenAppointments, @NonNull View redLine,
      @NonNull TextView selectAppointment, @NonNull RecyclerView times, @NonNull TextView title,
      @NonNull RecyclerView trainers, @NonNull TextView trainersHeader,
      @NonNull VasaCalendarView vasaCalendarView) {
    this.rootView = rootView;
    this.cancelBookSession = cancelBookSession;
    this.container = container;
    this.loading = loading;
    this.location = location;
    this.locationHyperlink = locationHyperlink;
    this.noOpenAppointments = noOpenAppointments;
    this.redLine = redLine;
    this.selectAppointment = selectAppointment;
    this.times = times;
    this.title = title;
    this.trainers = trainers;
    this.trainersHeader = trainersHeader;
    this.vasaCalendarView = vasaCalendarView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalTrainingConsultationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalTrainingConsultationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is done separately below, which keeps the returned view the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_personal_training_consultation, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalTrainingConsultationBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the message names the
      // earliest. If loading and title are both missing, the break happens with id still
      // R.id.loading.
      id = R.id.cancelBookSession;
      TextView cancelBookSession = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookSession == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // The resource id is location_hyperlink, so a failure here reports that underscored name
      // rather than the field name.
      id = R.id.location_hyperlink;
      TextView locationHyperlink = ViewBindings.findChildViewById(rootView, id);
      if (locationHyperlink == null) {
        break missingId;
      }

      id = R.id.noOpenAppointments;
      TextView noOpenAppointments = ViewBindings.findChildViewById(rootView, id);
      if (noOpenAppointments == null) {
        break missingId;
      }

      id = R.id.redLine;
      View redLine = ViewBindings.findChildViewById(rootView, id);
      if (redLine == null) {
        break missingId;
      }

      id = R.id.selectAppointment;
      TextView selectAppointment = ViewBindings.findChildViewById(rootView, id);
      if (selectAppointment == null) {
        break missingId;
      }

      id = R.id.times;
      // A view of the wrong class under an id, such as a non-RecyclerView under times, throws
      // ClassCastException at this assignment instead of taking the missing-id path.
      RecyclerView times = ViewBindings.findChildViewById(rootView, id);
      if (times == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trainers;
      RecyclerView trainers = ViewBindings.findChildViewById(rootView, id);
      if (trainers == null) {
        break missingId;
      }

      id = R.id.trainersHeader;
      TextView trainersHeader = ViewBindings.findChildViewById(rootView, id);
      if (trainersHeader == null) {
        break missingId;
      }

      id = R.id.vasaCalendarView;
      VasaCalendarView vasaCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (vasaCalendarView == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentPersonalTrainingConsultationBinding((NestedScrollView) rootView,
          cancelBookSession, container, loading, location, locationHyperlink, noOpenAppointments,
          redLine, selectAppointment, times, title, trainers, trainersHeader, vasaCalendarView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
