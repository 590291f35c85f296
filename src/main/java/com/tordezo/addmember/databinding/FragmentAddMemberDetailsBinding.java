/*
 * Binds the views of one inflated layout resource to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads turn the layout into a view tree and pass its
 * root to bind. bind finds each required child by ID in a fixed order and throws with the resource
 * name of the first ID it cannot find; otherwise it passes every view to the private constructor.
 * A finished instance holds nothing but these references, and they never change.
 */
package com.tordezo.addmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordezo.DialogEditText;
import com.tordezo.addmember.R;
import com.tordezo.ui.components.TextInputSpinner;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every public field is therefore non-null once an instance exists.
 */
public final class FragmentAddMemberDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind sets it from the same cast argument as
   * the public rootView field, so the two are the same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayout addMemberDetailsContainer;

  @NonNull
  public final DialogEditText birthDate;

  @NonNull
  public final TextInputLayout birthDateLayout;

  @NonNull
  public final TextInputEditText emailAddressField;

  @NonNull
  public final TextInputLayout emailAddressFieldLayout;

  @NonNull
  public final TextInputEditText firstNameField;

  @NonNull
  public final TextInputLayout firstNameFieldLayout;

  @NonNull
  public final TextInputSpinner genderSpinner;

  @NonNull
  public final TextInputEditText lastNameField;

  @NonNull
  public final TextInputLayout lastNameFieldLayout;

  @NonNull
  public final TextInputEditText phoneNumberField;

  @NonNull
  public final TextInputLayout phoneNumberFieldLayout;

  @NonNull
  public final RecyclerView planTypesContainer;

  @NonNull
  public final MaterialButton removeButton;

  /**
   * Not found by an ID lookup: bind assigns it the cast root view itself, so it is identical to
   * what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final LinearLayout saveButtonContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputLayout spinner2;

  @NonNull
  public final TextView tvMemberDetail;

  /**
   * Only stores references; bind has already checked every argument for null before calling this.
   */
  private FragmentAddMemberDetailsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LinearLayout addMemberDetailsContainer, @NonNull DialogEditText birthDate,
      @NonNull TextInputLayout birthDateLayout, @NonNull TextInputEditText emailAddressField,
      @NonNull TextInputLayout emailAddressFieldLayout, @NonNull TextInputEditText firstNameField,
      @NonNull TextInputLayout firstNameFieldLayout, @NonNull TextInputSpinner genderSpinner,
      @NonNull TextInputEditText lastNameField, @NonNull TextInputLayout lastNameFieldLayout,
      @NonNull TextInputEditText phoneNumberField,
      @NonNull TextInputLayout phoneNumberFieldLayout, @NonNull RecyclerView planTypesContainer,
      @NonNull MaterialButton removeButton, @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton saveButton, @NonNull LinearLayout saveButtonContainer,
      @NonNull NestedScrollView scrollView, @NonNull TextInputLayout spinner2,
      @NonNull TextView tvMemberDetail) {
    this.rootView_ = rootView_;
    this.addMemberDetailsContainer = addMemberDetailsContainer;
    this.birthDate = birthDate;
    this.birthDateLayout = birthDateLayout;
    this.emailAddressField = emailAddressField;
    this.emailAddressFieldLayout = emailAddressFieldLayout;
    this.firstNameField = firstNameField;
    this.firstNameFieldLayout = firstNameFieldLayout;
    this.genderSpinner = genderSpinner;
    this.lastNameField = lastNameField;
    this.lastNameFieldLayout = lastNameFieldLayout;
    this.phoneNumberField = phoneNumberField;
    this.phoneNumberFieldLayout = phoneNumberFieldLayout;
    this.planTypesContainer = planTypesContainer;
    this.removeButton = removeButton;
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.saveButtonContainer = saveButtonContainer;
    this.scrollView = scrollView;
    this.spinner2 = spinner2;
    this.tvMemberDetail = tvMemberDetail;
  }

  /**
   * Returns the top of the bound tree; attaching it somewhere is up to the caller unless inflate
   * was asked to do so.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * parent and is attached nowhere.
   */
  @NonNull
  public static FragmentAddMemberDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root's layout params are built for it;
   * attaching is done separately. When attachToParent is true the parent must be non-null, or
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static FragmentAddMemberDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns the parent rather than the
    // layout root, and bind must receive the layout root.
    View root = inflater.inflate(R.layout.fragment_add_member_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in field-name order. The first lookup that returns
   * null stops the search, so only one missing ID is reported even if several are absent. A view
   * whose ID matches but whose class differs from the field type fails with ClassCastException
   * instead of the missing-ID error.
   */
  @NonNull
  public static FragmentAddMemberDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Labeled block used as a jump target: any break skips the remaining lookups and the return
    // and lands on the error code after the block.
    missingId: {
      id = R.id.add_member_details_container;
      LinearLayout addMemberDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (addMemberDetailsContainer == null) {
        break missingId;
      }

      id = R.id.birthDate;
      DialogEditText birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.birthDateLayout;
      TextInputLayout birthDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLayout == null) {
        break missingId;
      }

      id = R.id.emailAddressField;
      TextInputEditText emailAddressField = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressField == null) {
        break missingId;
      }

      id = R.id.emailAddressFieldLayout;
      TextInputLayout emailAddressFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressFieldLayout == null) {
        break missingId;
      }

      id = R.id.firstNameField;
      TextInputEditText firstNameField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.firstNameFieldLayout;
      TextInputLayout firstNameFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameFieldLayout == null) {
        break missingId;
      }

      id = R.id.genderSpinner;
      TextInputSpinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.lastNameField;
      TextInputEditText lastNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.lastNameFieldLayout;
      TextInputLayout lastNameFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameFieldLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberField;
      TextInputEditText phoneNumberField = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberField == null) {
        break missingId;
      }

      id = R.id.phoneNumberFieldLayout;
      TextInputLayout phoneNumberFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberFieldLayout == null) {
        break missingId;
      }

      id = R.id.plan_types_container;
      RecyclerView planTypesContainer = ViewBindings.findChildViewById(rootView, id);
      if (planTypesContainer == null) {
        break missingId;
      }

      id = R.id.remove_button;
      MaterialButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The root is taken by casting the argument, not by an ID lookup. If it is not a
      // ConstraintLayout this throws ClassCastException here, before save_button and the later IDs
      // are checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_button_container;
      LinearLayout saveButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner2;
      TextInputLayout spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.tvMemberDetail;
      TextView tvMemberDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberDetail == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the private field,
      // while rootView2 fills the public rootView field.
      return new FragmentAddMemberDetailsBinding((ConstraintLayout) rootView,
          addMemberDetailsContainer, birthDate, birthDateLayout, emailAddressField,
          emailAddressFieldLayout, firstNameField, firstNameFieldLayout, genderSpinner,
          lastNameField, lastNameFieldLayout, phoneNumberField, phoneNumberFieldLayout,
          planTypesContainer, removeButton, rootView2, saveButton, saveButtonContainer,
          scrollView, spinner2, tvMemberDetail);
    }
    // getResourceName turns the int ID into its full package:type/entry name, so the message shows
    // the ID's name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind fails outright at this point instead of returning an object with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
