/*
 * Binds the popup_signature layout: a ScrollView root holding a ConstraintLayout container, a
 * message text view, a signature pad view and three Material buttons. inflate builds the view tree
 * and hands it to bind. bind looks up each child by id and constructs the instance only when all
 * six are present. Otherwise it throws with the missing view's resource name. The fields are
 * final, so a binding always refers to the views of the one tree it was built from.
 */
package com.tordezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.button.MaterialButton;
import com.tordezo.core.R;

public final class PopupSignatureBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from the id cancel_Button_kidcare_popup. Each field name is its id with underscores
   * removed and the letter after each one capitalised.
   */
  @NonNull
  public final MaterialButton cancelButtonKidcarePopup;

  @NonNull
  public final MaterialButton clearSignatureButtonPopup;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final TextView signatureMessage;

  /**
   * Found by id like any other child, so the layout must declare this view with the id
   * signature_pad and a SignaturePad type.
   */
  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final MaterialButton submitAndFinishButtonKidcarePopup;

  private PopupSignatureBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton cancelButtonKidcarePopup,
      @NonNull MaterialButton clearSignatureButtonPopup, @NonNull ConstraintLayout containerView,
      @NonNull TextView signatureMessage, @NonNull SignaturePad signaturePad,
      @NonNull MaterialButton submitAndFinishButtonKidcarePopup) {
    this.rootView = rootView;
    this.cancelButtonKidcarePopup = cancelButtonKidcarePopup;
    this.clearSignatureButtonPopup = clearSignatureButtonPopup;
    this.containerView = containerView;
    this.signatureMessage = signatureMessage;
    this.signaturePad = signaturePad;
    this.submitAndFinishButtonKidcarePopup = submitAndFinishButtonKidcarePopup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater create layout parameters for the ScrollView root, but
   * attachToRoot false keeps the return value the root itself. A null parent together with
   * attachToParent true fails at addView.
   */
  @NonNull
  public static PopupSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSignatureBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first missing one.
    int id;
    // The six lookups run in declaration order and each sets id first, so a layout missing both
    // containerView and signature_pad reports containerView.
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
      ConstraintLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.signatureMessage;
      TextView signatureMessage = ViewBindings.findChildViewById(rootView, id);
      if (signatureMessage == null) {
        break missingId;
      }

      id = R.id.signature_pad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.submitAndFinishButton_kidcare_popup;
      MaterialButton submitAndFinishButtonKidcarePopup = ViewBindings.findChildViewById(rootView, id);
      if (submitAndFinishButtonKidcarePopup == null) {
        break missingId;
      }

      // The ScrollView cast comes last, after every child lookup has succeeded, so a root of
      // another type throws ClassCastException rather than the missing-view error.
      return new PopupSignatureBinding((ScrollView) rootView, cancelButtonKidcarePopup,
          clearSignatureButtonPopup, containerView, signatureMessage, signaturePad,
          submitAndFinishButtonKidcarePopup);
    }
    // getResourceName maps the int id back to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
