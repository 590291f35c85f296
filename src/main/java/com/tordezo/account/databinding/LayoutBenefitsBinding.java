/*
 * Wraps the layout_benefits layout, whose root is also the only bound view: a single TextView
 * exposed both through getRoot and as benefitText. bind does no id lookups, so it fails only on a
 * null or non-TextView root.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordezo.account.R;

public final class LayoutBenefitsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView benefitText;

  private LayoutBenefitsBinding(@NonNull TextView rootView, @NonNull TextView benefitText) {
    this.rootView = rootView;
    this.benefitText = benefitText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBenefitsBinding bind(@NonNull View rootView) {
    // An explicit null check and the cast are the only failure paths; this one throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // benefitText is the root itself, so both references point to the same TextView.
    TextView benefitText = (TextView) rootView;
    return new LayoutBenefitsBinding((TextView) rootView, benefitText);
  }
}
