/*
 * Gives typed, non-null handles to the views of the item_checklist_progress layout. The inflate
 * overloads create the view tree and forward its root to bind. bind checks four children by id,
 * one after another, and either builds the binding or throws a NullPointerException naming the
 * first id it could not find. The root must be a LinearLayout; it is returned by getRoot and is
 * also exposed as checklistProgressLinearLayout.
 */
package com.tordezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.core.R;

public final class ItemChecklistProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checklistCheckmark;

  @NonNull
  public final TextView checklistItemDescription;

  @NonNull
  public final TextView checklistItemHeader;

  @NonNull
  public final TextView checklistItemHyperlink;

  /**
   * Refers to the root layout itself, not to a separate child, because bind assigns it from the
   * cast rootView.
   */
  @NonNull
  public final LinearLayout checklistProgressLinearLayout;

  /**
   * Only bind calls this, so each field is known to be non-null before the object exists.
   */
  private ItemChecklistProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checklistCheckmark, @NonNull TextView checklistItemDescription,
      @NonNull TextView checklistItemHeader, @NonNull TextView checklistItemHyperlink,
      @NonNull LinearLayout checklistProgressLinearLayout) {
    this.rootView = rootView;
    this.checklistCheckmark = checklistCheckmark;
    this.checklistItemDescription = checklistItemDescription;
    this.checklistItemHeader = checklistItemHeader;
    this.checklistItemHyperlink = checklistItemHyperlink;
    this.checklistProgressLinearLayout = checklistProgressLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChecklistProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving placement of the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChecklistProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the inflated root rather than
    // parent; if attachToParent is true, parent must not be null, because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.item_checklist_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChecklistProgressBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its resource id.
    int id;
    missingId: {
      id = R.id.checklist_checkmark;
      // A view found under this id but of another class makes the implicit cast throw
      // ClassCastException instead of producing null.
      ImageView checklistCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (checklistCheckmark == null) {
        break missingId;
      }

      id = R.id.checklist_item_description;
      TextView checklistItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (checklistItemDescription == null) {
        break missingId;
      }

      id = R.id.checklist_item_header;
      TextView checklistItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (checklistItemHeader == null) {
        break missingId;
      }

      id = R.id.checklist_item_hyperlink;
      TextView checklistItemHyperlink = ViewBindings.findChildViewById(rootView, id);
      if (checklistItemHyperlink == null) {
        break missingId;
      }

      // No lookup and no change to id, so a later failure still reports the correct id; a
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout checklistProgressLinearLayout = (LinearLayout) rootView;

      return new ItemChecklistProgressBinding((LinearLayout) rootView, checklistCheckmark,
          checklistItemDescription, checklistItemHeader, checklistItemHyperlink,
          checklistProgressLinearLayout);
    }
    // id holds whichever lookup broke out; if only checklist_item_hyperlink is absent, its
    // resource name appears in the message after the three earlier lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
