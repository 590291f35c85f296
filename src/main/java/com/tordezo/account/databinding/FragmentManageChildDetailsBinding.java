/*
 * Holds typed references to every view of the fragment_manage_child_details layout, so callers
 * skip repeated findViewById calls. Either inflate overload builds the layout and hands its root
 * to bind; bind can also be called on an already inflated root. bind looks up each child by id and
 * passes all of them to the private constructor, which only stores them. Every field is final and
 * non-null, and getRoot returns the ConstraintLayout they all sit under. A failed lookup aborts
 * with an exception rather than yielding a partly filled binding.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

/**
 * The constructor is private, so instances come only from bind and every instance has passed all
 * of its id checks.
 */
public final class FragmentManageChildDetailsBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so a root of any other class fails there
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Callers read the public fields directly; each is assigned once in the constructor and never
   * changes.
   */
  @NonNull
  public final TextView addEmergencyContact;

  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView childFullName;

  @NonNull
  public final TextView childrenLabel;

  @NonNull
  public final TextView dateOfBirth;

  /**
   * Declared as MaterialButton because bind assigns its lookup to that type; a view with this id
   * of another class fails the assignment with ClassCastException.
   */
  @NonNull
  public final MaterialButton editChildInfo;

  @NonNull
  public final TextView emergencyContactLabel;

  @NonNull
  public final TextView guardiansCell;

  @NonNull
  public final TextView guardiansEmail;

  @NonNull
  public final TextView guardiansLabel;

  @NonNull
  public final TextView guardiansName;

  @NonNull
  public final TextView immunization;

  @NonNull
  public final TextView knownAllergies;

  @NonNull
  public final MaterialButton manageDeleteChildButton;

  /**
   * The emergency contacts are three fixed slots suffixed One, Two and Three, each with a city,
   * name and phone-number view; the slot count is set by this class, not by any data.
   */
  @NonNull
  public final TextView manageEmergencyContactCityOne;

  @NonNull
  public final TextView manageEmergencyContactCityThree;

  @NonNull
  public final TextView manageEmergencyContactCityTwo;

  @NonNull
  public final TextView manageEmergencyContactNameOne;

  @NonNull
  public final TextView manageEmergencyContactNameThree;

  @NonNull
  public final TextView manageEmergencyContactNameTwo;

  @NonNull
  public final TextView manageEmergencyContactPhoneNumberOne;

  @NonNull
  public final TextView manageEmergencyContactPhoneNumberThree;

  @NonNull
  public final TextView manageEmergencyContactPhoneNumberTwo;

  @NonNull
  public final TextView nickName;

  /**
   * Parameters must stay in the order bind passes them; because most are TextView, swapping two
   * still compiles but wires fields to the wrong views, so change both places together.
   */
  private FragmentManageChildDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addEmergencyContact, @NonNull TextView additionalInfo,
      @NonNull TextView age, @NonNull TextView childFullName, @NonNull TextView childrenLabel,
      @NonNull TextView dateOfBirth, @NonNull MaterialButton editChildInfo,
      @NonNull TextView emergencyContactLabel, @NonNull TextView guardiansCell,
      @NonNull TextView guardiansEmail, @NonNull TextView guardiansLabel,
      @NonNull TextView guardiansName, @NonNull TextView immunization,
      @NonNull TextView knownAllergies, @NonNull MaterialButton manageDeleteChildButton,
      @NonNull TextView manageEmergencyContactCityOne,
      @NonNull TextView manageEmergencyContactCityThree,
      @NonNull TextView manageEmergencyContactCityTwo,
      @NonNull TextView manageEmergencyContactNameOne,
      @NonNull TextView manageEmergencyContactNameThree,
      @NonNull TextView manageEmergencyContactNameTwo,
      @NonNull TextView manageEmergencyContactPhoneNumberOne,
      @NonNull TextView manageEmergencyContactPhoneNumberThree,
      @NonNull TextView manageEmergencyContactPhoneNumberTwo, @NonNull TextView nickName) {
    this.rootView = rootView;
    this.addEmergencyContact = addEmergencyContact;
    this.additionalInfo = additionalInfo;
    this.age = age;
    this.childFullName = childFullName;
    this.childrenLabel = childrenLabel;
    this.dateOfBirth = dateOfBirth;
    this.editChildInfo = editChildInfo;
    this.emergencyContactLabel = emergencyContactLabel;
    this.guardiansCell = guardiansCell;
    this.guardiansEmail = guardiansEmail;
    this.guardiansLabel = guardiansLabel;
    this.guardiansName = guardiansName;
    this.immunization = immunization;
    this.knownAllergies = knownAllergies;
    this.manageDeleteChildButton = manageDeleteChildButton;
    this.manageEmergencyContactCityOne = manageEmergencyContactCityOne;
    this.manageEmergencyContactCityThree = manageEmergencyContactCityThree;
    this.manageEmergencyContactCityTwo = manageEmergencyContactCityTwo;
    this.manageEmergencyContactNameOne = manageEmergencyContactNameOne;
    this.manageEmergencyContactNameThree = manageEmergencyContactNameThree;
    this.manageEmergencyContactNameTwo = manageEmergencyContactNameTwo;
    this.manageEmergencyContactPhoneNumberOne = manageEmergencyContactPhoneNumberOne;
    this.manageEmergencyContactPhoneNumberThree = manageEmergencyContactPhoneNumberThree;
    this.manageEmergencyContactPhoneNumberTwo = manageEmergencyContactPhoneNumberTwo;
    this.nickName = nickName;
  }

  /**
   * Returns the same instance that was handed to bind, typed more narrowly than the View the
   * interface asks for.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static FragmentManageChildDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageChildDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so the returned view is the
    // layout's own top view, which bind needs, not the parent; a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_manage_child_details, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a required view is missing the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Each lookup searches the views under rootView, and each result is checked before the next id
   * is tried, so at most one missing view is reported per call.
   */
  @NonNull
  public static FragmentManageChildDetailsBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing is reported by its resource name.
    int id;
    // Any failed lookup breaks to the code just after this block; only a full pass reaches the
    // return, so leaving the block always means a miss.
    missingId: {
      // id is overwritten before each lookup, so after a break it still holds the id that failed;
      // for example, if dateOfBirth is absent, id is R.id.dateOfBirth while age and the views
      // before it were found.
      id = R.id.add_emergency_contact;
      // findChildViewById takes its return type from the assignment target, so a view of an
      // unexpected class shows up as a ClassCastException here rather than as a null.
      TextView addEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (addEmergencyContact == null) {
        break missingId;
      }

      id = R.id.additionalInfo;
      TextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.childFullName;
      TextView childFullName = ViewBindings.findChildViewById(rootView, id);
      if (childFullName == null) {
        break missingId;
      }

      id = R.id.childrenLabel;
      TextView childrenLabel = ViewBindings.findChildViewById(rootView, id);
      if (childrenLabel == null) {
        break missingId;
      }

      id = R.id.dateOfBirth;
      TextView dateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirth == null) {
        break missingId;
      }

      id = R.id.editChildInfo;
      MaterialButton editChildInfo = ViewBindings.findChildViewById(rootView, id);
      if (editChildInfo == null) {
        break missingId;
      }

      id = R.id.emergencyContactLabel;
      TextView emergencyContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactLabel == null) {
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

      id = R.id.immunization;
      TextView immunization = ViewBindings.findChildViewById(rootView, id);
      if (immunization == null) {
        break missingId;
      }

      id = R.id.knownAllergies;
      TextView knownAllergies = ViewBindings.findChildViewById(rootView, id);
      if (knownAllergies == null) {
        break missingId;
      }

      id = R.id.manage_delete_child_button;
      MaterialButton manageDeleteChildButton = ViewBindings.findChildViewById(rootView, id);
      if (manageDeleteChildButton == null) {
        break missingId;
      }

      id = R.id.manageEmergencyContactCityOne;
      TextView manageEmergencyContactCityOne = ViewBindings.findChildViewById(rootView, id);
      if (manageEmergencyContactCityOne == null) {
        break missingId;
      }

      id = R.id.manageEmergencyContactCityThree;
      TextView manageEmergencyContactCityThree = ViewBindings.findChildViewById(rootView, id);
      if (manageEmergencyContactCityThree == null) {
        break missingId;
      }

      id = R.id.manageEmergencyContactCityTwo;
      TextView manageEmergencyContactCityTwo = ViewBindings.findChildViewById(rootView, id);
      if (manageEmergencyContactCityTwo == null) {
        break missingId;
      }

      id = R.id.manageEmergencyContactNameOne;
      TextView manageEmergencyContactNameOne = ViewBindings.findChildViewById(rootView, id);
      if (manageEmergencyContactNameOne == null) {
        break missingId;
      }

      id = R.id.manageEmergencyContactNameThree;
      TextView manageEmergencyContactNameThree = ViewBindings.findChildViewById(rootView, id);
      if (manageEmergencyContactNameThree == null) {
        break missingId;
      }

      id = R.id.manageEmergencyContactNameTwo;
      TextView manageEmergencyContactNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (manageEmergencyContactNameTwo == null) {
        break missingId;
      }

      id = R.id.manageEmergencyContactPhoneNumberOne;
      TextView manageEmergencyContactPhoneNumberOne = ViewBindings.findChildViewById(rootView, id);
      if (manageEmergencyContactPhoneNumberOne == null) {
        break missingId;
      }

      id = R.id.manageEmergencyContactPhoneNumberThree;
      TextView manageEmergencyContactPhoneNumberThree = ViewBindings.findChildViewById(rootView, id);
      if (manageEmergencyContactPhoneNumberThree == null) {
        break missingId;
      }

      id = R.id.manageEmergencyContactPhoneNumberTwo;
      TextView manageEmergencyContactPhoneNumberTwo = ViewBindings.findChildViewById(rootView, id);
      if (manageEmergencyContactPhoneNumberTwo == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed; the argument order must match the constructor's
      // parameter list exactly.
      return new FragmentManageChildDetailsBinding((ConstraintLayout) rootView, addEmergencyContact,
          additionalInfo, age, childFullName, childrenLabel, dateOfBirth, editChildInfo,
          emergencyContactLabel, guardiansCell, guardiansEmail, guardiansLabel, guardiansName,
          immunization, knownAllergies, manageDeleteChildButton, manageEmergencyContactCityOne,
          manageEmergencyContactCityThree, manageEmergencyContactCityTwo,
          manageEmergencyContactNameOne, manageEmergencyContactNameThree,
          manageEmergencyContactNameTwo, manageEmergencyContactPhoneNumberOne,
          manageEmergencyContactPhoneNumberThree, manageEmergencyContactPhoneNumberTwo, nickName);
    }
    // Converts the numeric id into its package:type/entry resource name, so the message names the
    // view, ending in id/nickName when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException to mark the missing view; no binding object is returned in that
    // case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
