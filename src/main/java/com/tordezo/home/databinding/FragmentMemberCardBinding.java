/*
 * Binds the member card layout by building or receiving its view tree and holding ten child views
 * in public final fields alongside the root. Both inflate overloads build the tree from
 * R.layout.fragment_member_card and pass its root to bind. bind finds each child by ID and either
 * returns a complete binding or throws. The constructor is private, so bind is the only way to get
 * an instance, and any instance holds every view non-null.
 */
package com.tordezo.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.home.R;

public final class FragmentMemberCardBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the passed view to LinearLayout, so a
   * layout whose root is another type fails with a ClassCastException when the binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bookKidcareButton;

  @NonNull
  public final LinearLayout dailyScheduleLayout;

  @NonNull
  public final TextView kidCareBookingPrompt;

  @NonNull
  public final LinearLayout kidCareLayout;

  @NonNull
  public final TextView noAppointmentsLabel;

  @NonNull
  public final LinearLayout noAppointmentsLayout;

  @NonNull
  public final FrameLayout studioiAttendeeLayout;

  @NonNull
  public final TextView viewClassBlurb;

  @NonNull
  public final MaterialButton viewClassScheduleButton;

  @NonNull
  public final MaterialButton viewFullClassScheduleButton;

  /**
   * Reached only from bind after every lookup has succeeded; it stores the arguments as given and
   * does no checks of its own.
   */
  private FragmentMemberCardBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bookKidcareButton, @NonNull LinearLayout dailyScheduleLayout,
      @NonNull TextView kidCareBookingPrompt, @NonNull LinearLayout kidCareLayout,
      @NonNull TextView noAppointmentsLabel, @NonNull LinearLayout noAppointmentsLayout,
      @NonNull FrameLayout studioiAttendeeLayout, @NonNull TextView viewClassBlurb,
      @NonNull MaterialButton viewClassScheduleButton,
      @NonNull MaterialButton viewFullClassScheduleButton) {
    this.rootView = rootView;
    this.bookKidcareButton = bookKidcareButton;
    this.dailyScheduleLayout = dailyScheduleLayout;
    this.kidCareBookingPrompt = kidCareBookingPrompt;
    this.kidCareLayout = kidCareLayout;
    this.noAppointmentsLabel = noAppointmentsLabel;
    this.noAppointmentsLayout = noAppointmentsLayout;
    this.studioiAttendeeLayout = studioiAttendeeLayout;
    this.viewClassBlurb = viewClassBlurb;
    this.viewClassScheduleButton = viewClassScheduleButton;
    this.viewFullClassScheduleButton = viewFullClassScheduleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes give it no layout params from a
   * container, and nothing is attached; the caller adds getRoot somewhere later.
   */
  @NonNull
  public static FragmentMemberCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only to shape the root's layout params. Attaching is done here
   * with addView instead of by the inflater, so the returned root is the new view and not the
   * parent. A null parent with attachToParent true throws a NullPointerException at addView.
   */
  @NonNull
  public static FragmentMemberCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_member_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in a fixed order and stops at the first one that is absent. A layout missing
   * several IDs therefore reports only the earliest in this order, and the next one shows up only
   * after that is restored.
   */
  @NonNull
  public static FragmentMemberCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.bookKidcareButton;
      MaterialButton bookKidcareButton = ViewBindings.findChildViewById(rootView, id);
      if (bookKidcareButton == null) {
        break missingId;
      }

      id = R.id.dailyScheduleLayout;
      LinearLayout dailyScheduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyScheduleLayout == null) {
        break missingId;
      }

      id = R.id.kidCareBookingPrompt;
      TextView kidCareBookingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (kidCareBookingPrompt == null) {
        break missingId;
      }

      id = R.id.kidCareLayout;
      LinearLayout kidCareLayout = ViewBindings.findChildViewById(rootView, id);
      if (kidCareLayout == null) {
        break missingId;
      }

      id = R.id.noAppointmentsLabel;
      TextView noAppointmentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (noAppointmentsLabel == null) {
        break missingId;
      }

      id = R.id.noAppointmentsLayout;
      LinearLayout noAppointmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAppointmentsLayout == null) {
        break missingId;
      }

      id = R.id.studioiAttendeeLayout;
      FrameLayout studioiAttendeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (studioiAttendeeLayout == null) {
        break missingId;
      }

      id = R.id.view_class_blurb;
      TextView viewClassBlurb = ViewBindings.findChildViewById(rootView, id);
      if (viewClassBlurb == null) {
        break missingId;
      }

      id = R.id.viewClassScheduleButton;
      MaterialButton viewClassScheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (viewClassScheduleButton == null) {
        break missingId;
      }

      id = R.id.viewFullClassScheduleButton;
      MaterialButton viewFullClassScheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (viewFullClassScheduleButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast of rootView is the one step
      // the lookups above do not check.
      return new FragmentMemberCardBinding((LinearLayout) rootView, bookKidcareButton,
          dailyScheduleLayout, kidCareBookingPrompt, kidCareLayout, noAppointmentsLabel,
          noAppointmentsLayout, studioiAttendeeLayout, viewClassBlurb, viewClassScheduleButton,
          viewFullClassScheduleButton);
    }
    // Turns the numeric ID into its resource name in package:type/entry form. For example, if only
    // dailyScheduleLayout is absent, the bookKidcareButton lookup succeeds, the block is left with
    // id equal to R.id.dailyScheduleLayout, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
