/*
 * Binds the add-payment-method fragment layout, rooted in a FrameLayout, to typed references for a
 * cancel text, the main linear layout, a Material save button and a text view named textView5.
 * Inflation always produces the layout root first and then runs bind. bind resolves all four
 * children or throws, naming the first one that is absent.
 */
package com.tordezo.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.payment.R;

public final class FragmentAddPaymentMethodBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView addCancel;

  public final LinearLayout mainLayout;

  public final MaterialButton savePaymentButton;

  public final TextView textView5;

  private FragmentAddPaymentMethodBinding(FrameLayout rootView,
      TextView addCancel, LinearLayout mainLayout,
      MaterialButton savePaymentButton, TextView textView5) {
    this.rootView = rootView;
    this.addCancel = addCancel;
    this.mainLayout = mainLayout;
    this.savePaymentButton = savePaymentButton;
    this.textView5 = textView5;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentAddPaymentMethodBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAddPaymentMethodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value the fragment's own root; the
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_add_payment_method, parent, false);
    if (attachToParent) {
      // Runs only when attaching is requested, and then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAddPaymentMethodBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.addCancel;
      TextView addCancel = ViewBindings.findChildViewById(rootView, id);
      if (addCancel == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.savePaymentButton;
      // A view under this id that is not a MaterialButton fails this assignment with
      // ClassCastException instead of being treated as missing.
      MaterialButton savePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (savePaymentButton == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only once all four lookups succeed, so every public field is non-null.
      return new FragmentAddPaymentMethodBinding((FrameLayout) rootView, addCancel, mainLayout,
          savePaymentButton, textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
