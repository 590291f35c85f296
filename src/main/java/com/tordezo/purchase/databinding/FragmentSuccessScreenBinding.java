/*
 * Wraps the success-screen layout, R.layout.fragment_success_screen, and exposes its dismiss
 * button and two text views as public final fields, with inflate delegating to bind. bind throws a
 * NullPointerException naming the first of the three IDs it cannot find under the root.
 */
package com.tordezo.purchase.databinding;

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
import com.tordezo.purchase.R;

public final class FragmentSuccessScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton dismissSuccessButton;

  @NonNull
  public final TextView newMonthlyPayment;

  @NonNull
  public final TextView successParagraph;

  private FragmentSuccessScreenBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton dismissSuccessButton, @NonNull TextView newMonthlyPayment,
      @NonNull TextView successParagraph) {
    this.rootView = rootView;
    this.dismissSuccessButton = dismissSuccessButton;
    this.newMonthlyPayment = newMonthlyPayment;
    this.successParagraph = successParagraph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflated root, rather than the parent, is handed to
    // bind; attaching is done by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_success_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The three views are checked in the order written, and a missing newMonthlyPayment, for
   * example, is reported even if successParagraph is also absent.
   */
  @NonNull
  public static FragmentSuccessScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dismissSuccessButton;
      MaterialButton dismissSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissSuccessButton == null) {
        break missingId;
      }

      id = R.id.newMonthlyPayment;
      TextView newMonthlyPayment = ViewBindings.findChildViewById(rootView, id);
      if (newMonthlyPayment == null) {
        break missingId;
      }

      id = R.id.successParagraph;
      TextView successParagraph = ViewBindings.findChildViewById(rootView, id);
      if (successParagraph == null) {
        break missingId;
      }

      return new FragmentSuccessScreenBinding((LinearLayout) rootView, dismissSuccessButton,
          newMonthlyPayment, successParagraph);
    }
    // id still holds the ID of the lookup that failed, because each lookup sets id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
