/*
 * Binds the fragment_linked_members layout to typed fields, so callers can reach its thirteen
 * child views without repeated lookups. A caller gets an instance in one of two ways: from
 * inflate, which builds the view tree from the layout and hands its root to bind, or from bind
 * alone when the tree already exists. bind resolves every child by ID in a fixed order and throws
 * on the first one that is absent, so a constructed binding has every field filled.
 */
package com.tordezo.addmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.addmember.R;

public final class FragmentLinkedMembersBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot. bind casts it to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addChild;

  @NonNull
  public final MaterialButton addMemberButton;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final TextView endTextView;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final RecyclerView rvLinkedMember;

  @NonNull
  public final TextView startTextView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLinkedMember;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewParent;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentLinkedMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addChild, @NonNull MaterialButton addMemberButton,
      @NonNull ConstraintLayout clParent, @NonNull TextView endTextView, @NonNull ImageView ivEnd,
      @NonNull ImageView ivStart, @NonNull RecyclerView rvLinkedMember,
      @NonNull TextView startTextView, @NonNull TextView tvDesc, @NonNull TextView tvLinkedMember,
      @NonNull View viewBottom, @NonNull View viewLine, @NonNull View viewParent) {
    this.rootView = rootView;
    this.addChild = addChild;
    this.addMemberButton = addMemberButton;
    this.clParent = clParent;
    this.endTextView = endTextView;
    this.ivEnd = ivEnd;
    this.ivStart = ivStart;
    this.rvLinkedMember = rvLinkedMember;
    this.startTextView = startTextView;
    this.tvDesc = tvDesc;
    this.tvLinkedMember = tvLinkedMember;
    this.viewBottom = viewBottom;
    this.viewLine = viewLine;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkedMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater computes no layout params for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkedMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent to build layout params for the root without
    // adding it. The add happens below only when asked, so the root is never added twice.
    View root = inflater.inflate(R.layout.fragment_linked_members, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkedMembersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id holding the first view
    // not found. For example, if add_child resolves but addMemberButton does not, id is
    // R.id.addMemberButton when control reaches the throw, and the later views are never searched.
    missingId: {
      id = R.id.add_child;
      // findChildViewById infers its return type from the assignment, so a view with this ID but
      // of another type fails with ClassCastException rather than the missing-view error.
      TextView addChild = ViewBindings.findChildViewById(rootView, id);
      if (addChild == null) {
        break missingId;
      }

      id = R.id.addMemberButton;
      MaterialButton addMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (addMemberButton == null) {
        break missingId;
      }

      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.endTextView;
      TextView endTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTextView == null) {
        break missingId;
      }

      id = R.id.iv_end;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.rv_linkedMember;
      RecyclerView rvLinkedMember = ViewBindings.findChildViewById(rootView, id);
      if (rvLinkedMember == null) {
        break missingId;
      }

      id = R.id.startTextView;
      TextView startTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTextView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_linkedMember;
      TextView tvLinkedMember = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkedMember == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_parent;
      View viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new FragmentLinkedMembersBinding((ConstraintLayout) rootView, addChild, addMemberButton,
          clParent, endTextView, ivEnd, ivStart, rvLinkedMember, startTextView, tvDesc,
          tvLinkedMember, viewBottom, viewLine, viewParent);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the missing view readably. It throws Resources.NotFoundException instead if the ID has no
    // resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
