/*
 * Binds the emergency contact info layout, a LinearLayout root with a CheckBox and TextViews for
 * edit, city, name and phone number. Inflation goes through
 * R.layout.layout_emergency_contact_info, and bind then resolves the five children in declaration
 * order. It stops at the first id not found and throws a NullPointerException naming it. A caller
 * holding an already inflated tree can skip inflate and call bind.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.account.R;

public final class LayoutEmergencyContactInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView manageEdit;

  @NonNull
  public final TextView manageEmergencyContactCity;

  @NonNull
  public final TextView manageEmergencyContactName;

  @NonNull
  public final TextView manageEmergencyContactPhoneNumber;

  private LayoutEmergencyContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView manageEdit,
      @NonNull TextView manageEmergencyContactCity, @NonNull TextView manageEmergencyContactName,
      @NonNull TextView manageEmergencyContactPhoneNumber) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.manageEdit = manageEdit;
    this.manageEmergencyContactCity = manageEmergencyContactCity;
    this.manageEmergencyContactName = manageEmergencyContactName;
    this.manageEmergencyContactPhoneNumber = manageEmergencyContactPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmergencyContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmergencyContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, which
    // bind expects. Attaching is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_emergency_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmergencyContactInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.check_box is also used by the child emergency contacts layout; the search is confined
      // to this rootView, so the shared id does not mix up the two layouts.
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.manageEdit;
      TextView manageEdit = ViewBindings.findChildViewById(rootView, id);
      if (manageEdit == null) {
        break missingId;
      }

      id = R.id.manageEmergencyContactCity;
      TextView manageEmergencyContactCity = ViewBindings.findChildViewById(rootView, id);
      if (manageEmergencyContactCity == null) {
        break missingId;
      }

      id = R.id.manageEmergencyContactName;
      TextView manageEmergencyContactName = ViewBindings.findChildViewById(rootView, id);
      if (manageEmergencyContactName == null) {
        break missingId;
      }

      id = R.id.manageEmergencyContactPhoneNumber;
      TextView manageEmergencyContactPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (manageEmergencyContactPhoneNumber == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view; the root must also be a LinearLayout
      // or this cast throws ClassCastException.
      return new LayoutEmergencyContactInfoBinding((LinearLayout) rootView, checkBox, manageEdit,
          manageEmergencyContactCity, manageEmergencyContactName, manageEmergencyContactPhoneNumber);
    }
    // id still holds the failed lookup, for example manageEmergencyContactCity if the first two
    // views were found, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
