/*
 * Binds the pop_up_manage_kids layout, a LinearLayout with delete and keep buttons plus title and
 * message labels, to typed fields. The inflate overloads create the view tree and pass its root to
 * bind. bind checks the four views in a fixed order and either builds the binding or throws.
 * getRoot returns that same root, ready to be shown or added to a parent.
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

import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

public final class PopUpManageKidsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialButton keepButton;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView titleLabel;

  private PopUpManageKidsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton deleteButton, @NonNull MaterialButton keepButton,
      @NonNull TextView messageLabel, @NonNull TextView titleLabel) {
    this.rootView = rootView;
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
  public static PopUpManageKidsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpManageKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself; the root is added to parent only when asked, which
    // keeps the returned view the layout root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_up_manage_kids, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpManageKidsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run delete, keep, message, title; the first null breaks out with id still holding
    // that view's ID, which names it in the exception below.
    missingId: {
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

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException even after every child was found.
      return new PopUpManageKidsBinding((LinearLayout) rootView, deleteButton, keepButton,
          messageLabel, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into its full resource name for the message. Throwing
    // here means callers never get a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
