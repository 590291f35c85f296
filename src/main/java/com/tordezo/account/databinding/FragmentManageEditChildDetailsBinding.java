/*
 * Binds the editable form in fragment_manage_edit_child_details: text inputs with their wrapping
 * layouts, a date field, radio buttons and groups, action buttons, a list for emergency contacts
 * and read-only guardian labels. Callers use an inflate overload, which creates the layout and
 * passes its root to bind, or call bind on a root they already have. bind resolves all 29 children
 * by id in sequence and passes them to the private constructor, which stores them in final fields.
 * A missing child stops construction with an exception naming its id, so callers always get a
 * fully populated binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordezo.DialogEditText;
import com.tordezo.account.R;

/**
 * Only bind can create instances, since the constructor is private, so every instance has found
 * all 29 views.
 */
public final class FragmentManageEditChildDetailsBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so a layout whose top view has another class
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each text input is stored alongside its TextInputLayout as a separate field; the edit text
   * holds the typed value and the layout is a distinct view the caller can address on its own.
   */
  @NonNull
  public final TextInputEditText ManageAdditionalInfo;

  @NonNull
  public final TextInputLayout ManageAdditionalInfoLayout;

  @NonNull
  public final TextInputEditText ManageAllergies;

  @NonNull
  public final TextInputLayout ManageAllergiesLayout;

  /**
   * Typed as the app's own DialogEditText; if the layout declares this id with a different class,
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DialogEditText ManageBirthDate;

  @NonNull
  public final TextInputLayout ManageBirthDateLayout;

  /**
   * Stored as a plain TextView, not a MaterialButton, so only TextView members are available on it
   * through this field.
   */
  @NonNull
  public final TextView ManageCancelChildButton;

  @NonNull
  public final MaterialButton ManageDeleteChildButton;

  @NonNull
  public final TextInputEditText ManageFirstName;

  @NonNull
  public final TextInputLayout ManageFirstNameLayout;

  @NonNull
  public final TextInputEditText ManageLastName;

  @NonNull
  public final TextInputLayout ManageLastNameLayout;

  @NonNull
  public final TextInputEditText ManageNickName;

  @NonNull
  public final TextInputLayout ManageNickNameLayout;

  /**
   * The four radio buttons and the two radio groups are separate fields; this class does not
   * record which button belongs to which group, so that link lives only in the layout.
   */
  @NonNull
  public final RadioButton ManageRadioButtonNo;

  @NonNull
  public final RadioButton ManageRadioButtonNoImmune;

  @NonNull
  public final RadioButton ManageRadioButtonYes;

  @NonNull
  public final RadioButton ManageRadioButtonYesImmune;

  @NonNull
  public final RadioGroup ManageRadioGroupAllergies;

  @NonNull
  public final RadioGroup ManageRadioGroupImmune;

  @NonNull
  public final MaterialButton ManageUpdateChildInformation;

  @NonNull
  public final TextView addEmergencyContact;

  @NonNull
  public final TextView emergencyContactLabel;

  /**
   * Emergency contacts here are a RecyclerView, not fixed slots; this class only exposes the view
   * and sets no adapter or layout manager, so the caller must do both before items show.
   */
  @NonNull
  public final RecyclerView emergencyRecyclerView;

  /**
   * These guardian ids also occur in fragment_manage_child_details; each binding resolves them
   * against its own root, so the two sets of fields refer to different view instances.
   */
  @NonNull
  public final TextView guardiansCell;

  @NonNull
  public final TextView guardiansEmail;

  @NonNull
  public final TextView guardiansLabel;

  @NonNull
  public final TextView guardiansName;

  @NonNull
  public final TextView subHeaderEmergencyLabel;

  /**
   * The parameter order must match the argument order in bind; many neighbouring parameters share
   * a type, so a swap compiles silently and misroutes fields.
   */
  private FragmentManageEditChildDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText ManageAdditionalInfo,
      @NonNull TextInputLayout ManageAdditionalInfoLayout,
      @NonNull TextInputEditText ManageAllergies, @NonNull TextInputLayout ManageAllergiesLayout,
      @NonNull DialogEditText ManageBirthDate, @NonNull TextInputLayout ManageBirthDateLayout,
      @NonNull TextView ManageCancelChildButton, @NonNull MaterialButton ManageDeleteChildButton,
      @NonNull TextInputEditText ManageFirstName, @NonNull TextInputLayout ManageFirstNameLayout,
      @NonNull TextInputEditText ManageLastName, @NonNull TextInputLayout ManageLastNameLayout,
      @NonNull TextInputEditText ManageNickName, @NonNull TextInputLayout ManageNickNameLayout,
      @NonNull RadioButton ManageRadioButtonNo, @NonNull RadioButton ManageRadioButtonNoImmune,
      @NonNull RadioButton ManageRadioButtonYes,
      @NonNull RadioButton ManageRadioButtonYesImmune,
      @NonNull RadioGroup ManageRadioGroupAllergies, @NonNull RadioGroup ManageRadioGroupImmune,
      @NonNull MaterialButton ManageUpdateChildInformation, @NonNull TextView addEmergencyContact,
      @NonNull TextView emergencyContactLabel, @NonNull RecyclerView emergencyRecyclerView,
      @NonNull TextView guardiansCell, @NonNull TextView guardiansEmail,
      @NonNull TextView guardiansLabel, @NonNull TextView guardiansName,
      @NonNull TextView subHeaderEmergencyLabel) {
    this.rootView = rootView;
    this.ManageAdditionalInfo = ManageAdditionalInfo;
    this.ManageAdditionalInfoLayout = ManageAdditionalInfoLayout;
    this.ManageAllergies = ManageAllergies;
    this.ManageAllergiesLayout = ManageAllergiesLayout;
    this.ManageBirthDate = ManageBirthDate;
    this.ManageBirthDateLayout = ManageBirthDateLayout;
    this.ManageCancelChildButton = ManageCancelChildButton;
    this.ManageDeleteChildButton = ManageDeleteChildButton;
    this.ManageFirstName = ManageFirstName;
    this.ManageFirstNameLayout = ManageFirstNameLayout;
    this.ManageLastName = ManageLastName;
    this.ManageLastNameLayout = ManageLastNameLayout;
    this.ManageNickName = ManageNickName;
    this.ManageNickNameLayout = ManageNickNameLayout;
    this.ManageRadioButtonNo = ManageRadioButtonNo;
    this.ManageRadioButtonNoImmune = ManageRadioButtonNoImmune;
    this.ManageRadioButtonYes = ManageRadioButtonYes;
    this.ManageRadioButtonYesImmune = ManageRadioButtonYesImmune;
    this.ManageRadioGroupAllergies = ManageRadioGroupAllergies;
    this.ManageRadioGroupImmune = ManageRadioGroupImmune;
    this.ManageUpdateChildInformation = ManageUpdateChildInformation;
    this.addEmergencyContact = addEmergencyContact;
    this.emergencyContactLabel = emergencyContactLabel;
    this.emergencyRecyclerView = emergencyRecyclerView;
    this.guardiansCell = guardiansCell;
    this.guardiansEmail = guardiansEmail;
    this.guardiansLabel = guardiansLabel;
    this.guardiansName = guardiansName;
    this.subHeaderEmergencyLabel = subHeaderEmergencyLabel;
  }

  /**
   * Gives back the view bind was called with, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means no parent layout params are applied, and the root is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentManageEditChildDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageEditChildDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root, which bind
    // starts from; attaching, if requested, is done separately below.
    View root = inflater.inflate(R.layout.fragment_manage_edit_child_details, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached before bind runs, so a bind failure leaves it in parent.
    return bind(root);
  }

  /**
   * Looks up 29 views in a fixed sequence and stops at the first one that is absent; views after
   * it are never searched.
   */
  @NonNull
  public static FragmentManageEditChildDetailsBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing is reported by its resource name.
    int id;
    // A break from anywhere inside skips the constructor call and lands on the error code below
    // the block, so the return is reached only when every lookup succeeds.
    missingId: {
      // id always holds the resource currently being searched, so whichever lookup breaks leaves
      // its own id behind for the error message.
      id = R.id.ManageAdditionalInfo;
      TextInputEditText ManageAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (ManageAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.ManageAdditionalInfoLayout;
      TextInputLayout ManageAdditionalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ManageAdditionalInfoLayout == null) {
        break missingId;
      }

      id = R.id.ManageAllergies;
      TextInputEditText ManageAllergies = ViewBindings.findChildViewById(rootView, id);
      if (ManageAllergies == null) {
        break missingId;
      }

      id = R.id.ManageAllergiesLayout;
      TextInputLayout ManageAllergiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (ManageAllergiesLayout == null) {
        break missingId;
      }

      id = R.id.ManageBirthDate;
      DialogEditText ManageBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (ManageBirthDate == null) {
        break missingId;
      }

      id = R.id.ManageBirthDateLayout;
      TextInputLayout ManageBirthDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (ManageBirthDateLayout == null) {
        break missingId;
      }

      // The resource ids keep their mixed spelling, such as ManageCancel_child_button, while the
      // field names drop the underscores; renaming an id in the layout means updating the constant
      // here as well.
      id = R.id.ManageCancel_child_button;
      TextView ManageCancelChildButton = ViewBindings.findChildViewById(rootView, id);
      if (ManageCancelChildButton == null) {
        break missingId;
      }

      id = R.id.ManageDelete_child_button;
      MaterialButton ManageDeleteChildButton = ViewBindings.findChildViewById(rootView, id);
      if (ManageDeleteChildButton == null) {
        break missingId;
      }

      id = R.id.ManageFirstName;
      TextInputEditText ManageFirstName = ViewBindings.findChildViewById(rootView, id);
      if (ManageFirstName == null) {
        break missingId;
      }

      id = R.id.ManageFirstNameLayout;
      TextInputLayout ManageFirstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ManageFirstNameLayout == null) {
        break missingId;
      }

      id = R.id.ManageLastName;
      TextInputEditText ManageLastName = ViewBindings.findChildViewById(rootView, id);
      if (ManageLastName == null) {
        break missingId;
      }

      id = R.id.ManageLastNameLayout;
      TextInputLayout ManageLastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ManageLastNameLayout == null) {
        break missingId;
      }

      id = R.id.ManageNickName;
      TextInputEditText ManageNickName = ViewBindings.findChildViewById(rootView, id);
      if (ManageNickName == null) {
        break missingId;
      }

      id = R.id.ManageNickNameLayout;
      TextInputLayout ManageNickNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (ManageNickNameLayout == null) {
        break missingId;
      }

      id = R.id.ManageRadioButtonNo;
      RadioButton ManageRadioButtonNo = ViewBindings.findChildViewById(rootView, id);
      if (ManageRadioButtonNo == null) {
        break missingId;
      }

      id = R.id.ManageRadioButtonNoImmune;
      RadioButton ManageRadioButtonNoImmune = ViewBindings.findChildViewById(rootView, id);
      if (ManageRadioButtonNoImmune == null) {
        break missingId;
      }

      id = R.id.ManageRadioButtonYes;
      RadioButton ManageRadioButtonYes = ViewBindings.findChildViewById(rootView, id);
      if (ManageRadioButtonYes == null) {
        break missingId;
      }

      id = R.id.ManageRadioButtonYesImmune;
      RadioButton ManageRadioButtonYesImmune = ViewBindings.findChildViewById(rootView, id);
      if (ManageRadioButtonYesImmune == null) {
        break missingId;
      }

      id = R.id.ManageRadioGroupAllergies;
      // A RadioGroup is looked up like any other view; the checks here only confirm that each view
      // exists with the expected class, not that any button is selected.
      RadioGroup ManageRadioGroupAllergies = ViewBindings.findChildViewById(rootView, id);
      if (ManageRadioGroupAllergies == null) {
        break missingId;
      }

      id = R.id.ManageRadioGroupImmune;
      RadioGroup ManageRadioGroupImmune = ViewBindings.findChildViewById(rootView, id);
      if (ManageRadioGroupImmune == null) {
        break missingId;
      }

      id = R.id.ManageUpdateChildInformation;
      MaterialButton ManageUpdateChildInformation = ViewBindings.findChildViewById(rootView, id);
      if (ManageUpdateChildInformation == null) {
        break missingId;
      }

      id = R.id.add_emergency_contact;
      TextView addEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (addEmergencyContact == null) {
        break missingId;
      }

      id = R.id.emergencyContactLabel;
      TextView emergencyContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactLabel == null) {
        break missingId;
      }

      // The id emergency_recyclerView differs from its field name emergencyRecyclerView, so
      // searching the layout for the field name does not find it.
      id = R.id.emergency_recyclerView;
      RecyclerView emergencyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyRecyclerView == null) {
        break missingId;
      }

      id = R.id.guardiansCell;
      TextView guardiansCell = ViewBindings.findChildViewById(rootView, id);
      if (guardiansCell == null) {
        break missingId;
      }

      id = R.id.guardiansEmail;
      TextView guardiansEmail = ViewBindings.findChildViewById(rootView, id);
      if (guardiansEmail == null) {
        break missingId;
      }

      id = R.id.guardiansLabel;
      TextView guardiansLabel = ViewBindings.findChildViewById(rootView, id);
      if (guardiansLabel == null) {
        break missingId;
      }

      id = R.id.guardiansName;
      TextView guardiansName = ViewBindings.findChildViewById(rootView, id);
      if (guardiansName == null) {
        break missingId;
      }

      id = R.id.subHeaderEmergencyLabel;
      TextView subHeaderEmergencyLabel = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderEmergencyLabel == null) {
        break missingId;
      }

      // Runs only when all 29 views were found, so no argument here can be null.
      return new FragmentManageEditChildDetailsBinding((ConstraintLayout) rootView,
          ManageAdditionalInfo, ManageAdditionalInfoLayout, ManageAllergies, ManageAllergiesLayout,
          ManageBirthDate, ManageBirthDateLayout, ManageCancelChildButton, ManageDeleteChildButton,
          ManageFirstName, ManageFirstNameLayout, ManageLastName, ManageLastNameLayout,
          ManageNickName, ManageNickNameLayout, ManageRadioButtonNo, ManageRadioButtonNoImmune,
          ManageRadioButtonYes, ManageRadioButtonYesImmune, ManageRadioGroupAllergies,
          ManageRadioGroupImmune, ManageUpdateChildInformation, addEmergencyContact,
          emergencyContactLabel, emergencyRecyclerView, guardiansCell, guardiansEmail,
          guardiansLabel, guardiansName, subHeaderEmergencyLabel);
    }
    // getResourceName converts the id that failed into package:type/entry form, so a missing
    // ManageBirthDate gives a message ending in id/ManageBirthDate.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is the only way a failed lookup is reported; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
