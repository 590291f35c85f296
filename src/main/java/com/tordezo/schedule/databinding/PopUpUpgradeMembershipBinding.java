/*
 * Gives typed access to the upgrade membership pop-up layout: its ConstraintLayout root and five
 * required children, namely three text views, one material button and one image view. inflate
 * builds the view tree and passes its root to bind. bind finds each child by id and either returns
 * a binding with every field set or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.tordezo.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.schedule.R;

public final class PopUpUpgradeMembershipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  /**
   * Declared as a TextView although named like a button, so only TextView members are available
   * through this field.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind once all five lookups have succeeded.
   */
  private PopUpUpgradeMembershipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull TextView btnCancel, @NonNull MaterialButton btnOk, @NonNull ImageView icClose,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.icClose = icClose;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpUpgradeMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's XML layout parameters are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpUpgradeMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root; any attaching happens in the next
    // step.
    View root = inflater.inflate(R.layout.pop_up_upgrade_membership, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpUpgradeMembershipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run body, btn_cancel, btn_ok, ic_close, title; the id left in id after a break is the
    // first of these that is absent.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new PopUpUpgradeMembershipBinding((ConstraintLayout) rootView, body, btnCancel, btnOk,
          icClose, title);
    }
    // The resource name of the missing id, such as its package:id/entry form, is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
