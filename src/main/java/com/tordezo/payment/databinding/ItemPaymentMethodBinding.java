/*
 * Binds one payment-method list item, a ConstraintLayout root with six child views, to public
 * final fields. inflate builds R.layout.item_payment_method and calls bind. bind looks up the
 * children by id in field order and returns a binding only when all six exist; otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package com.tordezo.payment.databinding;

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

import com.google.android.material.card.MaterialCardView;
import com.tordezo.payment.R;

public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accountLogoImg;

  @NonNull
  public final TextView accountType;

  @NonNull
  public final TextView cardHolder;

  @NonNull
  public final TextView editLabel;

  @NonNull
  public final TextView expireDate;

  @NonNull
  public final MaterialCardView paymentMethodCardView;

  /**
   * Only bind calls this constructor, after each of the six views has been found, so every field
   * is non-null.
   */
  private ItemPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accountLogoImg, @NonNull TextView accountType,
      @NonNull TextView cardHolder, @NonNull TextView editLabel, @NonNull TextView expireDate,
      @NonNull MaterialCardView paymentMethodCardView) {
    this.rootView = rootView;
    this.accountLogoImg = accountLogoImg;
    this.accountType = accountType;
    this.cardHolder = cardHolder;
    this.editLabel = editLabel;
    this.expireDate = expireDate;
    this.paymentMethodCardView = paymentMethodCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no layout parameters from a container. The three-argument form
   * with a parent and attachToParent set to false supplies them while leaving attachment to the
   * caller.
   */
  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added explicitly
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if accountType is missing, accountLogoImg is found, id becomes R.id.accountType,
    // and the null result breaks out. cardHolder through paymentMethodCardView are then not
    // searched.
    missingId: {
      id = R.id.accountLogoImg;
      ImageView accountLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (accountLogoImg == null) {
        break missingId;
      }

      id = R.id.accountType;
      TextView accountType = ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.cardHolder;
      TextView cardHolder = ViewBindings.findChildViewById(rootView, id);
      if (cardHolder == null) {
        break missingId;
      }

      id = R.id.editLabel;
      TextView editLabel = ViewBindings.findChildViewById(rootView, id);
      if (editLabel == null) {
        break missingId;
      }

      id = R.id.expireDate;
      TextView expireDate = ViewBindings.findChildViewById(rootView, id);
      if (expireDate == null) {
        break missingId;
      }

      id = R.id.paymentMethodCardView;
      MaterialCardView paymentMethodCardView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodCardView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemPaymentMethodBinding((ConstraintLayout) rootView, accountLogoImg, accountType,
          cardHolder, editLabel, expireDate, paymentMethodCardView);
    }
    // Resolves the failing id to its resource name for the message. An id absent from the
    // resources raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
