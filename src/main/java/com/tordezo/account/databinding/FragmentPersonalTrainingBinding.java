/*
 * Connects the fragment_personal_training layout to typed fields. inflate expands the layout,
 * attaches it to a parent if asked, and passes the root to bind. bind finds the two required text
 * views and either builds the holder or throws, naming the first missing id.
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

import com.tordezo.account.R;

public final class FragmentPersonalTrainingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billingPeriodText;

  @NonNull
  public final TextView personalTrainingPlanText;

  /**
   * Private, so instances come only from bind after both lookups have returned non-null views.
   */
  private FragmentPersonalTrainingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billingPeriodText, @NonNull TextView personalTrainingPlanText) {
    this.rootView = rootView;
    this.billingPeriodText = billingPeriodText;
    this.personalTrainingPlanText = personalTrainingPlanText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater build layout params for the root while leaving it
    // unattached, so bind gets the layout root rather than the parent. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_personal_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalTrainingBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.billingPeriodText;
      TextView billingPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (billingPeriodText == null) {
        break missingId;
      }

      id = R.id.personalTrainingPlanText;
      TextView personalTrainingPlanText = ViewBindings.findChildViewById(rootView, id);
      if (personalTrainingPlanText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentPersonalTrainingBinding((LinearLayout) rootView, billingPeriodText,
          personalTrainingPlanText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
