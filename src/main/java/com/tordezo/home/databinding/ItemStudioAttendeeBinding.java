/*
 * Binds one studio attendee row: a LinearLayout with four text views, for attendeeId,
 * attendeeName, attendeeMntCount and attendeeTotalCount, plus a divider view. inflate builds the
 * row from R.layout.item_studio_attendee and hands it to bind. bind resolves the five children in
 * a fixed order and either returns a binding that holds them with the root or throws, naming the
 * first absent ID.
 */
package com.tordezo.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.home.R;

public final class ItemStudioAttendeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attendeeId;

  @NonNull
  public final TextView attendeeMntCount;

  @NonNull
  public final TextView attendeeName;

  @NonNull
  public final TextView attendeeTotalCount;

  /**
   * Typed as plain View, so whatever class the layout uses for this ID is accepted.
   */
  @NonNull
  public final View dividingLine;

  private ItemStudioAttendeeBinding(@NonNull LinearLayout rootView, @NonNull TextView attendeeId,
      @NonNull TextView attendeeMntCount, @NonNull TextView attendeeName,
      @NonNull TextView attendeeTotalCount, @NonNull View dividingLine) {
    this.rootView = rootView;
    this.attendeeId = attendeeId;
    this.attendeeMntCount = attendeeMntCount;
    this.attendeeName = attendeeName;
    this.attendeeTotalCount = attendeeTotalCount;
    this.dividingLine = dividingLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudioAttendeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true throws at addView; otherwise the parent only shapes the
   * row's layout params.
   */
  @NonNull
  public static ItemStudioAttendeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_studio_attendee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order ID, MntCount, name, total count, divider, and each one's ID is
   * recorded before it is tried.
   */
  @NonNull
  public static ItemStudioAttendeeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.attendeeId;
      TextView attendeeId = ViewBindings.findChildViewById(rootView, id);
      if (attendeeId == null) {
        break missingId;
      }

      id = R.id.attendeeMntCount;
      TextView attendeeMntCount = ViewBindings.findChildViewById(rootView, id);
      if (attendeeMntCount == null) {
        break missingId;
      }

      id = R.id.attendeeName;
      TextView attendeeName = ViewBindings.findChildViewById(rootView, id);
      if (attendeeName == null) {
        break missingId;
      }

      id = R.id.attendeeTotalCount;
      TextView attendeeTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (attendeeTotalCount == null) {
        break missingId;
      }

      id = R.id.dividingLine;
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      // Every argument here passed its null check, so each public field of the result is non-null;
      // the root cast is the only unchecked step.
      return new ItemStudioAttendeeBinding((LinearLayout) rootView, attendeeId, attendeeMntCount,
          attendeeName, attendeeTotalCount, dividingLine);
    }
    // If attendeeName and dividingLine are both absent, the block is left at attendeeName, so only
    // that name is reported until it is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
