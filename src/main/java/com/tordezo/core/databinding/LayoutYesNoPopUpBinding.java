/*
 * Gives typed, non-null handles to the views of the layout_yes_no_pop_up layout: two buttons and
 * three labels. The inflate overloads create the tree and hand its root to bind. bind finds each
 * child by id in order and builds the binding. The first missing child stops binding with a
 * NullPointerException naming it. Unlike the item bindings, no field aliases the root; the root
 * LinearLayout is reachable only through getRoot.
 */
package com.tordezo.core.databinding;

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
import com.tordezo.core.R;

public final class LayoutYesNoPopUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialButton keepButton;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView pausingFee;

  @NonNull
  public final TextView titleLabel;

  /**
   * Called only from bind, after all five children have been found non-null.
   */
  private LayoutYesNoPopUpBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton deleteButton, @NonNull MaterialButton keepButton,
      @NonNull TextView messageLabel, @NonNull TextView pausingFee, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.keepButton = keepButton;
    this.messageLabel = messageLabel;
    this.pausingFee = pausingFee;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYesNoPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller decides where getRoot() is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutYesNoPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the pop-up's own root, which bind needs; parent is
    // used only for layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_yes_no_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutYesNoPopUpBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its resource id.
    int id;
    missingId: {
      id = R.id.delete_button;
      // A child with this id that is not a MaterialButton makes the implicit cast throw
      // ClassCastException instead of yielding null.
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

      id = R.id.pausing_fee;
      TextView pausingFee = ViewBindings.findChildViewById(rootView, id);
      if (pausingFee == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a missing child is reported before a
      // wrong root type would be.
      return new LayoutYesNoPopUpBinding((LinearLayout) rootView, deleteButton, keepButton,
          messageLabel, pausingFee, titleLabel);
    }
    // id still holds the failed lookup; for example, if only title_label is absent, four lookups
    // succeed and this line names title_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
