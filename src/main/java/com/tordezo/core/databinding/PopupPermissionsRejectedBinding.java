/*
 * Binds the popup_permissions_rejected layout, a ScrollView root holding two text views, through
 * inflate followed by bind. bind looks up both views by id and returns an instance only if it
 * finds both. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.tordezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.core.R;

public final class PopupPermissionsRejectedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from the id dismiss_Button; the field drops the underscore, so a search for the layout
   * id must use the underscored form, and settingsButton likewise comes from settings_Button.
   */
  @NonNull
  public final TextView dismissButton;

  @NonNull
  public final TextView settingsButton;

  private PopupPermissionsRejectedBinding(@NonNull ScrollView rootView,
      @NonNull TextView dismissButton, @NonNull TextView settingsButton) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPermissionsRejectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the layout root, not parent, because attachToRoot is false; attachToParent true with a
   * null parent fails at addView.
   */
  @NonNull
  public static PopupPermissionsRejectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_permissions_rejected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPermissionsRejectedBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // id is set before each lookup, so the error path after the block names whichever of the two
      // views is missing first.
      id = R.id.dismiss_Button;
      TextView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.settings_Button;
      TextView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // The root must be a ScrollView; this cast runs only after both child lookups succeeded, and
      // a wrong type throws ClassCastException.
      return new PopupPermissionsRejectedBinding((ScrollView) rootView, dismissButton,
          settingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
