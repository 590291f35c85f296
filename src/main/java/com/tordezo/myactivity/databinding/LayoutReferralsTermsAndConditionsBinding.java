/*
 * Holds typed references into the referral terms-and-conditions layout: a title, the waiver text
 * and two buttons, with the root LinearLayout also exposed as container. The inflate overloads
 * produce the root and defer to bind. bind checks four child ids in turn and throws
 * NullPointerException naming the first one absent.
 */
package com.tordezo.myactivity.databinding;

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
import com.tordezo.myactivity.R;

public final class LayoutReferralsTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton closeTermsAndConditionsButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView referralsWaiverText;

  @NonNull
  public final TextView referralsWaiverTitle;

  @NonNull
  public final MaterialButton savePaymentButton;

  private LayoutReferralsTermsAndConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton closeTermsAndConditionsButton, @NonNull LinearLayout container,
      @NonNull TextView referralsWaiverText, @NonNull TextView referralsWaiverTitle,
      @NonNull MaterialButton savePaymentButton) {
    this.rootView = rootView;
    this.closeTermsAndConditionsButton = closeTermsAndConditionsButton;
    this.container = container;
    this.referralsWaiverText = referralsWaiverText;
    this.referralsWaiverTitle = referralsWaiverTitle;
    this.savePaymentButton = savePaymentButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReferralsTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReferralsTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; with a parent given,
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_referrals_terms_and_conditions, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReferralsTermsAndConditionsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so that the exception after the block can name it.
    int id;
    // Leaving this block by break skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.closeTermsAndConditionsButton;
      MaterialButton closeTermsAndConditionsButton = ViewBindings.findChildViewById(rootView, id);
      if (closeTermsAndConditionsButton == null) {
        break missingId;
      }

      // container is the root itself. A root that is not a LinearLayout throws ClassCastException
      // here, before the later ids are checked, so a FrameLayout root fails with that exception
      // even if waiver views are missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.referrals_waiver_text;
      TextView referralsWaiverText = ViewBindings.findChildViewById(rootView, id);
      if (referralsWaiverText == null) {
        break missingId;
      }

      id = R.id.referrals_waiver_title;
      TextView referralsWaiverTitle = ViewBindings.findChildViewById(rootView, id);
      if (referralsWaiverTitle == null) {
        break missingId;
      }

      id = R.id.savePaymentButton;
      MaterialButton savePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (savePaymentButton == null) {
        break missingId;
      }

      return new LayoutReferralsTermsAndConditionsBinding((LinearLayout) rootView,
          closeTermsAndConditionsButton, container, referralsWaiverText, referralsWaiverTitle,
          savePaymentButton);
    }
    // With savePaymentButton missing, id still holds its value and the message ends in
    // id/savePaymentButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
