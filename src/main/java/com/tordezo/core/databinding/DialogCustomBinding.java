/*
 * Binds the general-purpose custom dialog layout: two MaterialButtons and five text views,
 * covering a title, main and secondary messages, and a phone number with its caption, under a
 * LinearLayout root. inflate creates the tree and delegates to bind, which checks all seven
 * children in order and throws a NullPointerException naming the first absent one. The binding is
 * built only after all seven are found.
 */
package com.tordezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.core.R;

public final class DialogCustomBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayout, the top of the inflated dialog layout.
   */
  private final LinearLayout rootView;

  public final MaterialButton cancelButton;

  public final TextView message;

  /**
   * phoneNumber and phoneNumberTitle are separate views, so the number and its caption can be set
   * or hidden independently.
   */
  public final TextView phoneNumber;

  public final TextView phoneNumberTitle;

  public final MaterialButton popupActionButton;

  public final TextView secondaryMessage;

  public final TextView title;

  private DialogCustomBinding(LinearLayout rootView,
      MaterialButton cancelButton, TextView message,
      TextView phoneNumber, TextView phoneNumberTitle,
      MaterialButton popupActionButton, TextView secondaryMessage,
      TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.message = message;
    this.phoneNumber = phoneNumber;
    this.phoneNumberTitle = phoneNumberTitle;
    this.popupActionButton = popupActionButton;
    this.secondaryMessage = secondaryMessage;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogCustomBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  public static DialogCustomBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; attaching, when asked
    // for, is done by addView afterwards.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCustomBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The id is cancel_Button with a capital B, a different resource from cancel_button in the
      // other bindings, so the layout must use this exact spelling.
      id = R.id.cancel_Button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_title;
      TextView phoneNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTitle == null) {
        break missingId;
      }

      id = R.id.popup_action_button;
      MaterialButton popupActionButton = ViewBindings.findChildViewById(rootView, id);
      if (popupActionButton == null) {
        break missingId;
      }

      id = R.id.secondary_message;
      TextView secondaryMessage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryMessage == null) {
        break missingId;
      }

      // title is the last view checked, so it is reported missing only when the other six were all
      // found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and all seven fields are non-null once this
      // constructor runs.
      return new DialogCustomBinding((LinearLayout) rootView, cancelButton, message, phoneNumber,
          phoneNumberTitle, popupActionButton, secondaryMessage, title);
    }
    // id still holds the failed lookup, for example R.id.phone_number if that view is absent, and
    // its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
