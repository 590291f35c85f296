/*
 * Wraps the layout_billing_family layout, a LinearLayout root with one required text view,
 * billing_help_description. inflate builds the tree and defers to bind. bind returns the binding
 * when that one id is found and throws with its resource name when it is not.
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

public final class LayoutBillingFamilyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billingHelpDescription;

  private LayoutBillingFamilyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billingHelpDescription) {
    this.rootView = rootView;
    this.billingHelpDescription = billingHelpDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillingFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillingFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_billing_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillingFamilyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup the labeled block has one exit, so any break means
    // billing_help_description itself was missing.
    missingId: {
      id = R.id.billing_help_description;
      TextView billingHelpDescription = ViewBindings.findChildViewById(rootView, id);
      if (billingHelpDescription == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of another type fails this cast with
      // ClassCastException.
      return new LayoutBillingFamilyBinding((LinearLayout) rootView, billingHelpDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
