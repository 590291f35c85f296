/*
 * Holds typed references into the fragment_referrals layout: a LinearLayout root, a progress bar,
 * a content layout and three included sub-layouts, each wrapped in its own binding. The inflate
 * overloads create the tree and pass it to bind, and bind can also be called on a view that is
 * already inflated. bind resolves the views in a fixed order and stops at the first missing one,
 * throwing a NullPointerException that names its resource. The nested bind calls can also throw
 * for views missing inside the included layouts.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.myactivity.R;

public final class FragmentReferralsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view: bind takes it from rootView by a cast, not by an id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout referralContentLinearLayout;

  @NonNull
  public final LayoutReferralsEnrollmentBinding referralsEnrollmentPage;

  @NonNull
  public final LayoutReferralsOverviewBinding referralsPage;

  @NonNull
  public final LayoutReferralsTermsAndConditionsBinding termsAndConditionsPage;

  private FragmentReferralsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout referralContentLinearLayout,
      @NonNull LayoutReferralsEnrollmentBinding referralsEnrollmentPage,
      @NonNull LayoutReferralsOverviewBinding referralsPage,
      @NonNull LayoutReferralsTermsAndConditionsBinding termsAndConditionsPage) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.referralContentLinearLayout = referralContentLinearLayout;
    this.referralsEnrollmentPage = referralsEnrollmentPage;
    this.referralsPage = referralsPage;
    this.termsAndConditionsPage = termsAndConditionsPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no parent layout parameters and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater; the root is added below only on request,
    // and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_referrals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id check, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The order of the lookups decides which id is reported when several views are absent: the
      // first missing one in this sequence wins. For example, if both this layout and
      // referralsPage are absent, the message names referral_content_linear_layout.
      id = R.id.referral_content_linear_layout;
      LinearLayout referralContentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (referralContentLinearLayout == null) {
        break missingId;
      }

      id = R.id.referralsEnrollmentPage;
      View referralsEnrollmentPage = ViewBindings.findChildViewById(rootView, id);
      if (referralsEnrollmentPage == null) {
        break missingId;
      }
      // Wraps the included layout's root view; that binding's bind runs now, so its own missing
      // children are reported before the later lookups here.
      LayoutReferralsEnrollmentBinding binding_referralsEnrollmentPage = LayoutReferralsEnrollmentBinding.bind(referralsEnrollmentPage);

      id = R.id.referralsPage;
      View referralsPage = ViewBindings.findChildViewById(rootView, id);
      if (referralsPage == null) {
        break missingId;
      }
      LayoutReferralsOverviewBinding binding_referralsPage = LayoutReferralsOverviewBinding.bind(referralsPage);

      id = R.id.termsAndConditionsPage;
      View termsAndConditionsPage = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsPage == null) {
        break missingId;
      }
      LayoutReferralsTermsAndConditionsBinding binding_termsAndConditionsPage = LayoutReferralsTermsAndConditionsBinding.bind(termsAndConditionsPage);

      return new FragmentReferralsBinding((LinearLayout) rootView, container, progressBar,
          referralContentLinearLayout, binding_referralsEnrollmentPage, binding_referralsPage,
          binding_termsAndConditionsPage);
    }
    // Reached only through a break; getResourceName turns the integer id into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
