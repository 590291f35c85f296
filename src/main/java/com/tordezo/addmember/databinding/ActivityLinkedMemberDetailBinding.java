/*
 * Gives typed access to the sixteen required views of the linked-member detail layout, which has a
 * ConstraintLayout root. The views are two MaterialButtons, a LinearLayout that holds buttons, two
 * image views, a toolbar, and ten text views, among them the name, date of birth, gender, email,
 * phone, studio and membership type. inflate() builds the layout and hands its root to bind(),
 * which resolves the children in a fixed order and throws on the first one it cannot find. The
 * resulting object exposes each view as a public final field and the root through getRoot().
 */
package com.tordezo.addmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.addmember.R;

public final class ActivityLinkedMemberDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnDeleteMember;

  public final MaterialButton btnEditMember;

  public final LinearLayout buttonsContainer;

  public final ImageView closeButton;

  public final TextView memberDetail;

  public final Toolbar toolbar;

  public final TextView toolbarText;

  public final TextView tvContactInfo;

  public final TextView tvDob;

  public final TextView tvEmail;

  public final TextView tvGender;

  public final TextView tvMembershipType;

  public final TextView tvName;

  public final TextView tvPhone;

  public final TextView tvStudio;

  public final ImageView vasaImage;

  /**
   * The constructor is private, so instances come only from bind(), which has already checked that
   * none of these views is null.
   */
  private ActivityLinkedMemberDetailBinding(ConstraintLayout rootView,
      MaterialButton btnDeleteMember, MaterialButton btnEditMember,
      LinearLayout buttonsContainer, ImageView closeButton,
      TextView memberDetail, Toolbar toolbar, TextView toolbarText,
      TextView tvContactInfo, TextView tvDob, TextView tvEmail,
      TextView tvGender, TextView tvMembershipType, TextView tvName,
      TextView tvPhone, TextView tvStudio, ImageView vasaImage) {
    this.rootView = rootView;
    this.btnDeleteMember = btnDeleteMember;
    this.btnEditMember = btnEditMember;
    this.buttonsContainer = buttonsContainer;
    this.closeButton = closeButton;
    this.memberDetail = memberDetail;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
    this.tvContactInfo = tvContactInfo;
    this.tvDob = tvDob;
    this.tvEmail = tvEmail;
    this.tvGender = tvGender;
    this.tvMembershipType = tvMembershipType;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvStudio = tvStudio;
    this.vasaImage = vasaImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLinkedMemberDetailBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityLinkedMemberDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the view is added by hand afterwards, so bind() gets the layout
    // root itself. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_linked_member_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLinkedMemberDetailBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Lookups run in declaration order and stop at the first failure, so only one missing view is
    // ever reported. If both btnEditMember and tv_phone are absent, id still holds
    // R.id.btnEditMember when the block is left, and tv_phone is never checked.
    missingId: {
      id = R.id.btnDeleteMember;
      MaterialButton btnDeleteMember = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteMember == null) {
        break missingId;
      }

      id = R.id.btnEditMember;
      MaterialButton btnEditMember = ViewBindings.findChildViewById(rootView, id);
      if (btnEditMember == null) {
        break missingId;
      }

      // The resource name uses an underscore, buttons_container, while the field is camelCase; the
      // error message shows the resource name.
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.member_detail;
      TextView memberDetail = ViewBindings.findChildViewById(rootView, id);
      if (memberDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarText;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      // From here on the text views are looked up in alphabetical order of their resource names;
      // reordering them would change which ID is reported when several are missing.
      id = R.id.tv_contact_info;
      TextView tvContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvContactInfo == null) {
        break missingId;
      }

      id = R.id.tv_dob;
      TextView tvDob = ViewBindings.findChildViewById(rootView, id);
      if (tvDob == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_membershipType;
      TextView tvMembershipType = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipType == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_studio;
      TextView tvStudio = ViewBindings.findChildViewById(rootView, id);
      if (tvStudio == null) {
        break missingId;
      }

      id = R.id.vasa_image;
      ImageView vasaImage = ViewBindings.findChildViewById(rootView, id);
      if (vasaImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException on this
      // cast.
      return new ActivityLinkedMemberDetailBinding((ConstraintLayout) rootView, btnDeleteMember,
          btnEditMember, buttonsContainer, closeButton, memberDetail, toolbar, toolbarText,
          tvContactInfo, tvDob, tvEmail, tvGender, tvMembershipType, tvName, tvPhone, tvStudio,
          vasaImage);
    }
    // getResourceName turns the missing ID into its full resource name, so the message names the
    // view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
