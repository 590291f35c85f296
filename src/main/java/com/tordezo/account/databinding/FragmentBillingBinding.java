/*
 * Gives typed access to the views of the fragment_billing layout, so callers reach each widget
 * through a field instead of a lookup by ID. Both inflate overloads build the view tree from
 * R.layout.fragment_billing and pass its root to bind. bind finds every required child by ID,
 * wraps the eight included sections in their own binding classes, and hands all of them to the
 * private constructor. A binding is created only when every lookup succeeds; otherwise bind throws
 * NullPointerException naming the first ID it could not find. Every field is final and set once,
 * so a binding always refers to the one view tree it was built from.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

/**
 * The constructor is private, so instances come only from bind; both inflate overloads also end in
 * bind.
 */
public final class FragmentBillingBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout there; it is kept private and exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBillingPaymentHeader;

  @NonNull
  public final TextView accountBillingYourNextBillingSubheader;

  @NonNull
  public final LayoutBillingAddonsBinding addonsSubview;

  @NonNull
  public final LinearLayout afterMonthlyBillTotalLayout;

  @NonNull
  public final TextView afterReferralCredit;

  @NonNull
  public final TextView afterReferralCreditAmount;

  @NonNull
  public final LinearLayout beforeMonthlyBillTotalLayout;

  @NonNull
  public final TextView beforeReferralCredit;

  @NonNull
  public final TextView beforeReferralCreditAmount;

  @NonNull
  public final LayoutBillingHelpBinding billingHelpSubsection;

  @NonNull
  public final LinearLayout billingLayout;

  @NonNull
  public final LayoutBillingFamilyBinding familyMembershipSubview;

  @NonNull
  public final TextView lineSeparator;

  /**
   * Declared as ComposeView, so bind fails if the view carrying this ID is of any other class.
   */
  @NonNull
  public final ComposeView linkedMemberInfoView;

  @NonNull
  public final LayoutBillingMembershipBinding membershipSubview;

  @NonNull
  public final TextView monthlyBillTotalField;

  @NonNull
  public final TextView monthlyDuesMembershipBillTotalSubheader;

  @NonNull
  public final TextView nextBillDueTotal;

  /**
   * Same binding type as thisMonthBillsSubview; the two are separate instances bound to different
   * views.
   */
  @NonNull
  public final LayoutBillingMonthlySectionBinding nextMonthBillsSubview;

  @NonNull
  public final TextView nextMonthHeader;

  @NonNull
  public final LayoutBillingPastdueSectionBinding overDuePaymentsSubview;

  @NonNull
  public final LayoutBillingPtSectionBinding personalTrainingBillsSubview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout referralCreditLayout;

  @NonNull
  public final TextView referralsCredit;

  @NonNull
  public final TextView referralsCreditAmount;

  @NonNull
  public final TextView referralsCreditDescription;

  @NonNull
  public final LayoutBillingMonthlySectionBinding thisMonthBillsSubview;

  @NonNull
  public final TextView todayDateHeader;

  @NonNull
  public final MaterialButton viewPaymentMethodButton;

  /**
   * Only stores the references; every lookup and check happens in bind, which is the only caller
   * shown.
   */
  private FragmentBillingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountBillingPaymentHeader,
      @NonNull TextView accountBillingYourNextBillingSubheader,
      @NonNull LayoutBillingAddonsBinding addonsSubview,
      @NonNull LinearLayout afterMonthlyBillTotalLayout, @NonNull TextView afterReferralCredit,
      @NonNull TextView afterReferralCreditAmount,
      @NonNull LinearLayout beforeMonthlyBillTotalLayout, @NonNull TextView beforeReferralCredit,
      @NonNull TextView beforeReferralCreditAmount,
      @NonNull LayoutBillingHelpBinding billingHelpSubsection,
      @NonNull LinearLayout billingLayout,
      @NonNull LayoutBillingFamilyBinding familyMembershipSubview,
      @NonNull TextView lineSeparator, @NonNull ComposeView linkedMemberInfoView,
      @NonNull LayoutBillingMembershipBinding membershipSubview,
      @NonNull TextView monthlyBillTotalField,
      @NonNull TextView monthlyDuesMembershipBillTotalSubheader, @NonNull TextView nextBillDueTotal,
      @NonNull LayoutBillingMonthlySectionBinding nextMonthBillsSubview,
      @NonNull TextView nextMonthHeader,
      @NonNull LayoutBillingPastdueSectionBinding overDuePaymentsSubview,
      @NonNull LayoutBillingPtSectionBinding personalTrainingBillsSubview,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout referralCreditLayout,
      @NonNull TextView referralsCredit, @NonNull TextView referralsCreditAmount,
      @NonNull TextView referralsCreditDescription,
      @NonNull LayoutBillingMonthlySectionBinding thisMonthBillsSubview,
      @NonNull TextView todayDateHeader, @NonNull MaterialButton viewPaymentMethodButton) {
    this.rootView = rootView;
    this.accountBillingPaymentHeader = accountBillingPaymentHeader;
    this.accountBillingYourNextBillingSubheader = accountBillingYourNextBillingSubheader;
    this.addonsSubview = addonsSubview;
    this.afterMonthlyBillTotalLayout = afterMonthlyBillTotalLayout;
    this.afterReferralCredit = afterReferralCredit;
    this.afterReferralCreditAmount = afterReferralCreditAmount;
    this.beforeMonthlyBillTotalLayout = beforeMonthlyBillTotalLayout;
    this.beforeReferralCredit = beforeReferralCredit;
    this.beforeReferralCreditAmount = beforeReferralCreditAmount;
    this.billingHelpSubsection = billingHelpSubsection;
    this.billingLayout = billingLayout;
    this.familyMembershipSubview = familyMembershipSubview;
    this.lineSeparator = lineSeparator;
    this.linkedMemberInfoView = linkedMemberInfoView;
    this.membershipSubview = membershipSubview;
    this.monthlyBillTotalField = monthlyBillTotalField;
    this.monthlyDuesMembershipBillTotalSubheader = monthlyDuesMembershipBillTotalSubheader;
    this.nextBillDueTotal = nextBillDueTotal;
    this.nextMonthBillsSubview = nextMonthBillsSubview;
    this.nextMonthHeader = nextMonthHeader;
    this.overDuePaymentsSubview = overDuePaymentsSubview;
    this.personalTrainingBillsSubview = personalTrainingBillsSubview;
    this.progressBar = progressBar;
    this.referralCreditLayout = referralCreditLayout;
    this.referralsCredit = referralsCredit;
    this.referralsCreditAmount = referralsCreditAmount;
    this.referralsCreditDescription = referralsCreditDescription;
    this.thisMonthBillsSubview = thisMonthBillsSubview;
    this.todayDateHeader = todayDateHeader;
    this.viewPaymentMethodButton = viewPaymentMethodButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, narrowed to LinearLayout through a covariant
    // override of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_ attributes
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent; a
    // non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_billing, parent, false);
    // Attaching after inflation keeps root pointing at the layout's root. parent must be non-null
    // when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBillingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried.
    // Control reaches the return inside the block only when all lookups succeed.
    missingId: {
      id = R.id.account_billing_payment_header;
      // Assigning the generic result to a typed variable adds a cast check, so a view of the wrong
      // class under this ID throws ClassCastException rather than yielding null.
      TextView accountBillingPaymentHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountBillingPaymentHeader == null) {
        break missingId;
      }

      id = R.id.account_billing_your_next_billing_subheader;
      TextView accountBillingYourNextBillingSubheader = ViewBindings.findChildViewById(rootView, id);
      if (accountBillingYourNextBillingSubheader == null) {
        break missingId;
      }

      id = R.id.addonsSubview;
      // Included sections are fetched as plain View and handed to their own binding's bind, which
      // looks up that section's children beneath this view.
      View addonsSubview = ViewBindings.findChildViewById(rootView, id);
      if (addonsSubview == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups here, so any failure inside it surfaces
      // before later IDs in this method are checked.
      LayoutBillingAddonsBinding binding_addonsSubview = LayoutBillingAddonsBinding.bind(addonsSubview);

      id = R.id.after_monthly_bill_total_layout;
      LinearLayout afterMonthlyBillTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterMonthlyBillTotalLayout == null) {
        break missingId;
      }

      id = R.id.after_referral_credit;
      TextView afterReferralCredit = ViewBindings.findChildViewById(rootView, id);
      if (afterReferralCredit == null) {
        break missingId;
      }

      id = R.id.after_referral_credit_amount;
      TextView afterReferralCreditAmount = ViewBindings.findChildViewById(rootView, id);
      if (afterReferralCreditAmount == null) {
        break missingId;
      }

      id = R.id.before_monthly_bill_total_layout;
      LinearLayout beforeMonthlyBillTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (beforeMonthlyBillTotalLayout == null) {
        break missingId;
      }

      id = R.id.before_referral_credit;
      TextView beforeReferralCredit = ViewBindings.findChildViewById(rootView, id);
      if (beforeReferralCredit == null) {
        break missingId;
      }

      id = R.id.before_referral_credit_amount;
      TextView beforeReferralCreditAmount = ViewBindings.findChildViewById(rootView, id);
      if (beforeReferralCreditAmount == null) {
        break missingId;
      }

      id = R.id.billing_help_subsection;
      View billingHelpSubsection = ViewBindings.findChildViewById(rootView, id);
      if (billingHelpSubsection == null) {
        break missingId;
      }
      LayoutBillingHelpBinding binding_billingHelpSubsection = LayoutBillingHelpBinding.bind(billingHelpSubsection);

      id = R.id.billingLayout;
      LinearLayout billingLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingLayout == null) {
        break missingId;
      }

      id = R.id.familyMembershipSubview;
      View familyMembershipSubview = ViewBindings.findChildViewById(rootView, id);
      if (familyMembershipSubview == null) {
        break missingId;
      }
      LayoutBillingFamilyBinding binding_familyMembershipSubview = LayoutBillingFamilyBinding.bind(familyMembershipSubview);

      id = R.id.lineSeparator;
      TextView lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.linkedMemberInfoView;
      // The declared type ComposeView is checked at this assignment, so a different view class
      // under linkedMemberInfoView fails here.
      ComposeView linkedMemberInfoView = ViewBindings.findChildViewById(rootView, id);
      if (linkedMemberInfoView == null) {
        break missingId;
      }

      id = R.id.membershipSubview;
      View membershipSubview = ViewBindings.findChildViewById(rootView, id);
      if (membershipSubview == null) {
        break missingId;
      }
      LayoutBillingMembershipBinding binding_membershipSubview = LayoutBillingMembershipBinding.bind(membershipSubview);

      id = R.id.monthly_bill_total_field;
      TextView monthlyBillTotalField = ViewBindings.findChildViewById(rootView, id);
      if (monthlyBillTotalField == null) {
        break missingId;
      }

      id = R.id.monthly_dues_membership_bill_total_subheader;
      TextView monthlyDuesMembershipBillTotalSubheader = ViewBindings.findChildViewById(rootView, id);
      if (monthlyDuesMembershipBillTotalSubheader == null) {
        break missingId;
      }

      id = R.id.next_bill_due_total;
      TextView nextBillDueTotal = ViewBindings.findChildViewById(rootView, id);
      if (nextBillDueTotal == null) {
        break missingId;
      }

      id = R.id.nextMonthBillsSubview;
      View nextMonthBillsSubview = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthBillsSubview == null) {
        break missingId;
      }
      // nextMonthBillsSubview and thisMonthBillsSubview use the same binding class but different
      // views, giving two independent instances.
      LayoutBillingMonthlySectionBinding binding_nextMonthBillsSubview = LayoutBillingMonthlySectionBinding.bind(nextMonthBillsSubview);

      id = R.id.next_month_header;
      TextView nextMonthHeader = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthHeader == null) {
        break missingId;
      }

      id = R.id.overDuePaymentsSubview;
      View overDuePaymentsSubview = ViewBindings.findChildViewById(rootView, id);
      if (overDuePaymentsSubview == null) {
        break missingId;
      }
      LayoutBillingPastdueSectionBinding binding_overDuePaymentsSubview = LayoutBillingPastdueSectionBinding.bind(overDuePaymentsSubview);

      id = R.id.personalTrainingBillsSubview;
      View personalTrainingBillsSubview = ViewBindings.findChildViewById(rootView, id);
      if (personalTrainingBillsSubview == null) {
        break missingId;
      }
      LayoutBillingPtSectionBinding binding_personalTrainingBillsSubview = LayoutBillingPtSectionBinding.bind(personalTrainingBillsSubview);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.referral_credit_layout;
      LinearLayout referralCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (referralCreditLayout == null) {
        break missingId;
      }

      id = R.id.referrals_credit;
      TextView referralsCredit = ViewBindings.findChildViewById(rootView, id);
      if (referralsCredit == null) {
        break missingId;
      }

      id = R.id.referrals_credit_amount;
      TextView referralsCreditAmount = ViewBindings.findChildViewById(rootView, id);
      if (referralsCreditAmount == null) {
        break missingId;
      }

      id = R.id.referrals_credit_description;
      TextView referralsCreditDescription = ViewBindings.findChildViewById(rootView, id);
      if (referralsCreditDescription == null) {
        break missingId;
      }

      id = R.id.thisMonthBillsSubview;
      View thisMonthBillsSubview = ViewBindings.findChildViewById(rootView, id);
      if (thisMonthBillsSubview == null) {
        break missingId;
      }
      // Second use of LayoutBillingMonthlySectionBinding, bound to the thisMonthBillsSubview view
      // rather than to nextMonthBillsSubview.
      LayoutBillingMonthlySectionBinding binding_thisMonthBillsSubview = LayoutBillingMonthlySectionBinding.bind(thisMonthBillsSubview);

      id = R.id.today_date_header;
      TextView todayDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (todayDateHeader == null) {
        break missingId;
      }

      id = R.id.viewPaymentMethodButton;
      MaterialButton viewPaymentMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentMethodButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException here even after every child was found.
      return new FragmentBillingBinding((LinearLayout) rootView, accountBillingPaymentHeader,
          accountBillingYourNextBillingSubheader, binding_addonsSubview,
          afterMonthlyBillTotalLayout, afterReferralCredit, afterReferralCreditAmount,
          beforeMonthlyBillTotalLayout, beforeReferralCredit, beforeReferralCreditAmount,
          binding_billingHelpSubsection, billingLayout, binding_familyMembershipSubview,
          lineSeparator, linkedMemberInfoView, binding_membershipSubview, monthlyBillTotalField,
          monthlyDuesMembershipBillTotalSubheader, nextBillDueTotal, binding_nextMonthBillsSubview,
          nextMonthHeader, binding_overDuePaymentsSubview, binding_personalTrainingBillsSubview,
          progressBar, referralCreditLayout, referralsCredit, referralsCreditAmount,
          referralsCreditDescription, binding_thisMonthBillsSubview, todayDateHeader,
          viewPaymentMethodButton);
    }
    // Reached only through a break. For example, if lineSeparator is absent, id is
    // R.id.lineSeparator and the message ends with its full resource name in
    // package:id/lineSeparator form.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, the same type a null dereference would give, but with the
    // missing ID in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
