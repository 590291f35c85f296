/*
 * Binds the activity_add_guest_pass layout. inflate builds the view tree and passes its root to
 * bind, which looks up twenty required child views by id, one after another, and only then builds
 * the binding through the private constructor. Callers reach the input fields, buttons, toolbar
 * and scroll container through the public final fields, and getRoot returns the ConstraintLayout
 * root. If any one of the twenty views is absent, bind throws instead of returning a partly filled
 * binding, so every field of a returned instance is non-null.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordezo.DialogEditText;
import com.tordezo.account.R;

public final class ActivityAddGuestPassBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the ConstraintLayout the lookups
   * searched under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addMemberDetailsContainer;

  /**
   * Typed as DialogEditText rather than TextInputEditText like the other input fields, so callers
   * use it through that type.
   */
  @NonNull
  public final DialogEditText birthDate;

  @NonNull
  public final TextInputLayout birthDateLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextInputEditText emailAddressField;

  @NonNull
  public final TextInputLayout emailAddressFieldLayout;

  @NonNull
  public final TextInputEditText firstNameField;

  @NonNull
  public final TextInputLayout firstNameFieldLayout;

  @NonNull
  public final TextInputEditText lastNameField;

  @NonNull
  public final TextInputLayout lastNameFieldLayout;

  @NonNull
  public final TextInputEditText phoneNumberField;

  @NonNull
  public final TextInputLayout phoneNumberFieldLayout;

  @NonNull
  public final MaterialButton removeButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final LinearLayout saveButtonContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarText;

  @NonNull
  public final TextView tvMemberDetail;

  @NonNull
  public final ImageView vasaImage;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so it stores the views
   * without checks.
   */
  private ActivityAddGuestPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addMemberDetailsContainer, @NonNull DialogEditText birthDate,
      @NonNull TextInputLayout birthDateLayout, @NonNull ImageView closeButton,
      @NonNull TextInputEditText emailAddressField,
      @NonNull TextInputLayout emailAddressFieldLayout,
      @NonNull TextInputEditText firstNameField, @NonNull TextInputLayout firstNameFieldLayout,
      @NonNull TextInputEditText lastNameField, @NonNull TextInputLayout lastNameFieldLayout,
      @NonNull TextInputEditText phoneNumberField,
      @NonNull TextInputLayout phoneNumberFieldLayout, @NonNull MaterialButton removeButton,
      @NonNull MaterialButton saveButton, @NonNull LinearLayout saveButtonContainer,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarText, @NonNull TextView tvMemberDetail,
      @NonNull ImageView vasaImage) {
    this.rootView = rootView;
    this.addMemberDetailsContainer = addMemberDetailsContainer;
    this.birthDate = birthDate;
    this.birthDateLayout = birthDateLayout;
    this.closeButton = closeButton;
    this.emailAddressField = emailAddressField;
    this.emailAddressFieldLayout = emailAddressFieldLayout;
    this.firstNameField = firstNameField;
    this.firstNameFieldLayout = firstNameFieldLayout;
    this.lastNameField = lastNameField;
    this.lastNameFieldLayout = lastNameFieldLayout;
    this.phoneNumberField = phoneNumberField;
    this.phoneNumberFieldLayout = phoneNumberFieldLayout;
    this.removeButton = removeButton;
    this.saveButton = saveButton;
    this.saveButtonContainer = saveButtonContainer;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
    this.tvMemberDetail = tvMemberDetail;
    this.vasaImage = vasaImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddGuestPassBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGuestPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The root is added to parent once, below, and only when
    // attachToParent is true. A null parent with true fails at addView.
    View root = inflater.inflate(R.layout.activity_add_guest_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs all lookups on the inflated root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityAddGuestPassBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error below.
    int id;
    // Lookups run in the order the views are declared, and the first null one jumps past the
    // constructor call; views found before it are dropped. For example, if the eight views up to
    // firstNameFieldLayout are found but lastNameField is not, id holds R.id.lastNameField when
    // the block is left.
    missingId: {
      id = R.id.add_member_details_container;
      LinearLayout addMemberDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (addMemberDetailsContainer == null) {
        break missingId;
      }

      id = R.id.birthDate;
      // The generic lookup is cast to the declared type at this assignment. A view with this id
      // but of another type fails with ClassCastException, not the missing-view error; the same
      // holds for every lookup here.
      DialogEditText birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.birthDateLayout;
      TextInputLayout birthDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      id = R.id.remove_button;
      MaterialButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Required separately from save_button, so a layout that has the button but lacks this id
      // still fails binding.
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

      // The toolbar and its text are separate ids, so a toolbar without a toolbarText view still
      // stops binding at the next step.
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

      id = R.id.tvMemberDetail;
      TextView tvMemberDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberDetail == null) {
        break missingId;
      }

      id = R.id.vasa_image;
      ImageView vasaImage = ViewBindings.findChildViewById(rootView, id);
      if (vasaImage == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. A root that is not a ConstraintLayout makes
      // this cast throw ClassCastException.
      return new ActivityAddGuestPassBinding((ConstraintLayout) rootView, addMemberDetailsContainer,
          birthDate, birthDateLayout, closeButton, emailAddressField, emailAddressFieldLayout,
          firstNameField, firstNameFieldLayout, lastNameField, lastNameFieldLayout, phoneNumberField,
          phoneNumberFieldLayout, removeButton, saveButton, saveButtonContainer, scrollView, toolbar,
          toolbarText, tvMemberDetail, vasaImage);
    }
    // id now holds the first missing view's id. getResourceName turns it into a readable resource
    // name for the message, and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
