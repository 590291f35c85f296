/*
 * Binds the account-info screen's inflated layout to typed, final references so callers can reach
 * each child view without their own id lookups. Both inflate overloads build the hierarchy from
 * R.layout.fragment_account_info and hand the root to bind, which can also be called directly on
 * an already-inflated root. bind resolves eighteen child views one at a time and calls the private
 * constructor only when every one is found, so a returned binding never holds a null view. If any
 * lookup fails, no binding is produced and a NullPointerException names the first missing id.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.account.R;

public final class FragmentAccountInfoBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to LinearLayout; it is private and reachable only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child that bind found under the id of the same name, and it is set
   * once in the constructor.
   */
  @NonNull
  public final LinearLayout accountInfoLayout;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final TextView changeYourPW;

  @NonNull
  public final LinearLayout contactInfoLayout;

  @NonNull
  public final TextView editEmergencyContactsButton;

  @NonNull
  public final TextView editPersonalInfo;

  /**
   * This field is found under the snake_case id emergency_contact_recycler_view; the class only
   * looks it up and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView emergencyContactRecyclerView;

  @NonNull
  public final TextView memberAddressLine1;

  @NonNull
  public final TextView memberAddressLine2;

  @NonNull
  public final TextView memberBirthDate;

  @NonNull
  public final TextView memberCellPhone;

  @NonNull
  public final TextView memberEmail;

  @NonNull
  public final TextView memberGender;

  @NonNull
  public final TextView memberHomePhone;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView memberWorkPhone;

  /**
   * This field maps to the id my_emergency_contacts_layout and progressBar maps to progress_bar,
   * so renaming either id in the layout also changes the R.id names used in bind.
   */
  @NonNull
  public final LinearLayout myEmergencyContactsLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The constructor is private so bind is the only way to build a binding, and bind calls it only
   * after every lookup returned non-null, so each field is guaranteed to be set.
   */
  private FragmentAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountInfoLayout, @NonNull LinearLayout addressLayout,
      @NonNull TextView changeYourPW, @NonNull LinearLayout contactInfoLayout,
      @NonNull TextView editEmergencyContactsButton, @NonNull TextView editPersonalInfo,
      @NonNull RecyclerView emergencyContactRecyclerView, @NonNull TextView memberAddressLine1,
      @NonNull TextView memberAddressLine2, @NonNull TextView memberBirthDate,
      @NonNull TextView memberCellPhone, @NonNull TextView memberEmail,
      @NonNull TextView memberGender, @NonNull TextView memberHomePhone,
      @NonNull TextView memberName, @NonNull TextView memberWorkPhone,
      @NonNull LinearLayout myEmergencyContactsLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.accountInfoLayout = accountInfoLayout;
    this.addressLayout = addressLayout;
    this.changeYourPW = changeYourPW;
    this.contactInfoLayout = contactInfoLayout;
    this.editEmergencyContactsButton = editEmergencyContactsButton;
    this.editPersonalInfo = editPersonalInfo;
    this.emergencyContactRecyclerView = emergencyContactRecyclerView;
    this.memberAddressLine1 = memberAddressLine1;
    this.memberAddressLine2 = memberAddressLine2;
    this.memberBirthDate = memberBirthDate;
    this.memberCellPhone = memberCellPhone;
    this.memberEmail = memberEmail;
    this.memberGender = memberGender;
    this.memberHomePhone = memberHomePhone;
    this.memberName = memberName;
    this.memberWorkPhone = memberWorkPhone;
    this.myEmergencyContactsLayout = myEmergencyContactsLayout;
    this.progressBar = progressBar;
  }

  /**
   * Returns the top-level view of the inflated layout rather than any of the child fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must add it to a container.
   */
  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, so the parent still supplies
    // layout params for the root while bind receives the inflated root itself rather than the
    // parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.fragment_account_info, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // Lookups run in field-name order and stop at the first miss, so this order decides which id
    // is reported: if memberEmail and progress_bar were both absent, only memberEmail would be
    // named.
    missingId: {
      id = R.id.accountInfoLayout;
      LinearLayout accountInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoLayout == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.changeYourPW;
      TextView changeYourPW = ViewBindings.findChildViewById(rootView, id);
      if (changeYourPW == null) {
        break missingId;
      }

      id = R.id.contactInfoLayout;
      LinearLayout contactInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoLayout == null) {
        break missingId;
      }

      id = R.id.editEmergencyContactsButton;
      TextView editEmergencyContactsButton = ViewBindings.findChildViewById(rootView, id);
      if (editEmergencyContactsButton == null) {
        break missingId;
      }

      id = R.id.editPersonalInfo;
      TextView editPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (editPersonalInfo == null) {
        break missingId;
      }

      id = R.id.emergency_contact_recycler_view;
      RecyclerView emergencyContactRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactRecyclerView == null) {
        break missingId;
      }

      id = R.id.memberAddressLine1;
      TextView memberAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (memberAddressLine1 == null) {
        break missingId;
      }

      id = R.id.memberAddressLine2;
      TextView memberAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (memberAddressLine2 == null) {
        break missingId;
      }

      id = R.id.memberBirthDate;
      TextView memberBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (memberBirthDate == null) {
        break missingId;
      }

      id = R.id.memberCellPhone;
      TextView memberCellPhone = ViewBindings.findChildViewById(rootView, id);
      if (memberCellPhone == null) {
        break missingId;
      }

      id = R.id.memberEmail;
      TextView memberEmail = ViewBindings.findChildViewById(rootView, id);
      if (memberEmail == null) {
        break missingId;
      }

      id = R.id.memberGender;
      TextView memberGender = ViewBindings.findChildViewById(rootView, id);
      if (memberGender == null) {
        break missingId;
      }

      id = R.id.memberHomePhone;
      TextView memberHomePhone = ViewBindings.findChildViewById(rootView, id);
      if (memberHomePhone == null) {
        break missingId;
      }

      id = R.id.memberName;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.memberWorkPhone;
      TextView memberWorkPhone = ViewBindings.findChildViewById(rootView, id);
      if (memberWorkPhone == null) {
        break missingId;
      }

      id = R.id.my_emergency_contacts_layout;
      LinearLayout myEmergencyContactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myEmergencyContactsLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout; any other root type throws
      // ClassCastException here, after all child lookups have already succeeded.
      return new FragmentAccountInfoBinding((LinearLayout) rootView, accountInfoLayout, addressLayout,
          changeYourPW, contactInfoLayout, editEmergencyContactsButton, editPersonalInfo,
          emergencyContactRecyclerView, memberAddressLine1, memberAddressLine2, memberBirthDate,
          memberCellPhone, memberEmail, memberGender, memberHomePhone, memberName, memberWorkPhone,
          myEmergencyContactsLayout, progressBar);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into the full package:type/entry name, for example one ending in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
