/*
 * Binds the popup_kidcare_signature layout, whose root is a ScrollView, to typed fields for a
 * ConstraintLayout container, a SignaturePad and cancel, clear and submit buttons. The inflate
 * overloads build the tree and pass the root to bind. bind looks up the five views in order and
 * throws on the first one missing. getRoot returns the ScrollView, so callers show the whole
 * scrolling content, while containerView gives the inner layout.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

public final class PopupKidcareSignatureBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton cancelButtonKidcarePopup;

  @NonNull
  public final MaterialButton clearSignatureButtonPopup;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final MaterialButton submitAndFinishButtonKidcarePopup;

  private PopupKidcareSignatureBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton cancelButtonKidcarePopup,
      @NonNull MaterialButton clearSignatureButtonPopup, @NonNull ConstraintLayout containerView,
      @NonNull SignaturePad signaturePad,
      @NonNull MaterialButton submitAndFinishButtonKidcarePopup) {
    this.rootView = rootView;
    this.cancelButtonKidcarePopup = cancelButtonKidcarePopup;
    this.clearSignatureButtonPopup = clearSignatureButtonPopup;
    this.containerView = containerView;
    this.signaturePad = signaturePad;
    this.submitAndFinishButtonKidcarePopup = submitAndFinishButtonKidcarePopup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupKidcareSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupKidcareSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so the inflater returns the ScrollView itself;
    // attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_kidcare_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupKidcareSignatureBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its search, so a break leaves id on the missing view and the
    // message names it; if only signature_pad is absent, the first three lookups pass and the
    // fourth reports signature_pad.
    missingId: {
      id = R.id.cancel_Button_kidcare_popup;
      MaterialButton cancelButtonKidcarePopup = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonKidcarePopup == null) {
        break missingId;
      }

      id = R.id.clear_signature_button_popup;
      MaterialButton clearSignatureButtonPopup = ViewBindings.findChildViewById(rootView, id);
      if (clearSignatureButtonPopup == null) {
        break missingId;
      }

      id = R.id.containerView;
      // containerView is found as a descendant of the root, not taken from the root itself, so it
      // must exist inside the ScrollView.
      ConstraintLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.signature_pad;
      // The found view must really be a SignaturePad; a view of another type under this ID makes
      // the assignment throw ClassCastException rather than break out.
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.submitAndFinishButton_kidcare_popup;
      MaterialButton submitAndFinishButtonKidcarePopup = ViewBindings.findChildViewById(rootView, id);
      if (submitAndFinishButtonKidcarePopup == null) {
        break missingId;
      }

      // The cast needs a ScrollView root; a layout with another root type fails here even though
      // every child was found.
      return new PopupKidcareSignatureBinding((ScrollView) rootView, cancelButtonKidcarePopup,
          clearSignatureButtonPopup, containerView, signaturePad, submitAndFinishButtonKidcarePopup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
