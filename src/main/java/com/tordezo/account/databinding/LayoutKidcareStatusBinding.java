/*
 * Gives typed access to the kid care status layout, a ConstraintLayout root holding sixteen
 * required views. These are two MaterialButtons, for buying and for resume or pause, three
 * LinearLayout groups, an ImageView, nine TextViews and a FrameLayout container. Either inflate
 * method builds the tree from R.layout.layout_kidcare_status and calls bind, which resolves the
 * sixteen views in a fixed order and creates the binding only if every one is present. The first
 * absent id stops the lookup and is named in a NullPointerException.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

public final class LayoutKidcareStatusBinding implements ViewBinding {
  /**
   * The root is stored apart from the sixteen child fields and is reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buyKidCareButton;

  @NonNull
  public final LinearLayout buyKidCareLinearLayout;

  @NonNull
  public final LinearLayout buyKidCareMessageLinearLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView kidCareEnrolled;

  @NonNull
  public final TextView kidCarePlanHeader;

  @NonNull
  public final LinearLayout kidCarePlanLinearLayout;

  @NonNull
  public final TextView kidCarePlanType;

  @NonNull
  public final TextView kidCarePurchasedTextView;

  @NonNull
  public final TextView message1TextView;

  @NonNull
  public final TextView message2TextView;

  @NonNull
  public final TextView message3TextView;

  @NonNull
  public final TextView message4TextView;

  @NonNull
  public final FrameLayout pausedMembershipContainer;

  @NonNull
  public final TextView registerdKidsTitle3;

  @NonNull
  public final MaterialButton resumePauseButton;

  /**
   * Only bind calls this private constructor, after every lookup succeeded, so none of the stored
   * references is null. The argument order must match the call at the end of bind.
   */
  private LayoutKidcareStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buyKidCareButton, @NonNull LinearLayout buyKidCareLinearLayout,
      @NonNull LinearLayout buyKidCareMessageLinearLayout, @NonNull ImageView imageView2,
      @NonNull TextView kidCareEnrolled, @NonNull TextView kidCarePlanHeader,
      @NonNull LinearLayout kidCarePlanLinearLayout, @NonNull TextView kidCarePlanType,
      @NonNull TextView kidCarePurchasedTextView, @NonNull TextView message1TextView,
      @NonNull TextView message2TextView, @NonNull TextView message3TextView,
      @NonNull TextView message4TextView, @NonNull FrameLayout pausedMembershipContainer,
      @NonNull TextView registerdKidsTitle3, @NonNull MaterialButton resumePauseButton) {
    this.rootView = rootView;
    this.buyKidCareButton = buyKidCareButton;
    this.buyKidCareLinearLayout = buyKidCareLinearLayout;
    this.buyKidCareMessageLinearLayout = buyKidCareMessageLinearLayout;
    this.imageView2 = imageView2;
    this.kidCareEnrolled = kidCareEnrolled;
    this.kidCarePlanHeader = kidCarePlanHeader;
    this.kidCarePlanLinearLayout = kidCarePlanLinearLayout;
    this.kidCarePlanType = kidCarePlanType;
    this.kidCarePurchasedTextView = kidCarePurchasedTextView;
    this.message1TextView = message1TextView;
    this.message2TextView = message2TextView;
    this.message3TextView = message3TextView;
    this.message4TextView = message4TextView;
    this.pausedMembershipContainer = pausedMembershipContainer;
    this.registerdKidsTitle3 = registerdKidsTitle3;
    this.resumePauseButton = resumePauseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKidcareStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root takes no layout params from a
    // container and is not attached anywhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKidcareStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns this layout's root, which bind needs.
    // Attaching is done in the next branch, where a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_kidcare_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKidcareStatusBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error path, with id holding the id that failed.
    missingId: {
      id = R.id.buy_kidCare_button;
      // findChildViewById takes its return type from the assignment, so a view with this id that
      // is not a MaterialButton fails with ClassCastException instead of the missing-view message.
      MaterialButton buyKidCareButton = ViewBindings.findChildViewById(rootView, id);
      if (buyKidCareButton == null) {
        break missingId;
      }

      id = R.id.buy_kid_care_linear_layout;
      LinearLayout buyKidCareLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyKidCareLinearLayout == null) {
        break missingId;
      }

      id = R.id.buy_kid_care_message_linear_layout;
      LinearLayout buyKidCareMessageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyKidCareMessageLinearLayout == null) {
        break missingId;
      }

      // imageView2 is checked fourth; if it and all later views are missing, only R.id.imageView2
      // is reported, since the search stops at the first failure.
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.kid_care_enrolled;
      TextView kidCareEnrolled = ViewBindings.findChildViewById(rootView, id);
      if (kidCareEnrolled == null) {
        break missingId;
      }

      id = R.id.kid_care_plan_header;
      TextView kidCarePlanHeader = ViewBindings.findChildViewById(rootView, id);
      if (kidCarePlanHeader == null) {
        break missingId;
      }

      id = R.id.kid_care_plan_linear_layout;
      LinearLayout kidCarePlanLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (kidCarePlanLinearLayout == null) {
        break missingId;
      }

      id = R.id.kid_care_plan_type;
      TextView kidCarePlanType = ViewBindings.findChildViewById(rootView, id);
      if (kidCarePlanType == null) {
        break missingId;
      }

      id = R.id.kid_care_purchased_textView;
      TextView kidCarePurchasedTextView = ViewBindings.findChildViewById(rootView, id);
      if (kidCarePurchasedTextView == null) {
        break missingId;
      }

      id = R.id.message_1_textView;
      TextView message1TextView = ViewBindings.findChildViewById(rootView, id);
      if (message1TextView == null) {
        break missingId;
      }

      id = R.id.message_2_textView;
      TextView message2TextView = ViewBindings.findChildViewById(rootView, id);
      if (message2TextView == null) {
        break missingId;
      }

      id = R.id.message_3_textView;
      TextView message3TextView = ViewBindings.findChildViewById(rootView, id);
      if (message3TextView == null) {
        break missingId;
      }

      id = R.id.message_4_textView;
      TextView message4TextView = ViewBindings.findChildViewById(rootView, id);
      if (message4TextView == null) {
        break missingId;
      }

      // The lookup expects a FrameLayout, or a subclass of it, at this id.
      id = R.id.paused_membership_container;
      FrameLayout pausedMembershipContainer = ViewBindings.findChildViewById(rootView, id);
      if (pausedMembershipContainer == null) {
        break missingId;
      }

      id = R.id.registerdKidsTitle3;
      TextView registerdKidsTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (registerdKidsTitle3 == null) {
        break missingId;
      }

      id = R.id.resume_pause_button;
      MaterialButton resumePauseButton = ViewBindings.findChildViewById(rootView, id);
      if (resumePauseButton == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new LayoutKidcareStatusBinding((ConstraintLayout) rootView, buyKidCareButton,
          buyKidCareLinearLayout, buyKidCareMessageLinearLayout, imageView2, kidCareEnrolled,
          kidCarePlanHeader, kidCarePlanLinearLayout, kidCarePlanType, kidCarePurchasedTextView,
          message1TextView, message2TextView, message3TextView, message4TextView,
          pausedMembershipContainer, registerdKidsTitle3, resumePauseButton);
    }
    // getResourceName gives id in package:type/entry form, so the message carries the full
    // resource name of the missing view rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
