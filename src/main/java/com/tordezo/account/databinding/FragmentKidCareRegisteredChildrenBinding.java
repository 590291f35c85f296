/*
 * Binds the fragment_kid_care_registered_children layout to fourteen typed fields under a
 * ConstraintLayout root. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up each view by id in a fixed order and throws on the first one absent; otherwise it
 * passes all of them to the private constructor. A binding that is returned therefore has every
 * field set to a live view, and getRoot gives back the root that was bound.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

public final class FragmentKidCareRegisteredChildrenBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout, since bind casts the passed view to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addChild;

  @NonNull
  public final TextView addEmergencyContact;

  /**
   * Typed as TextView, so whatever element carries this id in the layout must be a TextView or
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView cancelRegistrationButton;

  /**
   * The binding only finds this RecyclerView; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final TextView childrenLabel;

  @NonNull
  public final TextView emergencyContactLabel;

  @NonNull
  public final RecyclerView emergencyRecyclerView;

  @NonNull
  public final TextView guardiansCell;

  @NonNull
  public final TextView guardiansEmail;

  @NonNull
  public final TextView guardiansLabel;

  @NonNull
  public final TextView guardiansName;

  @NonNull
  public final TextView noKidsLabel;

  @NonNull
  public final MaterialButton saveAndSignButton;

  @NonNull
  public final TextView subHeaderEmergencyLabel;

  /**
   * Only bind calls this, after all fourteen lookups have returned non-null views.
   */
  private FragmentKidCareRegisteredChildrenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addChild, @NonNull TextView addEmergencyContact,
      @NonNull TextView cancelRegistrationButton, @NonNull RecyclerView childRecyclerView,
      @NonNull TextView childrenLabel, @NonNull TextView emergencyContactLabel,
      @NonNull RecyclerView emergencyRecyclerView, @NonNull TextView guardiansCell,
      @NonNull TextView guardiansEmail, @NonNull TextView guardiansLabel,
      @NonNull TextView guardiansName, @NonNull TextView noKidsLabel,
      @NonNull MaterialButton saveAndSignButton, @NonNull TextView subHeaderEmergencyLabel) {
    this.rootView = rootView;
    this.addChild = addChild;
    this.addEmergencyContact = addEmergencyContact;
    this.cancelRegistrationButton = cancelRegistrationButton;
    this.childRecyclerView = childRecyclerView;
    this.childrenLabel = childrenLabel;
    this.emergencyContactLabel = emergencyContactLabel;
    this.emergencyRecyclerView = emergencyRecyclerView;
    this.guardiansCell = guardiansCell;
    this.guardiansEmail = guardiansEmail;
    this.guardiansLabel = guardiansLabel;
    this.guardiansName = guardiansName;
    this.noKidsLabel = noKidsLabel;
    this.saveAndSignButton = saveAndSignButton;
    this.subHeaderEmergencyLabel = subHeaderEmergencyLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching; the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static FragmentKidCareRegisteredChildrenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKidCareRegisteredChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from parent's layout parameters
    // without adding it, so bind gets the inflated root. An attachToParent of true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_kid_care_registered_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKidCareRegisteredChildrenBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order, and when several views are absent only the first in this
    // order is named. For example, with add_child and noKidsLabel both gone, the message names
    // add_child.
    missingId: {
      id = R.id.add_child;
      TextView addChild = ViewBindings.findChildViewById(rootView, id);
      if (addChild == null) {
        break missingId;
      }

      id = R.id.add_emergency_contact;
      TextView addEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (addEmergencyContact == null) {
        break missingId;
      }

      id = R.id.cancel_registration_button;
      TextView cancelRegistrationButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelRegistrationButton == null) {
        break missingId;
      }

      // Ids here mix snake_case, as in child_recyclerView, with camelCase, as in childrenLabel, so
      // each lookup must use the id exactly as the layout declares it.
      id = R.id.child_recyclerView;
      RecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerView == null) {
        break missingId;
      }

      id = R.id.childrenLabel;
      TextView childrenLabel = ViewBindings.findChildViewById(rootView, id);
      if (childrenLabel == null) {
        break missingId;
      }

      id = R.id.emergencyContactLabel;
      TextView emergencyContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactLabel == null) {
        break missingId;
      }

      id = R.id.emergency_recyclerView;
      RecyclerView emergencyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyRecyclerView == null) {
        break missingId;
      }

      id = R.id.guardiansCell;
      TextView guardiansCell = ViewBindings.findChildViewById(rootView, id);
      if (guardiansCell == null) {
        break missingId;
      }

      id = R.id.guardiansEmail;
      TextView guardiansEmail = ViewBindings.findChildViewById(rootView, id);
      if (guardiansEmail == null) {
        break missingId;
      }

      id = R.id.guardiansLabel;
      TextView guardiansLabel = ViewBindings.findChildViewById(rootView, id);
      if (guardiansLabel == null) {
        break missingId;
      }

      id = R.id.guardiansName;
      TextView guardiansName = ViewBindings.findChildViewById(rootView, id);
      if (guardiansName == null) {
        break missingId;
      }

      id = R.id.noKidsLabel;
      TextView noKidsLabel = ViewBindings.findChildViewById(rootView, id);
      if (noKidsLabel == null) {
        break missingId;
      }

      id = R.id.saveAndSignButton;
      MaterialButton saveAndSignButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAndSignButton == null) {
        break missingId;
      }

      id = R.id.subHeaderEmergencyLabel;
      TextView subHeaderEmergencyLabel = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderEmergencyLabel == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after all lookups, so a missing child is reported
      // before a wrong root type.
      return new FragmentKidCareRegisteredChildrenBinding((ConstraintLayout) rootView, addChild,
          addEmergencyContact, cancelRegistrationButton, childRecyclerView, childrenLabel,
          emergencyContactLabel, emergencyRecyclerView, guardiansCell, guardiansEmail,
          guardiansLabel, guardiansName, noKidsLabel, saveAndSignButton, subHeaderEmergencyLabel);
    }
    // getResourceName converts the failing int id into its package:id/name form for the message;
    // it throws Resources.NotFoundException itself if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
