/*
 * Gives typed access to the views of the fragment_cancel_freeze layout, whose root is a
 * ScrollView. inflate builds the tree from R.layout.fragment_cancel_freeze and passes its root to
 * bind. bind looks up nine required children by ID and passes them to the private constructor. If
 * any lookup fails, bind throws NullPointerException naming the first missing ID. No included
 * sections are bound here, so every field refers directly to a widget.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

public final class FragmentCancelFreezeBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ScrollView there, and returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton cancelYourPlanButton;

  @NonNull
  public final LinearLayout cancelYourPlanLayout;

  @NonNull
  public final TextView cancellationFeeBlurb;

  @NonNull
  public final TextView delinquentPaymentPauseCancelBlurb;

  @NonNull
  public final TextView memberLoyaltyPhoneNumberButton;

  @NonNull
  public final TextView pauseYourPlanBlurb;

  @NonNull
  public final MaterialButton pauseYourPlanButton;

  @NonNull
  public final TextView pausingFee;

  @NonNull
  public final TextView supportEmailButton;

  private FragmentCancelFreezeBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton cancelYourPlanButton,
      @NonNull LinearLayout cancelYourPlanLayout, @NonNull TextView cancellationFeeBlurb,
      @NonNull TextView delinquentPaymentPauseCancelBlurb,
      @NonNull TextView memberLoyaltyPhoneNumberButton, @NonNull TextView pauseYourPlanBlurb,
      @NonNull MaterialButton pauseYourPlanButton, @NonNull TextView pausingFee,
      @NonNull TextView supportEmailButton) {
    this.rootView = rootView;
    this.cancelYourPlanButton = cancelYourPlanButton;
    this.cancelYourPlanLayout = cancelYourPlanLayout;
    this.cancellationFeeBlurb = cancellationFeeBlurb;
    this.delinquentPaymentPauseCancelBlurb = delinquentPaymentPauseCancelBlurb;
    this.memberLoyaltyPhoneNumberButton = memberLoyaltyPhoneNumberButton;
    this.pauseYourPlanBlurb = pauseYourPlanBlurb;
    this.pauseYourPlanButton = pauseYourPlanButton;
    this.pausingFee = pausingFee;
    this.supportEmailButton = supportEmailButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Covariant override of ViewBinding.getRoot, so callers get the ScrollView without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentCancelFreezeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, the same as calling the three-argument
    // overload with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelFreezeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root; a non-null
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_cancel_freeze, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelFreezeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block with id holding the ID just tried; only a full
    // run of successful lookups reaches the return.
    missingId: {
      id = R.id.cancel_your_plan_button;
      // The assignment to MaterialButton is cast-checked, so a plain view under this ID throws
      // ClassCastException instead of yielding null.
      MaterialButton cancelYourPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelYourPlanButton == null) {
        break missingId;
      }

      id = R.id.cancel_your_plan_layout;
      LinearLayout cancelYourPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelYourPlanLayout == null) {
        break missingId;
      }

      id = R.id.cancellation_fee_blurb;
      TextView cancellationFeeBlurb = ViewBindings.findChildViewById(rootView, id);
      if (cancellationFeeBlurb == null) {
        break missingId;
      }

      id = R.id.delinquent_payment_pause_cancel_blurb;
      TextView delinquentPaymentPauseCancelBlurb = ViewBindings.findChildViewById(rootView, id);
      if (delinquentPaymentPauseCancelBlurb == null) {
        break missingId;
      }

      id = R.id.member_loyalty_phone_number_button;
      TextView memberLoyaltyPhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (memberLoyaltyPhoneNumberButton == null) {
        break missingId;
      }

      id = R.id.pause_your_plan_blurb;
      TextView pauseYourPlanBlurb = ViewBindings.findChildViewById(rootView, id);
      if (pauseYourPlanBlurb == null) {
        break missingId;
      }

      id = R.id.pause_your_plan_button;
      MaterialButton pauseYourPlanButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseYourPlanButton == null) {
        break missingId;
      }

      id = R.id.pausing_fee;
      TextView pausingFee = ViewBindings.findChildViewById(rootView, id);
      if (pausingFee == null) {
        break missingId;
      }

      id = R.id.support_email_button;
      TextView supportEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (supportEmailButton == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root fails this cast even after all nine children
      // were found.
      return new FragmentCancelFreezeBinding((ScrollView) rootView, cancelYourPlanButton,
          cancelYourPlanLayout, cancellationFeeBlurb, delinquentPaymentPauseCancelBlurb,
          memberLoyaltyPhoneNumberButton, pauseYourPlanBlurb, pauseYourPlanButton, pausingFee,
          supportEmailButton);
    }
    // For example, if pausing_fee is missing, id is R.id.pausing_fee and the message ends with its
    // package:id/pausing_fee resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
