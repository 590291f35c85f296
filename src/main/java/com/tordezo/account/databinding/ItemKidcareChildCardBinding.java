/*
 * Binds the item_kidcare_child_card layout, whose root is a MaterialCardView holding an image view
 * and three text views. bind looks up the four children by id and then reuses the root itself as
 * kidCard, so kidCard and getRoot return the same object. inflate only builds the tree and defers
 * to bind.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.tordezo.account.R;

public final class ItemKidcareChildCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView childAge;

  @NonNull
  public final TextView childName;

  @NonNull
  public final TextView childNickname;

  /**
   * Not found by id: it is the root view cast to MaterialCardView, so any change made through one
   * is made to the other.
   */
  @NonNull
  public final MaterialCardView kidCard;

  private ItemKidcareChildCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView cancelButton, @NonNull TextView childAge, @NonNull TextView childName,
      @NonNull TextView childNickname, @NonNull MaterialCardView kidCard) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.childAge = childAge;
    this.childName = childName;
    this.childNickname = childNickname;
    this.kidCard = kidCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKidcareChildCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKidcareChildCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the card itself as the returned view, which bind casts. parent is
    // added to only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_kidcare_child_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKidcareChildCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The four id checks run in the order cancel_button, child_age, child_name, child_nickname,
    // and the first missing one is the one reported.
    missingId: {
      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.child_age;
      TextView childAge = ViewBindings.findChildViewById(rootView, id);
      if (childAge == null) {
        break missingId;
      }

      id = R.id.child_name;
      TextView childName = ViewBindings.findChildViewById(rootView, id);
      if (childName == null) {
        break missingId;
      }

      id = R.id.child_nickname;
      TextView childNickname = ViewBindings.findChildViewById(rootView, id);
      if (childNickname == null) {
        break missingId;
      }

      // No lookup or null check is needed for kidCard because it is the root itself. A root of
      // another type fails this cast with ClassCastException.
      MaterialCardView kidCard = (MaterialCardView) rootView;

      return new ItemKidcareChildCardBinding((MaterialCardView) rootView, cancelButton, childAge,
          childName, childNickname, kidCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
