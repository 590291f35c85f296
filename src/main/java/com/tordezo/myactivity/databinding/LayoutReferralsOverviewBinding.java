/*
 * Binds the referrals overview layout: copy and share buttons, link and credit text views, a
 * history section with a RecyclerView and a navigation button, plus a few views with plain names.
 * The inflate overloads turn the layout resource into views and delegate to bind. bind resolves
 * thirteen children by id in a fixed sequence, remembers which id it is on, and throws on the
 * first miss; only when all are found does it build the holder. No field here aliases the root,
 * which is reachable only through getRoot.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.myactivity.R;

public final class LayoutReferralsOverviewBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind requires it to be a LinearLayout, and no public field refers
   * to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton referralFragmentCopyButton;

  @NonNull
  public final MaterialButton referralFragmentShareLinkButton;

  @NonNull
  public final TextView referralLinkTextField;

  @NonNull
  public final TextView referralsAppliedCreditTextview;

  @NonNull
  public final LinearLayout referralsHistorySection;

  /**
   * Only located here; this class sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView referralsList;

  @NonNull
  public final MaterialButton referralsNavigateToHistoryButton;

  @NonNull
  public final TextView referralsPendingCreditTextview;

  @NonNull
  public final TextView referralsTextviewPending;

  @NonNull
  public final TextView referralsTextviewTotal;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * Typed as plain View, so bind accepts any view class under this id; only its presence is
   * checked.
   */
  @NonNull
  public final View view;

  /**
   * Private, so the only way to get an instance is through bind with every child already resolved.
   */
  private LayoutReferralsOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton referralFragmentCopyButton,
      @NonNull MaterialButton referralFragmentShareLinkButton,
      @NonNull TextView referralLinkTextField, @NonNull TextView referralsAppliedCreditTextview,
      @NonNull LinearLayout referralsHistorySection, @NonNull RecyclerView referralsList,
      @NonNull MaterialButton referralsNavigateToHistoryButton,
      @NonNull TextView referralsPendingCreditTextview, @NonNull TextView referralsTextviewPending,
      @NonNull TextView referralsTextviewTotal, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull View view) {
    this.rootView = rootView;
    this.referralFragmentCopyButton = referralFragmentCopyButton;
    this.referralFragmentShareLinkButton = referralFragmentShareLinkButton;
    this.referralLinkTextField = referralLinkTextField;
    this.referralsAppliedCreditTextview = referralsAppliedCreditTextview;
    this.referralsHistorySection = referralsHistorySection;
    this.referralsList = referralsList;
    this.referralsNavigateToHistoryButton = referralsNavigateToHistoryButton;
    this.referralsPendingCreditTextview = referralsPendingCreditTextview;
    this.referralsTextviewPending = referralsTextviewPending;
    this.referralsTextviewTotal = referralsTextviewTotal;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the returned root has no layout params from a
   * container.
   */
  @NonNull
  public static LayoutReferralsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReferralsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true inflate returns the parent, not the layout root
    // that bind must search; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_referrals_overview, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReferralsOverviewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after an early break, it still holds the id that failed.
    int id;
    // A break from this labeled block jumps past the return to the exception at the end.
    missingId: {
      id = R.id.referral_fragment_copy_button;
      // The generic result is cast on assignment, so a view of the wrong class under this id
      // raises ClassCastException instead of taking the missing-id path.
      MaterialButton referralFragmentCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (referralFragmentCopyButton == null) {
        break missingId;
      }

      id = R.id.referral_fragment_share_link_button;
      MaterialButton referralFragmentShareLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (referralFragmentShareLinkButton == null) {
        break missingId;
      }

      id = R.id.referralLinkTextField;
      TextView referralLinkTextField = ViewBindings.findChildViewById(rootView, id);
      if (referralLinkTextField == null) {
        break missingId;
      }

      id = R.id.referrals_applied_credit_textview;
      TextView referralsAppliedCreditTextview = ViewBindings.findChildViewById(rootView, id);
      if (referralsAppliedCreditTextview == null) {
        break missingId;
      }

      id = R.id.referralsHistorySection;
      LinearLayout referralsHistorySection = ViewBindings.findChildViewById(rootView, id);
      if (referralsHistorySection == null) {
        break missingId;
      }

      id = R.id.referrals_list;
      // A view under referrals_list that is not a RecyclerView fails here with ClassCastException.
      RecyclerView referralsList = ViewBindings.findChildViewById(rootView, id);
      if (referralsList == null) {
        break missingId;
      }

      id = R.id.referrals_navigate_to_history_button;
      MaterialButton referralsNavigateToHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (referralsNavigateToHistoryButton == null) {
        break missingId;
      }

      id = R.id.referrals_pending_credit_textview;
      TextView referralsPendingCreditTextview = ViewBindings.findChildViewById(rootView, id);
      if (referralsPendingCreditTextview == null) {
        break missingId;
      }

      id = R.id.referrals_textview_pending;
      TextView referralsTextviewPending = ViewBindings.findChildViewById(rootView, id);
      if (referralsTextviewPending == null) {
        break missingId;
      }

      id = R.id.referrals_textview_total;
      TextView referralsTextviewTotal = ViewBindings.findChildViewById(rootView, id);
      if (referralsTextviewTotal == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.view;
      // No class check beyond View, so any view under this id passes.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // root of the wrong type would throw ClassCastException.
      return new LayoutReferralsOverviewBinding((LinearLayout) rootView,
          referralFragmentCopyButton, referralFragmentShareLinkButton, referralLinkTextField,
          referralsAppliedCreditTextview, referralsHistorySection, referralsList,
          referralsNavigateToHistoryButton, referralsPendingCreditTextview,
          referralsTextviewPending, referralsTextviewTotal, textView5, textView6, view);
    }
    // Turns the int id back into its package:type/entry name; if referrals_list is missing, the
    // message ends in id/referrals_list.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException; the text carries the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
