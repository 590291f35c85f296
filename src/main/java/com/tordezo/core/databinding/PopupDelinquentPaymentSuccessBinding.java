/*
 * Binds the popup_delinquent_payment_success layout, a LinearLayout root holding a close icon and
 * two text views. It uses the same inflate-then-bind path as the payment form binding: inflate
 * creates the view tree, and bind resolves the children. bind builds the instance only when all of
 * them are present and otherwise throws with the missing view's resource name.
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

import com.tordezo.core.R;

public final class PopupDelinquentPaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closePopup;

  /**
   * Holds the same object as rootView, because bind assigns it from the root by cast.
   */
  @NonNull
  public final LinearLayout creditCardFormLayout;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvOops;

  private PopupDelinquentPaymentSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closePopup, @NonNull LinearLayout creditCardFormLayout,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvOops) {
    this.rootView = rootView;
    this.closePopup = closePopup;
    this.creditCardFormLayout = creditCardFormLayout;
    this.tvErrorMsg = tvErrorMsg;
    this.tvOops = tvOops;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDelinquentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false, so the layout root is returned and is added to parent only on
   * request; when attachToParent is true, parent must be non-null or addView throws.
   */
  @NonNull
  public static PopupDelinquentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_delinquent_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDelinquentPaymentSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first missing one.
    int id;
    // Each failed lookup breaks out with id still naming that view, so the code after the block
    // reports the first absent one in the order closePopup, tvErrorMsg, tvOops.
    missingId: {
      id = R.id.closePopup;
      ImageView closePopup = ViewBindings.findChildViewById(rootView, id);
      if (closePopup == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here,
      // before tvErrorMsg and tvOops are checked.
      LinearLayout creditCardFormLayout = (LinearLayout) rootView;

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

      return new PopupDelinquentPaymentSuccessBinding((LinearLayout) rootView, closePopup,
          creditCardFormLayout, tvErrorMsg, tvOops);
    }
    // Converts the id left over from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
