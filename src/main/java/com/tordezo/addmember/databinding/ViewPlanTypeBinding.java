/*
 * Binds the view_plan_type layout, a MaterialCardView root that shows a plan. It holds a radio
 * button, a description, a price split into whole and decimal text views inside an amount row, a
 * best-value card and an amenities link. inflate produces the root view and delegates to bind.
 * bind resolves every child by ID and either returns the finished holder or throws, naming the
 * first ID it could not find.
 */
package com.tordezo.addmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.tordezo.addmember.R;

public final class ViewPlanTypeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView bestValue;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final LinearLayout llAmount;

  @NonNull
  public final TextView planDescription;

  @NonNull
  public final TextView priceDecimalNumber;

  @NonNull
  public final TextView priceWholeNumber;

  @NonNull
  public final RadioButton radioButtonPlanType;

  @NonNull
  public final TextView viewAmenities;

  private ViewPlanTypeBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView bestValue,
      @NonNull MaterialCardView container, @NonNull LinearLayout llAmount,
      @NonNull TextView planDescription, @NonNull TextView priceDecimalNumber,
      @NonNull TextView priceWholeNumber, @NonNull RadioButton radioButtonPlanType,
      @NonNull TextView viewAmenities) {
    this.rootView = rootView;
    this.bestValue = bestValue;
    this.container = container;
    this.llAmount = llAmount;
    this.planDescription = planDescription;
    this.priceDecimalNumber = priceDecimalNumber;
    this.priceWholeNumber = priceWholeNumber;
    this.radioButtonPlanType = radioButtonPlanType;
    this.viewAmenities = viewAmenities;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlanTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlanTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent used only for layout params; the explicit
    // addView then attaches it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_plan_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlanTypeBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the missing ID.
    int id;
    missingId: {
      id = R.id.bestValue;
      MaterialCardView bestValue = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (bestValue == null) {
        break missingId;
      }

      // container is not looked up by ID but taken as the root itself, so container and getRoot()
      // return the same MaterialCardView; this cast throws ClassCastException if the root is not a
      // MaterialCardView.
      MaterialCardView container = (MaterialCardView) rootView;

      // After the root shortcut above, id still moves through each remaining child in order, so a
      // missing llAmount is reported before any price or radio button view.
      id = R.id.llAmount;
      LinearLayout llAmount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAmount == null) {
        break missingId;
      }

      id = R.id.planDescription;
      TextView planDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (planDescription == null) {
        break missingId;
      }

      id = R.id.price_decimal_number;
      TextView priceDecimalNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceDecimalNumber == null) {
        break missingId;
      }

      id = R.id.price_whole_number;
      TextView priceWholeNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceWholeNumber == null) {
        break missingId;
      }

      id = R.id.radioButtonPlanType;
      RadioButton radioButtonPlanType = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPlanType == null) {
        break missingId;
      }

      id = R.id.viewAmenities;
      TextView viewAmenities = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewAmenities == null) {
        break missingId;
      }

      // All seven looked-up children have been found at this point, and the root is passed twice,
      // once as rootView and once as container.
      return new ViewPlanTypeBinding((MaterialCardView) rootView, bestValue, container, llAmount,
          planDescription, priceDecimalNumber, priceWholeNumber, radioButtonPlanType,
          viewAmenities);
    }
    // This line is reached only through a break, with id holding the failed lookup's ID; for
    // example, a missing viewAmenities yields a message ending in id/viewAmenities from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
