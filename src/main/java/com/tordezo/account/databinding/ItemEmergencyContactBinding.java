/*
 * Binds the item_emergency_contact layout into an object holding its LinearLayout root and seven
 * child views: two text-input layouts with their edit fields, a button and two labels. inflate
 * builds the tree and passes its root to bind. bind checks the seven ids in declaration order and
 * throws on the first one missing. Every field is final and non-null once the object exists, so
 * code using it needs no null checks on the views.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordezo.account.R;

public final class ItemEmergencyContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactNumberHeader;

  @NonNull
  public final MaterialButton emContactDeleteLink;

  @NonNull
  public final TextView emContactOptionalLabel;

  /**
   * Bound by its own id, separately from emergencyContactCellLayout; bind does not check that one
   * sits inside the other.
   */
  @NonNull
  public final TextInputEditText emergencyContactCellField;

  @NonNull
  public final TextInputLayout emergencyContactCellLayout;

  @NonNull
  public final TextInputEditText emergencyContactNameField;

  @NonNull
  public final TextInputLayout emergencyContactNameFieldLayout;

  private ItemEmergencyContactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactNumberHeader, @NonNull MaterialButton emContactDeleteLink,
      @NonNull TextView emContactOptionalLabel,
      @NonNull TextInputEditText emergencyContactCellField,
      @NonNull TextInputLayout emergencyContactCellLayout,
      @NonNull TextInputEditText emergencyContactNameField,
      @NonNull TextInputLayout emergencyContactNameFieldLayout) {
    this.rootView = rootView;
    this.contactNumberHeader = contactNumberHeader;
    this.emContactDeleteLink = emContactDeleteLink;
    this.emContactOptionalLabel = emContactOptionalLabel;
    this.emergencyContactCellField = emergencyContactCellField;
    this.emergencyContactCellLayout = emergencyContactCellLayout;
    this.emergencyContactNameField = emergencyContactNameField;
    this.emergencyContactNameFieldLayout = emergencyContactNameFieldLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmergencyContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, comes back. Only then is it added
    // to parent when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_emergency_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmergencyContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With seven lookups the order matters for diagnosis. A tree missing only
    // emergency_contact_name_field_layout passes the first six checks and reports that last id,
    // while a tree missing everything reports contact_number_header.
    missingId: {
      id = R.id.contact_number_header;
      TextView contactNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactNumberHeader == null) {
        break missingId;
      }

      id = R.id.em_contact_delete_link;
      MaterialButton emContactDeleteLink = ViewBindings.findChildViewById(rootView, id);
      if (emContactDeleteLink == null) {
        break missingId;
      }

      id = R.id.em_contact_optional_label;
      TextView emContactOptionalLabel = ViewBindings.findChildViewById(rootView, id);
      if (emContactOptionalLabel == null) {
        break missingId;
      }

      id = R.id.emergencyContactCellField;
      // findChildViewById returns a generic type that is cast here. A view with this id that is
      // not a TextInputEditText throws ClassCastException instead of breaking out.
      TextInputEditText emergencyContactCellField = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactCellField == null) {
        break missingId;
      }

      id = R.id.emergencyContactCellLayout;
      TextInputLayout emergencyContactCellLayout = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactCellLayout == null) {
        break missingId;
      }

      id = R.id.emergencyContactNameField;
      TextInputEditText emergencyContactNameField = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactNameField == null) {
        break missingId;
      }

      id = R.id.emergency_contact_name_field_layout;
      TextInputLayout emergencyContactNameFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactNameFieldLayout == null) {
        break missingId;
      }

      // Arguments must follow constructor order. contactNumberHeader and emContactOptionalLabel
      // are both TextView, so swapping them here would still compile but misassign the fields.
      return new ItemEmergencyContactBinding((LinearLayout) rootView, contactNumberHeader,
          emContactDeleteLink, emContactOptionalLabel, emergencyContactCellField,
          emergencyContactCellLayout, emergencyContactNameField, emergencyContactNameFieldLayout);
    }
    // id still holds the failed lookup's id here; getResourceName maps it to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
