/*
 * Binds the popup_kidcare_success layout, a LinearLayout with a close button and one text view, to
 * typed fields. Either inflate method creates the tree and passes its root to bind, which requires
 * both views and throws naming the first absent one. A returned binding therefore always holds
 * non-null views, and getRoot gives the LinearLayout to show.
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

public final class PopupKidcareSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton closeKidcarePopup;

  @NonNull
  public final TextView textView;

  private PopupKidcareSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton closeKidcarePopup, @NonNull TextView textView) {
    this.rootView = rootView;
    this.closeKidcarePopup = closeKidcarePopup;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupKidcareSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupKidcareSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout root; the manual
    // addView runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_kidcare_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupKidcareSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The close button is checked before the text view, so if both are missing the exception names
    // close_kidcare_popup.
    missingId: {
      id = R.id.close_kidcare_popup;
      MaterialButton closeKidcarePopup = ViewBindings.findChildViewById(rootView, id);
      if (closeKidcarePopup == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PopupKidcareSuccessBinding((LinearLayout) rootView, closeKidcarePopup, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
