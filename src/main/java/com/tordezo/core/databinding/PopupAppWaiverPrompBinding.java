/*
 * Gives typed, non-null handles to the views of the popup_app_waiver_promp layout. inflate builds
 * the view tree and sends the root to bind. bind looks up five children by id in a fixed order and
 * treats the root itself as creditCardFormLayout. A missing child ends binding with a
 * NullPointerException naming its resource. Otherwise the private constructor keeps all
 * references, with getRoot returning the root LinearLayout.
 */
package com.tordezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.core.R;

public final class PopupAppWaiverPrompBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closePopup;

  /**
   * Same object as the root; bind assigns it by casting rootView rather than searching for a
   * child.
   */
  @NonNull
  public final LinearLayout creditCardFormLayout;

  @NonNull
  public final MaterialButton savePaymentButton;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvOops;

  @NonNull
  public final TextView tvPastDue;

  /**
   * Private, so every instance comes from bind with all fields already checked non-null.
   */
  private PopupAppWaiverPrompBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closePopup, @NonNull LinearLayout creditCardFormLayout,
      @NonNull MaterialButton savePaymentButton, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvOops, @NonNull TextView tvPastDue) {
    this.rootView = rootView;
    this.closePopup = closePopup;
    this.creditCardFormLayout = creditCardFormLayout;
    this.savePaymentButton = savePaymentButton;
    this.tvErrorMsg = tvErrorMsg;
    this.tvOops = tvOops;
    this.tvPastDue = tvPastDue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAppWaiverPrompBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root is unparented.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAppWaiverPrompBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root rather than parent; addView below
    // runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_app_waiver_promp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAppWaiverPrompBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its resource id.
    int id;
    missingId: {
      id = R.id.closePopup;
      // The found view is cast to ImageView; a view of another class with this id throws
      // ClassCastException here.
      ImageView closePopup = ViewBindings.findChildViewById(rootView, id);
      if (closePopup == null) {
        break missingId;
      }

      // Uses no lookup and leaves id unchanged, so a later failure still reports its own id; a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout creditCardFormLayout = (LinearLayout) rootView;

      id = R.id.savePaymentButton;
      MaterialButton savePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (savePaymentButton == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tvOops;
      TextView tvOops = ViewBindings.findChildViewById(rootView, id);
      if (tvOops == null) {
        break missingId;
      }

      id = R.id.tvPastDue;
      TextView tvPastDue = ViewBindings.findChildViewById(rootView, id);
      if (tvPastDue == null) {
        break missingId;
      }

      return new PopupAppWaiverPrompBinding((LinearLayout) rootView, closePopup,
          creditCardFormLayout, savePaymentButton, tvErrorMsg, tvOops, tvPastDue);
    }
    // id names the lookup that broke out; if closePopup is missing, binding stops at the first
    // step and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
