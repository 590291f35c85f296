/*
 * Binds the add-child form layout to typed, final references for its header, text inputs, radio
 * choices and action buttons. inflate builds the hierarchy from R.layout.fragment_add_kid and
 * passes the root to bind, which also accepts an already-inflated root. bind looks up twenty-two
 * child views in turn and builds the binding through the private constructor only when all of them
 * are present, so no field of a returned binding is null. The first failed lookup ends binding
 * with a NullPointerException that names that view's resource id.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordezo.DialogEditText;
import com.tordezo.account.R;

public final class FragmentAddKidBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot is its only accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addKidHeader;

  /**
   * Each input field here has a matching TextInputLayout field bound under a separate id, so the
   * layout must contain both ids for bind to succeed.
   */
  @NonNull
  public final TextInputEditText additionalInfo;

  @NonNull
  public final TextInputLayout additionalInfoLayout;

  @NonNull
  public final TextInputEditText allergies;

  @NonNull
  public final TextInputLayout allergiesLayout;

  /**
   * This field is typed as DialogEditText rather than TextInputEditText, so a view of another type
   * under the birthDate id makes bind fail with ClassCastException when the lookup result is
   * assigned.
   */
  @NonNull
  public final DialogEditText birthDate;

  @NonNull
  public final TextInputLayout birthDateLayout;

  /**
   * The cancel action is a plain TextView, while the delete and save actions are MaterialButton
   * views.
   */
  @NonNull
  public final TextView cancelChildButton;

  @NonNull
  public final MaterialButton deleteChildButton;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputEditText nickName;

  @NonNull
  public final TextInputLayout nickNameLayout;

  /**
   * The four radio buttons and their two groups are separate fields; bind only finds them and does
   * not link a button to its group or read which one is checked.
   */
  @NonNull
  public final RadioButton radioButtonNo;

  @NonNull
  public final RadioButton radioButtonNoImmune;

  @NonNull
  public final RadioButton radioButtonYes;

  @NonNull
  public final RadioButton radioButtonYesImmune;

  @NonNull
  public final RadioGroup radioGroupAllergies;

  @NonNull
  public final RadioGroup radioGroupImmune;

  @NonNull
  public final MaterialButton saveChildInfoButton;

  /**
   * The constructor is private so bind is the only way to create a binding, and bind calls it only
   * after all twenty-two lookups returned non-null, so every field is set.
   */
  private FragmentAddKidBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addKidHeader,
      @NonNull TextInputEditText additionalInfo, @NonNull TextInputLayout additionalInfoLayout,
      @NonNull TextInputEditText allergies, @NonNull TextInputLayout allergiesLayout,
      @NonNull DialogEditText birthDate, @NonNull TextInputLayout birthDateLayout,
      @NonNull TextView cancelChildButton, @NonNull MaterialButton deleteChildButton,
      @NonNull TextInputEditText firstName, @NonNull TextInputLayout firstNameLayout,
      @NonNull TextInputEditText lastName, @NonNull TextInputLayout lastNameLayout,
      @NonNull TextInputEditText nickName, @NonNull TextInputLayout nickNameLayout,
      @NonNull RadioButton radioButtonNo, @NonNull RadioButton radioButtonNoImmune,
      @NonNull RadioButton radioButtonYes, @NonNull RadioButton radioButtonYesImmune,
      @NonNull RadioGroup radioGroupAllergies, @NonNull RadioGroup radioGroupImmune,
      @NonNull MaterialButton saveChildInfoButton) {
    this.rootView = rootView;
    this.addKidHeader = addKidHeader;
    this.additionalInfo = additionalInfo;
    this.additionalInfoLayout = additionalInfoLayout;
    this.allergies = allergies;
    this.allergiesLayout = allergiesLayout;
    this.birthDate = birthDate;
    this.birthDateLayout = birthDateLayout;
    this.cancelChildButton = cancelChildButton;
    this.deleteChildButton = deleteChildButton;
    this.firstName = firstName;
    this.firstNameLayout = firstNameLayout;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.nickName = nickName;
    this.nickNameLayout = nickNameLayout;
    this.radioButtonNo = radioButtonNo;
    this.radioButtonNoImmune = radioButtonNoImmune;
    this.radioButtonYes = radioButtonYes;
    this.radioButtonYesImmune = radioButtonYesImmune;
    this.radioGroupAllergies = radioGroupAllergies;
    this.radioGroupImmune = radioGroupImmune;
    this.saveChildInfoButton = saveChildInfoButton;
  }

  /**
   * Returns the top-level ConstraintLayout rather than any of the child fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must add it to a container.
   */
  @NonNull
  public static FragmentAddKidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddKidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so the parent still supplies layout params while
    // bind receives the inflated root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_add_kid, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddKidBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // Lookups follow field-name order, so addKidHeader comes before additionalInfo because
    // uppercase K sorts before lowercase i; if several views are missing, the earliest one in this
    // order is the one reported.
    missingId: {
      id = R.id.addKidHeader;
      TextView addKidHeader = ViewBindings.findChildViewById(rootView, id);
      if (addKidHeader == null) {
        break missingId;
      }

      id = R.id.additionalInfo;
      TextInputEditText additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.additionalInfoLayout;
      TextInputLayout additionalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoLayout == null) {
        break missingId;
      }

      id = R.id.allergies;
      TextInputEditText allergies = ViewBindings.findChildViewById(rootView, id);
      if (allergies == null) {
        break missingId;
      }

      id = R.id.allergiesLayout;
      TextInputLayout allergiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (allergiesLayout == null) {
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

      // This id and delete_child_button are snake_case in the layout but map to the camelCase
      // fields cancelChildButton and deleteChildButton.
      id = R.id.cancel_child_button;
      TextView cancelChildButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelChildButton == null) {
        break missingId;
      }

      id = R.id.delete_child_button;
      MaterialButton deleteChildButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteChildButton == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextInputEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.firstNameLayout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextInputEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextInputEditText nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.nickNameLayout;
      TextInputLayout nickNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nickNameLayout == null) {
        break missingId;
      }

      id = R.id.radioButtonNo;
      RadioButton radioButtonNo = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonNo == null) {
        break missingId;
      }

      id = R.id.radioButtonNoImmune;
      RadioButton radioButtonNoImmune = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonNoImmune == null) {
        break missingId;
      }

      id = R.id.radioButtonYes;
      RadioButton radioButtonYes = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonYes == null) {
        break missingId;
      }

      id = R.id.radioButtonYesImmune;
      RadioButton radioButtonYesImmune = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonYesImmune == null) {
        break missingId;
      }

      id = R.id.radioGroupAllergies;
      RadioGroup radioGroupAllergies = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupAllergies == null) {
        break missingId;
      }

      id = R.id.radioGroupImmune;
      RadioGroup radioGroupImmune = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupImmune == null) {
        break missingId;
      }

      id = R.id.saveChildInfoButton;
      MaterialButton saveChildInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (saveChildInfoButton == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child lookup has already passed.
      return new FragmentAddKidBinding((ConstraintLayout) rootView, addKidHeader, additionalInfo,
          additionalInfoLayout, allergies, allergiesLayout, birthDate, birthDateLayout,
          cancelChildButton, deleteChildButton, firstName, firstNameLayout, lastName,
          lastNameLayout, nickName, nickNameLayout, radioButtonNo, radioButtonNoImmune,
          radioButtonYes, radioButtonYesImmune, radioGroupAllergies, radioGroupImmune,
          saveChildInfoButton);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // expands it to the package:type/entry form, so a missing save button yields a message ending
    // in id/saveChildInfoButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
