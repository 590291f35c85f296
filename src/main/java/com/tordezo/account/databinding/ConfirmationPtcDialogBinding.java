/*
 * Gives typed access to the views of the confirmation_ptc_dialog layout so callers don't have to
 * look each one up. Either inflate overload loads the layout and passes its root to bind. bind
 * finds fourteen child views by id and builds an instance only if every one is present; otherwise
 * it throws, naming the first id it could not find. All fields are final and set once in the
 * private constructor, so one instance always refers to a single inflated view tree.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.tordezo.account.R;

public final class ConfirmationPtcDialogBinding implements ViewBinding {
  /**
   * Top-level view of the layout: the view handed to bind, cast to ConstraintLayout. It is not
   * itself looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addToCalendar;

  @NonNull
  public final View bottomDivisor;

  @NonNull
  public final MaterialTextView dateAndTime;

  @NonNull
  public final MaterialTextView dateAndTimeHint;

  @NonNull
  public final MaterialButton done;

  @NonNull
  public final MaterialTextView header;

  @NonNull
  public final MaterialTextView location;

  @NonNull
  public final MaterialTextView locationHint;

  @NonNull
  public final MaterialTextView notes;

  @NonNull
  public final MaterialTextView notesHint;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final View redLine;

  @NonNull
  public final MaterialTextView subHeader;

  @NonNull
  public final View topDivisor;

  /**
   * Private, so instances come only from bind, which makes sure every argument was found under the
   * same root.
   */
  private ConfirmationPtcDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addToCalendar, @NonNull View bottomDivisor,
      @NonNull MaterialTextView dateAndTime, @NonNull MaterialTextView dateAndTimeHint,
      @NonNull MaterialButton done, @NonNull MaterialTextView header,
      @NonNull MaterialTextView location, @NonNull MaterialTextView locationHint,
      @NonNull MaterialTextView notes, @NonNull MaterialTextView notesHint,
      @NonNull ProgressBar progress, @NonNull View redLine, @NonNull MaterialTextView subHeader,
      @NonNull View topDivisor) {
    this.rootView = rootView;
    this.addToCalendar = addToCalendar;
    this.bottomDivisor = bottomDivisor;
    this.dateAndTime = dateAndTime;
    this.dateAndTimeHint = dateAndTimeHint;
    this.done = done;
    this.header = header;
    this.location = location;
    this.locationHint = locationHint;
    this.notes = notes;
    this.notesHint = notesHint;
    this.progress = progress;
    this.redLine = redLine;
    this.subHeader = subHeader;
    this.topDivisor = topDivisor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationPtcDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the layout's root are not applied until the
    // caller adds the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationPtcDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params for the root. Attaching is
    // always false here because with true the inflater would return parent instead of the new
    // root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.confirmation_ptc_dialog, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmationPtcDialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error message.
    int id;
    // Lookups run in the same order as the constructor arguments, so when several views are
    // missing only the first is reported. For example, with both header and notes absent, the
    // message names header's id.
    missingId: {
      id = R.id.addToCalendar;
      MaterialButton addToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendar == null) {
        break missingId;
      }

      id = R.id.bottomDivisor;
      View bottomDivisor = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivisor == null) {
        break missingId;
      }

      id = R.id.dateAndTime;
      MaterialTextView dateAndTime = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTime == null) {
        break missingId;
      }

      id = R.id.dateAndTimeHint;
      MaterialTextView dateAndTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (dateAndTimeHint == null) {
        break missingId;
      }

      id = R.id.done;
      MaterialButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.location;
      MaterialTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.locationHint;
      MaterialTextView locationHint = ViewBindings.findChildViewById(rootView, id);
      if (locationHint == null) {
        break missingId;
      }

      id = R.id.notes;
      MaterialTextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notesHint;
      MaterialTextView notesHint = ViewBindings.findChildViewById(rootView, id);
      if (notesHint == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.redLine;
      View redLine = ViewBindings.findChildViewById(rootView, id);
      if (redLine == null) {
        break missingId;
      }

      id = R.id.subHeader;
      MaterialTextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      id = R.id.topDivisor;
      View topDivisor = ViewBindings.findChildViewById(rootView, id);
      if (topDivisor == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ConfirmationPtcDialogBinding((ConstraintLayout) rootView, addToCalendar,
          bottomDivisor, dateAndTime, dateAndTimeHint, done, header, location, locationHint, notes,
          notesHint, progress, redLine, subHeader, topDivisor);
    }
    // Turns the numeric id into its package:type/entry resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
