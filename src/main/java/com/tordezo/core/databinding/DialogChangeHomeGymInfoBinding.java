/*
 * Binds the change-home-gym info dialog layout: two MaterialButtons and three text views under a
 * LinearLayout root. inflate creates the view tree and delegates to bind. bind resolves each child
 * by id in a fixed order and aborts at the first missing one with a NullPointerException naming
 * it. Callers read the public fields to set text and click handlers after binding succeeds.
 */
package com.tordezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.core.R;

public final class DialogChangeHomeGymInfoBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot gives callers the concrete layout type without a cast.
   */
  private final LinearLayout rootView;

  public final MaterialButton cancelButton;

  public final TextView content1;

  public final TextView content2;

  public final MaterialButton navigateButton;

  public final TextView title;

  private DialogChangeHomeGymInfoBinding(LinearLayout rootView,
      MaterialButton cancelButton, TextView content1, TextView content2,
      MaterialButton navigateButton, TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.content1 = content1;
    this.content2 = content2;
    this.navigateButton = navigateButton;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogChangeHomeGymInfoBinding inflate(LayoutInflater inflater) {
    // With no parent, the dialog root is created detached and without parent-derived layout
    // params, the form a dialog can use directly as its content.
    return inflate(inflater, null, false);
  }

  public static DialogChangeHomeGymInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so the returned view is the layout root; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_change_home_gym_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogChangeHomeGymInfoBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several views are missing, only the first in this order
    // is reported.
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content_1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content_2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.navigate_button;
      MaterialButton navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      // The title id name is also used by DialogCustomBinding, but each lookup searches only
      // within this root view.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views, so every public field is
      // non-null.
      return new DialogChangeHomeGymInfoBinding((LinearLayout) rootView, cancelButton, content1,
          content2, navigateButton, title);
    }
    // getResourceName turns the numeric id back into a readable name; an id not in the resources
    // would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
