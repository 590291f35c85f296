/*
 * Binds the emergency contact layout, whose LinearLayout root holds TextViews for the contact's
 * name, number and email. Inflation uses R.layout.layout_emergency_contact and then bind, which
 * looks up the three TextViews by id and throws with the resource name of the first one absent.
 * The root is exposed twice, through getRoot and through the emergencyContactLayout field, and
 * both refer to the same object.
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

import com.tordezo.account.R;

public final class LayoutEmergencyContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountInfoEmergencyContactName;

  @NonNull
  public final TextView accountInfoEmergencyContactNumber;

  @NonNull
  public final TextView emergencyContactEmail;

  /**
   * Not looked up by id: bind assigns the root view itself here, so changes made through this
   * field and through getRoot affect the same LinearLayout.
   */
  @NonNull
  public final LinearLayout emergencyContactLayout;

  private LayoutEmergencyContactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountInfoEmergencyContactName,
      @NonNull TextView accountInfoEmergencyContactNumber,
      @NonNull TextView emergencyContactEmail, @NonNull LinearLayout emergencyContactLayout) {
    this.rootView = rootView;
    this.accountInfoEmergencyContactName = accountInfoEmergencyContactName;
    this.accountInfoEmergencyContactNumber = accountInfoEmergencyContactNumber;
    this.emergencyContactEmail = emergencyContactEmail;
    this.emergencyContactLayout = emergencyContactLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmergencyContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout params from that
    // parent. The branch below adds the root to the parent only when asked, and a null parent in
    // that case throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_emergency_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmergencyContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_info_emergency_contact_name;
      TextView accountInfoEmergencyContactName = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoEmergencyContactName == null) {
        break missingId;
      }

      id = R.id.account_info_emergency_contact_number;
      TextView accountInfoEmergencyContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoEmergencyContactNumber == null) {
        break missingId;
      }

      id = R.id.emergencyContactEmail;
      TextView emergencyContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactEmail == null) {
        break missingId;
      }

      // No lookup is done because this field is the root itself, so this step cannot report a
      // missing id and sits after the three checks. Only a root that is not a LinearLayout breaks
      // it, with ClassCastException.
      LinearLayout emergencyContactLayout = (LinearLayout) rootView;

      return new LayoutEmergencyContactBinding((LinearLayout) rootView,
          accountInfoEmergencyContactName, accountInfoEmergencyContactNumber,
          emergencyContactEmail, emergencyContactLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
