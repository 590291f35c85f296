/*
 * Binds the fragment_kid_care_plans layout, whose LinearLayout root holds a text view and a
 * button, to final fields. inflate builds the tree and calls bind, which looks up both views by id
 * and throws if either is absent, so a returned binding never holds a null view.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

public final class FragmentKidCarePlansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kidsIncludedInPlanView;

  @NonNull
  public final MaterialButton manageKidCareButton;

  private FragmentKidCarePlansBinding(@NonNull LinearLayout rootView,
      @NonNull TextView kidsIncludedInPlanView, @NonNull MaterialButton manageKidCareButton) {
    this.rootView = rootView;
    this.kidsIncludedInPlanView = kidsIncludedInPlanView;
    this.manageKidCareButton = manageKidCareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKidCarePlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKidCarePlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the inflated root comes back for binding. When
    // attaching is asked for, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_kid_care_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKidCarePlansBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.kidsIncludedInPlanView;
      TextView kidsIncludedInPlanView = ViewBindings.findChildViewById(rootView, id);
      if (kidsIncludedInPlanView == null) {
        break missingId;
      }

      // Checked second, so if both views are missing, the message names kidsIncludedInPlanView
      // rather than this one.
      id = R.id.manageKidCareButton;
      MaterialButton manageKidCareButton = ViewBindings.findChildViewById(rootView, id);
      if (manageKidCareButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both lookups; a root of any other type
      // throws ClassCastException.
      return new FragmentKidCarePlansBinding((LinearLayout) rootView, kidsIncludedInPlanView,
          manageKidCareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
