/*
 * Gives typed access to the views of the child emergency contacts layout, a LinearLayout holding a
 * CheckBox and three TextViews for edit, guardian type and name. Inflation goes through
 * R.layout.layout_child_emergency_contacts and then bind, which resolves the four children in a
 * fixed order and throws on the first one absent. A caller that already has the inflated tree can
 * call bind directly.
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

public final class LayoutChildEmergencyContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView guardianType;

  @NonNull
  public final TextView name;

  private LayoutChildEmergencyContactsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView edit, @NonNull TextView guardianType,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.edit = edit;
    this.guardianType = guardianType;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChildEmergencyContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildEmergencyContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and adding the root to it is left to the following
    // branch. That branch needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_child_emergency_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChildEmergencyContactsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves the id of the missing
    // view for the message built after the block.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.guardianType;
      TextView guardianType = ViewBindings.findChildViewById(rootView, id);
      if (guardianType == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout; any other root type fails with
      // ClassCastException even when all four children are found.
      return new LayoutChildEmergencyContactsBinding((LinearLayout) rootView, checkBox, edit,
          guardianType, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
