/*
 * Binds the fragment_referral_terms_and_conditions layout, which has a NestedScrollView root, to
 * typed fields. Both inflate overloads build the view tree and pass it to bind. bind finds the one
 * included child by id and wraps it in its own LayoutReferralsTermsAndConditionsBinding. If that
 * child is absent, bind throws a NullPointerException naming the id.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.myactivity.R;

public final class FragmentReferralTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LayoutReferralsTermsAndConditionsBinding termsAndConditionsPage;

  private FragmentReferralTermsAndConditionsBinding(@NonNull NestedScrollView rootView,
      @NonNull LayoutReferralsTermsAndConditionsBinding termsAndConditionsPage) {
    this.rootView = rootView;
    this.termsAndConditionsPage = termsAndConditionsPage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralTermsAndConditionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralTermsAndConditionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so parent only supplies layout parameters and
    // the returned view is this layout's root rather than parent. Passing true with a null parent
    // reaches addView on null and throws.
    View root = inflater.inflate(R.layout.fragment_referral_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralTermsAndConditionsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before the lookup, so a break leaves id holding the missing view's
    // id for the message after the block.
    missingId: {
      id = R.id.termsAndConditionsPage;
      View termsAndConditionsPage = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsPage == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and can throw for an id of its
      // own.
      LayoutReferralsTermsAndConditionsBinding binding_termsAndConditionsPage = LayoutReferralsTermsAndConditionsBinding.bind(termsAndConditionsPage);

      // The cast throws ClassCastException if rootView is not a NestedScrollView; the id check
      // above does not test the root's type.
      return new FragmentReferralTermsAndConditionsBinding((NestedScrollView) rootView, binding_termsAndConditionsPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
