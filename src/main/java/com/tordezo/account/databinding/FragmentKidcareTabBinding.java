/*
 * Connects the views of R.layout.fragment_kidcare_tab to typed fields so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up every required child by ID, binds the nested status layout through
 * LayoutKidcareStatusBinding, and only then calls the private constructor. A layout lacking any
 * one of these views fails inside bind instead of leaving a null field.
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

import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

public final class FragmentKidcareTabBinding implements ViewBinding {
  /**
   * Top element of the inflated layout. bind casts it to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bookKidCareButton;

  @NonNull
  public final LinearLayout kidCareLayout;

  @NonNull
  public final MaterialButton kidCareManageKidsButton;

  @NonNull
  public final RecyclerView kidCareRegisterdKidsList;

  @NonNull
  public final TextView kidCareSecondaryText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView registerdKidsTitle;

  /**
   * Binding for the nested layout found under R.id.viewBuyKidCare, built by
   * LayoutKidcareStatusBinding.bind rather than kept as a bare view.
   */
  @NonNull
  public final LayoutKidcareStatusBinding viewBuyKidCare;

  private FragmentKidcareTabBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bookKidCareButton, @NonNull LinearLayout kidCareLayout,
      @NonNull MaterialButton kidCareManageKidsButton,
      @NonNull RecyclerView kidCareRegisterdKidsList, @NonNull TextView kidCareSecondaryText,
      @NonNull ProgressBar progressBar, @NonNull TextView registerdKidsTitle,
      @NonNull LayoutKidcareStatusBinding viewBuyKidCare) {
    this.rootView = rootView;
    this.bookKidCareButton = bookKidCareButton;
    this.kidCareLayout = kidCareLayout;
    this.kidCareManageKidsButton = kidCareManageKidsButton;
    this.kidCareRegisterdKidsList = kidCareRegisterdKidsList;
    this.kidCareSecondaryText = kidCareSecondaryText;
    this.progressBar = progressBar;
    this.registerdKidsTitle = registerdKidsTitle;
    this.viewBuyKidCare = viewBuyKidCare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's XML layout parameters are not resolved against a container,
   * and the caller must add the returned root itself.
   */
  @NonNull
  public static FragmentKidcareTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKidcareTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a given parent only supplies layout parameters, and
    // attaching happens below. With attachToParent true, parent must be non-null or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_kidcare_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required ID in a fixed order and stops at the first one not found, leaving id set
   * to that view's ID for the error below. Example: if bookKidCareButton is found but
   * kidCareLayout is not, id is R.id.kidCareLayout on exit and later IDs are never checked.
   */
  @NonNull
  public static FragmentKidcareTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bookKidCareButton;
      MaterialButton bookKidCareButton = ViewBindings.findChildViewById(rootView, id);
      if (bookKidCareButton == null) {
        break missingId;
      }

      id = R.id.kidCareLayout;
      LinearLayout kidCareLayout = ViewBindings.findChildViewById(rootView, id);
      if (kidCareLayout == null) {
        break missingId;
      }

      id = R.id.kidCareManageKidsButton;
      MaterialButton kidCareManageKidsButton = ViewBindings.findChildViewById(rootView, id);
      if (kidCareManageKidsButton == null) {
        break missingId;
      }

      id = R.id.kidCareRegisterdKidsList;
      RecyclerView kidCareRegisterdKidsList = ViewBindings.findChildViewById(rootView, id);
      if (kidCareRegisterdKidsList == null) {
        break missingId;
      }

      id = R.id.kidCareSecondaryText;
      TextView kidCareSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (kidCareSecondaryText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.registerdKidsTitle;
      TextView registerdKidsTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerdKidsTitle == null) {
        break missingId;
      }

      id = R.id.viewBuyKidCare;
      View viewBuyKidCare = ViewBindings.findChildViewById(rootView, id);
      if (viewBuyKidCare == null) {
        break missingId;
      }
      LayoutKidcareStatusBinding binding_viewBuyKidCare = LayoutKidcareStatusBinding.bind(viewBuyKidCare);

      // A root that is not a LinearLayout fails this cast with a ClassCastException, even when
      // every child was found.
      return new FragmentKidcareTabBinding((LinearLayout) rootView, bookKidCareButton,
          kidCareLayout, kidCareManageKidsButton, kidCareRegisterdKidsList, kidCareSecondaryText,
          progressBar, registerdKidsTitle, binding_viewBuyKidCare);
    }
    // Reached only by a break from the block above; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
