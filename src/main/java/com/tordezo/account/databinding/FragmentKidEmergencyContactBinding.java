/*
 * Binds the fragment_kid_emergency_contact layout to typed final fields: a FrameLayout root with a
 * header, four text inputs, a cancel text view and a save button. Each input has two fields, a
 * TextInputLayout and a TextInputEditText, found under separate ids. inflate builds the tree and
 * passes its root to bind. bind looks up all eleven views by id and hands them to the private
 * constructor, or throws naming the first view it could not find. A returned binding therefore
 * holds no null field.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordezo.account.R;

public final class FragmentKidEmergencyContactBinding implements ViewBinding {
  /**
   * Declared as FrameLayout because bind casts the root view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, so the layout element with this id must be a TextView or subclass, or bind
   * throws ClassCastException when assigning it.
   */
  @NonNull
  public final TextView cancelEmergencyContactButtonKidAddEmergencyContact;

  @NonNull
  public final TextInputEditText cityKidAddEmergencyContact;

  /**
   * Each TextInputLayout field pairs with its TextInputEditText by name only; bind finds them
   * under separate ids and checks neither contains the other.
   */
  @NonNull
  public final TextInputLayout cityLayoutKidAddEmergencyContact;

  @NonNull
  public final TextView emergencyContactHeader;

  @NonNull
  public final TextInputEditText firstNameKidAddEmergencyContact;

  @NonNull
  public final TextInputLayout firstNameLayoutKidAddEmergencyContact;

  @NonNull
  public final TextInputEditText lastNameKidAddEmergencyContact;

  @NonNull
  public final TextInputLayout lastNameLayoutKidAddEmergencyContact;

  @NonNull
  public final TextInputEditText phoneNumberKidAddEmergencyContact;

  @NonNull
  public final TextInputLayout phoneNumberLayoutKidAddEmergencyContact;

  @NonNull
  public final MaterialButton saveEmergencyContactButtonKidAddEmergencyContact;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private FragmentKidEmergencyContactBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cancelEmergencyContactButtonKidAddEmergencyContact,
      @NonNull TextInputEditText cityKidAddEmergencyContact,
      @NonNull TextInputLayout cityLayoutKidAddEmergencyContact,
      @NonNull TextView emergencyContactHeader,
      @NonNull TextInputEditText firstNameKidAddEmergencyContact,
      @NonNull TextInputLayout firstNameLayoutKidAddEmergencyContact,
      @NonNull TextInputEditText lastNameKidAddEmergencyContact,
      @NonNull TextInputLayout lastNameLayoutKidAddEmergencyContact,
      @NonNull TextInputEditText phoneNumberKidAddEmergencyContact,
      @NonNull TextInputLayout phoneNumberLayoutKidAddEmergencyContact,
      @NonNull MaterialButton saveEmergencyContactButtonKidAddEmergencyContact) {
    this.rootView = rootView;
    this.cancelEmergencyContactButtonKidAddEmergencyContact = cancelEmergencyContactButtonKidAddEmergencyContact;
    this.cityKidAddEmergencyContact = cityKidAddEmergencyContact;
    this.cityLayoutKidAddEmergencyContact = cityLayoutKidAddEmergencyContact;
    this.emergencyContactHeader = emergencyContactHeader;
    this.firstNameKidAddEmergencyContact = firstNameKidAddEmergencyContact;
    this.firstNameLayoutKidAddEmergencyContact = firstNameLayoutKidAddEmergencyContact;
    this.lastNameKidAddEmergencyContact = lastNameKidAddEmergencyContact;
    this.lastNameLayoutKidAddEmergencyContact = lastNameLayoutKidAddEmergencyContact;
    this.phoneNumberKidAddEmergencyContact = phoneNumberKidAddEmergencyContact;
    this.phoneNumberLayoutKidAddEmergencyContact = phoneNumberLayoutKidAddEmergencyContact;
    this.saveEmergencyContactButtonKidAddEmergencyContact = saveEmergencyContactButtonKidAddEmergencyContact;
  }

  /**
   * Narrows the ViewBinding root type to FrameLayout, so callers get the concrete root without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes are not applied
   * until the caller adds it to a container.
   */
  @NonNull
  public static FragmentKidEmergencyContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKidEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout parameters only. Attaching happens on the next lines, so the
    // inflated root, rather than parent, is returned to bind. An attachToParent of true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_kid_emergency_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKidEmergencyContactBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent: if the city edit text
      // and the save button are both gone, the message names city_kid_add_emergency_contact.
      id = R.id.cancel_emergency_contact_button_kid_add_emergency_contact;
      TextView cancelEmergencyContactButtonKidAddEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (cancelEmergencyContactButtonKidAddEmergencyContact == null) {
        break missingId;
      }

      id = R.id.city_kid_add_emergency_contact;
      TextInputEditText cityKidAddEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (cityKidAddEmergencyContact == null) {
        break missingId;
      }

      // The layout id is looked up after its edit text's id, so if a whole input is absent, the
      // message names the edit text.
      id = R.id.city_layout_kid_add_emergency_contact;
      TextInputLayout cityLayoutKidAddEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (cityLayoutKidAddEmergencyContact == null) {
        break missingId;
      }

      id = R.id.emergency_contact_header;
      TextView emergencyContactHeader = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactHeader == null) {
        break missingId;
      }

      id = R.id.first_name_kid_add_emergency_contact;
      TextInputEditText firstNameKidAddEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (firstNameKidAddEmergencyContact == null) {
        break missingId;
      }

      id = R.id.first_name_layout_kid_add_emergency_contact;
      TextInputLayout firstNameLayoutKidAddEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayoutKidAddEmergencyContact == null) {
        break missingId;
      }

      id = R.id.last_name_kid_add_emergency_contact;
      TextInputEditText lastNameKidAddEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (lastNameKidAddEmergencyContact == null) {
        break missingId;
      }

      id = R.id.last_name_layout_kid_add_emergency_contact;
      TextInputLayout lastNameLayoutKidAddEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayoutKidAddEmergencyContact == null) {
        break missingId;
      }

      id = R.id.phone_number_kid_add_emergency_contact;
      TextInputEditText phoneNumberKidAddEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberKidAddEmergencyContact == null) {
        break missingId;
      }

      id = R.id.phone_number_layout_kid_add_emergency_contact;
      TextInputLayout phoneNumberLayoutKidAddEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayoutKidAddEmergencyContact == null) {
        break missingId;
      }

      id = R.id.save_emergency_contact_button_kid_add_emergency_contact;
      MaterialButton saveEmergencyContactButtonKidAddEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (saveEmergencyContactButtonKidAddEmergencyContact == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The root cast is last, so a missing child
      // is reported before a wrong root type.
      return new FragmentKidEmergencyContactBinding((FrameLayout) rootView,
          cancelEmergencyContactButtonKidAddEmergencyContact, cityKidAddEmergencyContact,
          cityLayoutKidAddEmergencyContact, emergencyContactHeader, firstNameKidAddEmergencyContact,
          firstNameLayoutKidAddEmergencyContact, lastNameKidAddEmergencyContact,
          lastNameLayoutKidAddEmergencyContact, phoneNumberKidAddEmergencyContact,
          phoneNumberLayoutKidAddEmergencyContact, saveEmergencyContactButtonKidAddEmergencyContact);
    }
    // getResourceName maps the int id back to its package:id/name form, such as for
    // phone_number_layout_kid_add_emergency_contact, so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown with that name rather than returning null, which keeps the
    // @NonNull promise on bind's return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
