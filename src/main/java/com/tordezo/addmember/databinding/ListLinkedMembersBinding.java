/*
 * Binds the list_linked_members layout, a ConstraintLayout holding three text views, to typed
 * fields. inflate creates the view tree and hands its root to bind. bind looks up each child by ID
 * in a fixed order and throws on the first one absent, so every field of a returned binding is
 * set.
 */
package com.tordezo.addmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.addmember.R;

public final class ListLinkedMembersBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to ConstraintLayout, so the layout's root must be that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLinkedMemberName;

  @NonNull
  public final TextView tvLinkedPlanName;

  @NonNull
  public final TextView tvLinkedPlanPrice;

  private ListLinkedMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLinkedMemberName, @NonNull TextView tvLinkedPlanName,
      @NonNull TextView tvLinkedPlanPrice) {
    this.rootView = rootView;
    this.tvLinkedMemberName = tvLinkedMemberName;
    this.tvLinkedPlanName = tvLinkedPlanName;
    this.tvLinkedPlanPrice = tvLinkedPlanPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLinkedMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLinkedMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here. When attachToParent is true, it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.list_linked_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLinkedMembersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id takes each ID before its lookup, so a break leaves it holding the first missing one. For
    // example, if only tv_linkedPlanPrice is absent, the two earlier lookups succeed and the
    // message names tv_linkedPlanPrice.
    missingId: {
      id = R.id.tv_linkedMemberName;
      TextView tvLinkedMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkedMemberName == null) {
        break missingId;
      }

      id = R.id.tv_linkedPlanName;
      TextView tvLinkedPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkedPlanName == null) {
        break missingId;
      }

      id = R.id.tv_linkedPlanPrice;
      TextView tvLinkedPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkedPlanPrice == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root cast throws ClassCastException
      // for a non-ConstraintLayout root.
      return new ListLinkedMembersBinding((ConstraintLayout) rootView, tvLinkedMemberName,
          tvLinkedPlanName, tvLinkedPlanPrice);
    }
    // Turns the numeric ID into its package:type/name form, so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
