/*
 * Wraps the inflated referral enrollment layout and gives typed references to its sections, text
 * views and two buttons. Callers either inflate the layout through an inflate overload or pass an
 * existing root to bind. Both routes end in bind, which looks up each required child by id and
 * throws if one is absent; only when every child is found does it build one holder with final
 * fields. The root must be a LinearLayout, because bind casts it and exposes it both through
 * getRoot and as the container field.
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

public final class LayoutReferralsEnrollmentBinding implements ViewBinding {
  /**
   * Same object as container; getRoot returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout amountDownSection;

  /**
   * Not found by id: bind fills this with the root view itself, so container and getRoot refer to
   * one LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout creditSection;

  @NonNull
  public final MaterialButton enrollNowButton;

  @NonNull
  public final LinearLayout enrollmentSection;

  @NonNull
  public final TextView referralBenefitsDescription;

  @NonNull
  public final TextView referralBonusTextView;

  @NonNull
  public final TextView referralCreditAmountTextView;

  @NonNull
  public final TextView referralDownAmountTextView;

  @NonNull
  public final TextView referralStudioBonusTextView;

  @NonNull
  public final TextView referralsRulesText;

  @NonNull
  public final MaterialButton viewLegalAgreement;

  /**
   * Private, so instances come only from bind, after every reference has been checked for
   * presence.
   */
  private LayoutReferralsEnrollmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout amountDownSection, @NonNull LinearLayout container,
      @NonNull LinearLayout creditSection, @NonNull MaterialButton enrollNowButton,
      @NonNull LinearLayout enrollmentSection, @NonNull TextView referralBenefitsDescription,
      @NonNull TextView referralBonusTextView, @NonNull TextView referralCreditAmountTextView,
      @NonNull TextView referralDownAmountTextView, @NonNull TextView referralStudioBonusTextView,
      @NonNull TextView referralsRulesText, @NonNull MaterialButton viewLegalAgreement) {
    this.rootView = rootView;
    this.amountDownSection = amountDownSection;
    this.container = container;
    this.creditSection = creditSection;
    this.enrollNowButton = enrollNowButton;
    this.enrollmentSection = enrollmentSection;
    this.referralBenefitsDescription = referralBenefitsDescription;
    this.referralBonusTextView = referralBonusTextView;
    this.referralCreditAmountTextView = referralCreditAmountTextView;
    this.referralDownAmountTextView = referralDownAmountTextView;
    this.referralStudioBonusTextView = referralStudioBonusTextView;
    this.referralsRulesText = referralsRulesText;
    this.viewLegalAgreement = viewLegalAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and stays detached;
   * same as inflate(inflater, null, false).
   */
  @NonNull
  public static LayoutReferralsEnrollmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReferralsEnrollmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true inflate would return the parent
    // rather than the layout root, and bind would then search the wrong view; the parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.layout_referrals_enrollment, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReferralsEnrollmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that when the labeled block is left early it
    // still names the view that was not found.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the exception
    // below; reaching the end returns the finished binding.
    missingId: {
      id = R.id.amountDownSection;
      // Assigning the generic result to a LinearLayout means a view of another class under this id
      // fails with ClassCastException rather than coming back null.
      LinearLayout amountDownSection = ViewBindings.findChildViewById(rootView, id);
      if (amountDownSection == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; no id is checked for this
      // field.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.creditSection;
      LinearLayout creditSection = ViewBindings.findChildViewById(rootView, id);
      if (creditSection == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss, so only one id is reported; if
      // both enrollNowButton and view_legal_agreement are absent, the message names
      // enrollNowButton.
      id = R.id.enrollNowButton;
      MaterialButton enrollNowButton = ViewBindings.findChildViewById(rootView, id);
      if (enrollNowButton == null) {
        break missingId;
      }

      id = R.id.enrollmentSection;
      LinearLayout enrollmentSection = ViewBindings.findChildViewById(rootView, id);
      if (enrollmentSection == null) {
        break missingId;
      }

      id = R.id.referral_benefits_description;
      TextView referralBenefitsDescription = ViewBindings.findChildViewById(rootView, id);
      if (referralBenefitsDescription == null) {
        break missingId;
      }

      id = R.id.referral_bonus_textView;
      TextView referralBonusTextView = ViewBindings.findChildViewById(rootView, id);
      if (referralBonusTextView == null) {
        break missingId;
      }

      id = R.id.referral_credit_amount_textView;
      TextView referralCreditAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (referralCreditAmountTextView == null) {
        break missingId;
      }

      id = R.id.referral_down_amount_textView;
      TextView referralDownAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (referralDownAmountTextView == null) {
        break missingId;
      }

      id = R.id.referral_studio_bonus_textView;
      TextView referralStudioBonusTextView = ViewBindings.findChildViewById(rootView, id);
      if (referralStudioBonusTextView == null) {
        break missingId;
      }

      id = R.id.referrals_rules_text;
      TextView referralsRulesText = ViewBindings.findChildViewById(rootView, id);
      if (referralsRulesText == null) {
        break missingId;
      }

      id = R.id.view_legal_agreement;
      MaterialButton viewLegalAgreement = ViewBindings.findChildViewById(rootView, id);
      if (viewLegalAgreement == null) {
        break missingId;
      }

      return new LayoutReferralsEnrollmentBinding((LinearLayout) rootView, amountDownSection,
          container, creditSection, enrollNowButton, enrollmentSection, referralBenefitsDescription,
          referralBonusTextView, referralCreditAmountTextView, referralDownAmountTextView,
          referralStudioBonusTextView, referralsRulesText, viewLegalAgreement);
    }
    // getResourceName turns the numeric id into its package:type/entry name; a missing
    // enrollNowButton gives a message ending in id/enrollNowButton.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than a dedicated type, so callers
    // catching by type must catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
