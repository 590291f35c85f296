/*
 * Binds the prospect card layout, a LinearLayout root holding a membership number label and a
 * purchase button. inflate builds the tree from R.layout.fragment_prospect_card and passes the
 * root to bind, which finds both children by ID and either returns a binding holding them or
 * throws.
 */
package com.tordezo.home.databinding;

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
import com.tordezo.home.R;

public final class FragmentProspectCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView guestMembershipNumberLabel;

  @NonNull
  public final MaterialButton purchaseMembershipButton;

  private FragmentProspectCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView guestMembershipNumberLabel,
      @NonNull MaterialButton purchaseMembershipButton) {
    this.rootView = rootView;
    this.guestMembershipNumberLabel = guestMembershipNumberLabel;
    this.purchaseMembershipButton = purchaseMembershipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the caller must place getRoot in a container itself.
   */
  @NonNull
  public static FragmentProspectCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true fails at addView with a NullPointerException.
   */
  @NonNull
  public static FragmentProspectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new root itself, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_prospect_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up guestMembershipNumberLabel first, then purchaseMembershipButton. When the block is
   * left, id always holds the ID of the lookup that failed.
   */
  @NonNull
  public static FragmentProspectCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.guestMembershipNumberLabel;
      TextView guestMembershipNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (guestMembershipNumberLabel == null) {
        break missingId;
      }

      id = R.id.purchaseMembershipButton;
      MaterialButton purchaseMembershipButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseMembershipButton == null) {
        break missingId;
      }

      return new FragmentProspectCardBinding((LinearLayout) rootView, guestMembershipNumberLabel,
          purchaseMembershipButton);
    }
    // If only the purchase button is absent, the label lookup has succeeded and the thrown message
    // names the button's entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
