/*
 * Binds the views of one inflated layout resource to typed final fields, several of them plain
 * View references with no narrower type. inflate builds the tree from the layout and passes its
 * root to bind. bind finds every required descendant by ID and either throws with the name of the
 * first missing ID or passes all of them to the private constructor. The root itself is taken by
 * casting the argument, not by a lookup. After construction, the instance only holds these fixed
 * references.
 */
package com.tordezo.addmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.addmember.R;

/**
 * Only bind creates instances, because the constructor is private, so each public field of a live
 * instance refers to a view that was found in the bound tree.
 */
public final class FragmentBillingInformationBinding implements ViewBinding {
  /**
   * Unlike the other fields this one is private and is exposed only through getRoot; it is the
   * cast argument given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton agreeButton;

  @NonNull
  public final TextView billingDet;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final MaterialButton cancelButton;

  /**
   * A ConstraintLayout found by ID below the root, so it is a different object from the root
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final TextView endTextView;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final RecyclerView recyclerPaymentMethodView;

  @NonNull
  public final RecyclerView rvBilledYearlyList;

  @NonNull
  public final RecyclerView rvLinkedMemberList;

  @NonNull
  public final RecyclerView rvOneTimeFeeMemberList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView startTextView;

  @NonNull
  public final TextView tvBilledMonthly;

  @NonNull
  public final TextView tvBilledYearly;

  @NonNull
  public final TextView tvBillingAccount;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvGrandTotal;

  @NonNull
  public final TextView tvGrandTotalPrice;

  @NonNull
  public final TextView tvLinkedMembershipDiscount;

  @NonNull
  public final TextView tvLinkedMembershipHeader;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvOnetimeFee;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvPlanPrice;

  @NonNull
  public final TextView tvSelectPayment;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalFee;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Declared as plain View because bind looks it up as View; callers get no widget-specific
   * methods without casting it themselves.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewParent;

  @NonNull
  public final View viewThree;

  @NonNull
  public final View viewTwo;

  /**
   * Plain field assignment in parameter order; the argument order in bind's return statement must
   * match this list exactly, because neighbouring parameters of the same type would be swapped
   * without any compile error.
   */
  private FragmentBillingInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton agreeButton, @NonNull TextView billingDet,
      @NonNull LinearLayout buttonsContainer, @NonNull MaterialButton cancelButton,
      @NonNull ConstraintLayout clParent, @NonNull TextView endTextView, @NonNull ImageView ivEnd,
      @NonNull ImageView ivStart, @NonNull RecyclerView recyclerPaymentMethodView,
      @NonNull RecyclerView rvBilledYearlyList, @NonNull RecyclerView rvLinkedMemberList,
      @NonNull RecyclerView rvOneTimeFeeMemberList, @NonNull NestedScrollView scrollView,
      @NonNull TextView startTextView, @NonNull TextView tvBilledMonthly,
      @NonNull TextView tvBilledYearly, @NonNull TextView tvBillingAccount,
      @NonNull TextView tvChange, @NonNull TextView tvDiscountPrice, @NonNull TextView tvGrandTotal,
      @NonNull TextView tvGrandTotalPrice, @NonNull TextView tvLinkedMembershipDiscount,
      @NonNull TextView tvLinkedMembershipHeader, @NonNull TextView tvMemberName,
      @NonNull TextView tvOnetimeFee, @NonNull TextView tvPlanName, @NonNull TextView tvPlanPrice,
      @NonNull TextView tvSelectPayment, @NonNull TextView tvTotal, @NonNull TextView tvTotalFee,
      @NonNull TextView tvTotalPrice, @NonNull View viewBottom, @NonNull View viewLine,
      @NonNull View viewOne, @NonNull View viewParent, @NonNull View viewThree,
      @NonNull View viewTwo) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.billingDet = billingDet;
    this.buttonsContainer = buttonsContainer;
    this.cancelButton = cancelButton;
    this.clParent = clParent;
    this.endTextView = endTextView;
    this.ivEnd = ivEnd;
    this.ivStart = ivStart;
    this.recyclerPaymentMethodView = recyclerPaymentMethodView;
    this.rvBilledYearlyList = rvBilledYearlyList;
    this.rvLinkedMemberList = rvLinkedMemberList;
    this.rvOneTimeFeeMemberList = rvOneTimeFeeMemberList;
    this.scrollView = scrollView;
    this.startTextView = startTextView;
    this.tvBilledMonthly = tvBilledMonthly;
    this.tvBilledYearly = tvBilledYearly;
    this.tvBillingAccount = tvBillingAccount;
    this.tvChange = tvChange;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvGrandTotal = tvGrandTotal;
    this.tvGrandTotalPrice = tvGrandTotalPrice;
    this.tvLinkedMembershipDiscount = tvLinkedMembershipDiscount;
    this.tvLinkedMembershipHeader = tvLinkedMembershipHeader;
    this.tvMemberName = tvMemberName;
    this.tvOnetimeFee = tvOnetimeFee;
    this.tvPlanName = tvPlanName;
    this.tvPlanPrice = tvPlanPrice;
    this.tvSelectPayment = tvSelectPayment;
    this.tvTotal = tvTotal;
    this.tvTotalFee = tvTotalFee;
    this.tvTotalPrice = tvTotalPrice;
    this.viewBottom = viewBottom;
    this.viewLine = viewLine;
    this.viewOne = viewOne;
    this.viewParent = viewParent;
    this.viewThree = viewThree;
    this.viewTwo = viewTwo;
  }

  /**
   * Returns the root ConstraintLayout given to bind; this class never attaches it to a parent
   * itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent is used for layout params and nothing is
   * attached.
   */
  @NonNull
  public static FragmentBillingInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation; attaching happens afterwards
   * through addView. With attachToParent true and a null parent, parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentBillingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose: with true the inflater would return the parent instead of
    // the layout's own root, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_billing_information, parent, false);
    // Attaching here, after inflation and before bind, means bind's lookups still run against the
    // new root alone and not against the parent's other children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs one lookup per required view in a fixed order and stops at the first null, so a layout
   * missing several IDs reports only the earliest one in this order. If the view found for an ID
   * is not of the declared field type, assigning it throws ClassCastException rather than the
   * missing-ID error.
   */
  @NonNull
  public static FragmentBillingInformationBinding bind(@NonNull View rootView) {
    // Always holds the ID of the current lookup, so after a break it identifies the view that was
    // not found.
    int id;
    // Labeled block whose breaks jump past the remaining lookups and the return statement,
    // straight to the error code after it.
    missingId: {
      id = R.id.agree_button;
      MaterialButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.billing_det;
      TextView billingDet = ViewBindings.findChildViewById(rootView, id);
      if (billingDet == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clParent;
      // The generic lookup infers its return type from this declaration, so a view with this ID
      // that is not a ConstraintLayout fails right here when it is assigned.
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.endTextView;
      TextView endTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTextView == null) {
        break missingId;
      }

      id = R.id.iv_end;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.recyclerPaymentMethodView;
      RecyclerView recyclerPaymentMethodView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPaymentMethodView == null) {
        break missingId;
      }

      id = R.id.rvBilledYearlyList;
      RecyclerView rvBilledYearlyList = ViewBindings.findChildViewById(rootView, id);
      if (rvBilledYearlyList == null) {
        break missingId;
      }

      id = R.id.rvLinkedMemberList;
      RecyclerView rvLinkedMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvLinkedMemberList == null) {
        break missingId;
      }

      id = R.id.rvOneTimeFeeMemberList;
      RecyclerView rvOneTimeFeeMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvOneTimeFeeMemberList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startTextView;
      TextView startTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTextView == null) {
        break missingId;
      }

      id = R.id.tv_billedMonthly;
      TextView tvBilledMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvBilledMonthly == null) {
        break missingId;
      }

      id = R.id.tvBilledYearly;
      TextView tvBilledYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvBilledYearly == null) {
        break missingId;
      }

      id = R.id.tv_billingAccount;
      TextView tvBillingAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingAccount == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_discountPrice;
      TextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_grandTotal;
      TextView tvGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGrandTotal == null) {
        break missingId;
      }

      id = R.id.tv_grandTotalPrice;
      TextView tvGrandTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGrandTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_linkedMembershipDiscount;
      TextView tvLinkedMembershipDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkedMembershipDiscount == null) {
        break missingId;
      }

      id = R.id.tvLinkedMembershipHeader;
      TextView tvLinkedMembershipHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkedMembershipHeader == null) {
        break missingId;
      }

      id = R.id.tv_memberName;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tvOnetimeFee;
      TextView tvOnetimeFee = ViewBindings.findChildViewById(rootView, id);
      if (tvOnetimeFee == null) {
        break missingId;
      }

      id = R.id.tv_PlanName;
      TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.tv_PlanPrice;
      TextView tvPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanPrice == null) {
        break missingId;
      }

      id = R.id.tv_selectPayment;
      TextView tvSelectPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPayment == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalFee;
      TextView tvTotalFee = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFee == null) {
        break missingId;
      }

      id = R.id.tv_totalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      // Typed as View, so any view class carrying this ID is accepted; only its presence is
      // checked.
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_one;
      View viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.view_parent;
      View viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      id = R.id.view_three;
      View viewThree = ViewBindings.findChildViewById(rootView, id);
      if (viewThree == null) {
        break missingId;
      }

      id = R.id.view_two;
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast here without a prior check, so a
      // root that is not a ConstraintLayout throws ClassCastException only after every ID was
      // found.
      return new FragmentBillingInformationBinding((ConstraintLayout) rootView, agreeButton,
          billingDet, buttonsContainer, cancelButton, clParent, endTextView, ivEnd, ivStart,
          recyclerPaymentMethodView, rvBilledYearlyList, rvLinkedMemberList, rvOneTimeFeeMemberList,
          scrollView, startTextView, tvBilledMonthly, tvBilledYearly, tvBillingAccount, tvChange,
          tvDiscountPrice, tvGrandTotal, tvGrandTotalPrice, tvLinkedMembershipDiscount,
          tvLinkedMembershipHeader, tvMemberName, tvOnetimeFee, tvPlanName, tvPlanPrice,
          tvSelectPayment, tvTotal, tvTotalFee, tvTotalPrice, viewBottom, viewLine, viewOne,
          viewParent, viewThree, viewTwo);
    }
    // getResourceName turns the int ID back into its full package:type/entry name, giving a
    // readable name for the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails the whole bind with this exception; the caller gets no partly filled
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
