/*
 * Binds the studio attendee card: a LinearLayout root holding an attendees RecyclerView plus gym
 * name and month name text views. inflate builds the tree from
 * R.layout.fragment_studio_attendee_card and hands it to bind, which resolves the three children
 * by ID. The constructor is private, so any instance has all three children present.
 */
package com.tordezo.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.home.R;

public final class FragmentStudioAttendeeCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView attendeesRecycler;

  @NonNull
  public final TextView gymNameText;

  @NonNull
  public final TextView monthNameText;

  private FragmentStudioAttendeeCardBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attendeesRecycler, @NonNull TextView gymNameText,
      @NonNull TextView monthNameText) {
    this.rootView = rootView;
    this.attendeesRecycler = attendeesRecycler;
    this.gymNameText = gymNameText;
    this.monthNameText = monthNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudioAttendeeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only. With attachToParent false, the caller must add getRoot
   * to a container, and with it true, a null parent throws at addView.
   */
  @NonNull
  public static FragmentStudioAttendeeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_studio_attendee_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves attendeesRecycler, gymNameText and monthNameText in that order. Each ID is stored in
   * id before its lookup so the error path can name it.
   */
  @NonNull
  public static FragmentStudioAttendeeCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.attendeesRecycler;
      RecyclerView attendeesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (attendeesRecycler == null) {
        break missingId;
      }

      id = R.id.gymNameText;
      TextView gymNameText = ViewBindings.findChildViewById(rootView, id);
      if (gymNameText == null) {
        break missingId;
      }

      id = R.id.monthNameText;
      TextView monthNameText = ViewBindings.findChildViewById(rootView, id);
      if (monthNameText == null) {
        break missingId;
      }

      return new FragmentStudioAttendeeCardBinding((LinearLayout) rootView, attendeesRecycler,
          gymNameText, monthNameText);
    }
    // If gymNameText is absent, the recycler lookup has already succeeded and id equals
    // R.id.gymNameText, so the message carries that resource name and monthNameText is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
