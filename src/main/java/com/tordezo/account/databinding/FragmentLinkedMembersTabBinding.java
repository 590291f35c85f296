/*
 * Maps the views of R.layout.fragment_linked_members_tab onto typed public fields. Callers either
 * inflate the layout through one of the inflate overloads or pass an existing tree to bind. bind
 * looks up all twenty-eight required children by ID in a fixed order and constructs the binding
 * only when none is missing; otherwise it throws, naming the first absent ID. The layout's own top
 * element is kept privately and returned by getRoot. A separate child with the ID root_view is
 * published in the public rootView field, so the two must not be confused.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

public final class FragmentLinkedMembersTabBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot; it is not the same view as the public rootView
   * field.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView activationCodeDetails;

  @NonNull
  public final ImageView activationCodeIcon;

  /**
   * addMemberButton and btnAddMember are two distinct required buttons under different IDs, so the
   * layout must contain both.
   */
  @NonNull
  public final MaterialButton addMemberButton;

  @NonNull
  public final RecyclerView addOnLinkedMemberRV;

  @NonNull
  public final MaterialButton btnAddMember;

  @NonNull
  public final TextView confirmPaymentDetails;

  @NonNull
  public final ImageView confirmPaymentIcon;

  @NonNull
  public final TextView contactDetails;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView discountDetails;

  @NonNull
  public final ImageView discountedMonthlyBillIcon;

  @NonNull
  public final TextView discountedMonthlyBillText;

  /**
   * line1 to line4 are typed as plain View, so callers get only View methods on them without a
   * cast; each must still exist under its line_N ID.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final LinearLayout llAddMember;

  @NonNull
  public final LinearLayout llMemberList;

  @NonNull
  public final TextView manageMembershipsDetails;

  @NonNull
  public final ImageView manageMembershipsIcon;

  @NonNull
  public final TextView monthlyDiscountDetails;

  @NonNull
  public final ImageView monthlyDiscountIcon;

  @NonNull
  public final TextView multipleMembershipsDetails;

  @NonNull
  public final ImageView multipleMembershipsIcon;

  @NonNull
  public final TextView multipleMembershipsText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Child view found under the ID root_view inside the layout, not the layout's top element; use
   * getRoot for that.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvLinkedMember;

  /**
   * Argument order must match the call in bind exactly. With so many parameters of the same types,
   * swapping two TextViews or ImageViews would still compile and silently bind the wrong view to a
   * field.
   */
  private FragmentLinkedMembersTabBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView activationCodeDetails, @NonNull ImageView activationCodeIcon,
      @NonNull MaterialButton addMemberButton, @NonNull RecyclerView addOnLinkedMemberRV,
      @NonNull MaterialButton btnAddMember, @NonNull TextView confirmPaymentDetails,
      @NonNull ImageView confirmPaymentIcon, @NonNull TextView contactDetails,
      @NonNull ImageView contactIcon, @NonNull TextView discountDetails,
      @NonNull ImageView discountedMonthlyBillIcon, @NonNull TextView discountedMonthlyBillText,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull LinearLayout llAddMember, @NonNull LinearLayout llMemberList,
      @NonNull TextView manageMembershipsDetails, @NonNull ImageView manageMembershipsIcon,
      @NonNull TextView monthlyDiscountDetails, @NonNull ImageView monthlyDiscountIcon,
      @NonNull TextView multipleMembershipsDetails, @NonNull ImageView multipleMembershipsIcon,
      @NonNull TextView multipleMembershipsText, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout rootView, @NonNull TextView tvLinkedMember) {
    this.rootLayout = rootLayout;
    this.activationCodeDetails = activationCodeDetails;
    this.activationCodeIcon = activationCodeIcon;
    this.addMemberButton = addMemberButton;
    this.addOnLinkedMemberRV = addOnLinkedMemberRV;
    this.btnAddMember = btnAddMember;
    this.confirmPaymentDetails = confirmPaymentDetails;
    this.confirmPaymentIcon = confirmPaymentIcon;
    this.contactDetails = contactDetails;
    this.contactIcon = contactIcon;
    this.discountDetails = discountDetails;
    this.discountedMonthlyBillIcon = discountedMonthlyBillIcon;
    this.discountedMonthlyBillText = discountedMonthlyBillText;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.llAddMember = llAddMember;
    this.llMemberList = llMemberList;
    this.manageMembershipsDetails = manageMembershipsDetails;
    this.manageMembershipsIcon = manageMembershipsIcon;
    this.monthlyDiscountDetails = monthlyDiscountDetails;
    this.monthlyDiscountIcon = monthlyDiscountIcon;
    this.multipleMembershipsDetails = multipleMembershipsDetails;
    this.multipleMembershipsIcon = multipleMembershipsIcon;
    this.multipleMembershipsText = multipleMembershipsText;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.tvLinkedMember = tvLinkedMember;
  }

  /**
   * Returns the view that was passed to bind, not the child held in the rootView field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes no parent, so the root's XML layout parameters are not resolved against a container,
   * and the caller must add the returned root itself.
   */
  @NonNull
  public static FragmentLinkedMembersTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkedMembersTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; a given parent only supplies layout parameters
    // here, and attachment happens below. attachToParent true with a null parent ends in a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_linked_members_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Leaving the labeled block early skips construction, and id keeps the ID last tried, so the
   * exception names the first missing view in lookup order. Example: if the first eight lookups
   * succeed and contact_icon is absent, id equals R.id.contact_icon on exit, and no later ID such
   * as line_1 is ever checked.
   */
  @NonNull
  public static FragmentLinkedMembersTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.activation_code_details;
      TextView activationCodeDetails = ViewBindings.findChildViewById(rootView, id);
      if (activationCodeDetails == null) {
        break missingId;
      }

      id = R.id.activation_code_icon;
      ImageView activationCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (activationCodeIcon == null) {
        break missingId;
      }

      id = R.id.addMemberButton;
      MaterialButton addMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (addMemberButton == null) {
        break missingId;
      }

      id = R.id.addOnLinkedMemberRV;
      RecyclerView addOnLinkedMemberRV = ViewBindings.findChildViewById(rootView, id);
      if (addOnLinkedMemberRV == null) {
        break missingId;
      }

      id = R.id.btnAddMember;
      MaterialButton btnAddMember = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMember == null) {
        break missingId;
      }

      id = R.id.confirm_payment_details;
      TextView confirmPaymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (confirmPaymentDetails == null) {
        break missingId;
      }

      id = R.id.confirm_payment_icon;
      ImageView confirmPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmPaymentIcon == null) {
        break missingId;
      }

      id = R.id.contact_details;
      TextView contactDetails = ViewBindings.findChildViewById(rootView, id);
      if (contactDetails == null) {
        break missingId;
      }

      id = R.id.contact_icon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.discount_details;
      TextView discountDetails = ViewBindings.findChildViewById(rootView, id);
      if (discountDetails == null) {
        break missingId;
      }

      id = R.id.discounted_monthly_bill_icon;
      ImageView discountedMonthlyBillIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountedMonthlyBillIcon == null) {
        break missingId;
      }

      id = R.id.discounted_monthly_bill_text;
      TextView discountedMonthlyBillText = ViewBindings.findChildViewById(rootView, id);
      if (discountedMonthlyBillText == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line_4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.llAddMember;
      LinearLayout llAddMember = ViewBindings.findChildViewById(rootView, id);
      if (llAddMember == null) {
        break missingId;
      }

      id = R.id.llMemberList;
      LinearLayout llMemberList = ViewBindings.findChildViewById(rootView, id);
      if (llMemberList == null) {
        break missingId;
      }

      id = R.id.manage_memberships_details;
      TextView manageMembershipsDetails = ViewBindings.findChildViewById(rootView, id);
      if (manageMembershipsDetails == null) {
        break missingId;
      }

      id = R.id.manage_memberships_icon;
      ImageView manageMembershipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (manageMembershipsIcon == null) {
        break missingId;
      }

      id = R.id.monthly_discount_details;
      TextView monthlyDiscountDetails = ViewBindings.findChildViewById(rootView, id);
      if (monthlyDiscountDetails == null) {
        break missingId;
      }

      id = R.id.monthly_discount_icon;
      ImageView monthlyDiscountIcon = ViewBindings.findChildViewById(rootView, id);
      if (monthlyDiscountIcon == null) {
        break missingId;
      }

      id = R.id.multiple_memberships_details;
      TextView multipleMembershipsDetails = ViewBindings.findChildViewById(rootView, id);
      if (multipleMembershipsDetails == null) {
        break missingId;
      }

      id = R.id.multiple_memberships_icon;
      ImageView multipleMembershipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (multipleMembershipsIcon == null) {
        break missingId;
      }

      id = R.id.multiple_memberships_text;
      TextView multipleMembershipsText = ViewBindings.findChildViewById(rootView, id);
      if (multipleMembershipsText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The local is named rootViewLayout because the parameter already uses rootView; this child,
      // not the parameter, is what ends up in the rootView field.
      id = R.id.root_view;
      LinearLayout rootViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootViewLayout == null) {
        break missingId;
      }

      id = R.id.tv_linkedMember;
      TextView tvLinkedMember = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkedMember == null) {
        break missingId;
      }

      // The parameter itself is cast to LinearLayout to become rootLayout; a root of any other
      // type throws ClassCastException here even after every lookup has passed.
      return new FragmentLinkedMembersTabBinding((LinearLayout) rootView, activationCodeDetails,
          activationCodeIcon, addMemberButton, addOnLinkedMemberRV, btnAddMember,
          confirmPaymentDetails, confirmPaymentIcon, contactDetails, contactIcon, discountDetails,
          discountedMonthlyBillIcon, discountedMonthlyBillText, line1, line2, line3, line4,
          llAddMember, llMemberList, manageMembershipsDetails, manageMembershipsIcon,
          monthlyDiscountDetails, monthlyDiscountIcon, multipleMembershipsDetails,
          multipleMembershipsIcon, multipleMembershipsText, progressBar, rootViewLayout, tvLinkedMember);
    }
    // Reachable only through a break above; the numeric id is converted to its package:type/name
    // resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
