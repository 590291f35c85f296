/*
 * Gives typed access to the views of the billing help layout. Both inflate methods build the view
 * tree and hand it to bind, which can also take a tree the caller already has. bind returns a
 * binding only when every required view is found and throws otherwise, so no field of a binding is
 * ever null.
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

public final class LayoutBillingHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billingHelpInfo;

  /**
   * Same object as the root, because bind casts the root itself rather than searching for a child.
   */
  @NonNull
  public final LinearLayout billingHelpSection;

  @NonNull
  public final TextView needHelpBillingHeader;

  private LayoutBillingHelpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billingHelpInfo, @NonNull LinearLayout billingHelpSection,
      @NonNull TextView needHelpBillingHeader) {
    this.rootView = rootView;
    this.billingHelpInfo = billingHelpInfo;
    this.billingHelpSection = billingHelpSection;
    this.needHelpBillingHeader = needHelpBillingHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillingHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillingHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout parameters; attaching
    // happens below, and attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_billing_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillingHelpBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before testing, so a break leaves id holding the first missing
    // view's ID, which the exception then names.
    missingId: {
      id = R.id.billing_help_info;
      TextView billingHelpInfo = ViewBindings.findChildViewById(rootView, id);
      if (billingHelpInfo == null) {
        break missingId;
      }

      LinearLayout billingHelpSection = (LinearLayout) rootView;

      id = R.id.need_help_billing_header;
      TextView needHelpBillingHeader = ViewBindings.findChildViewById(rootView, id);
      if (needHelpBillingHeader == null) {
        break missingId;
      }

      return new LayoutBillingHelpBinding((LinearLayout) rootView, billingHelpInfo,
          billingHelpSection, needHelpBillingHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
