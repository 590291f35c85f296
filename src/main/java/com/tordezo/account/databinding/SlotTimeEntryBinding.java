/*
 * Binds the slot_time_entry layout, a MaterialCardView root with a slotTime text view, to typed
 * fields. The inflate overloads create the card and pass it to bind. bind takes the card itself as
 * container and requires only slotTime, throwing with its resource name when it is absent.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.tordezo.account.R;

public final class SlotTimeEntryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final TextView slotTime;

  private SlotTimeEntryBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull TextView slotTime) {
    this.rootView = rootView;
    this.container = container;
    this.slotTime = slotTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotTimeEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotTimeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slot_time_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotTimeEntryBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a layout whose root is not a MaterialCardView fails
    // with ClassCastException before slotTime is searched.
    MaterialCardView container = (MaterialCardView) rootView;

    int id;
    missingId: {
      // slotTime is the only required child; when it is missing, id still holds its ID and the
      // exception below names it.
      id = R.id.slotTime;
      TextView slotTime = ViewBindings.findChildViewById(rootView, id);
      if (slotTime == null) {
        break missingId;
      }

      return new SlotTimeEntryBinding((MaterialCardView) rootView, container, slotTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
