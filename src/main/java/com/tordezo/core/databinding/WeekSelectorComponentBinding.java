/*
 * Binds the week_selector_component layout, a ConstraintLayout holding a label and an icon on each
 * side. inflate produces the tree, and bind maps it to fields. The container field and the private
 * root refer to the same view, while the label and both icons are looked up by id.
 */
package com.tordezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.tordezo.core.R;

public final class WeekSelectorComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the one getRoot returns, because bind takes it by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  private WeekSelectorComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MaterialTextView label,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekSelectorComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false, so the component root is returned. It is added to parent only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static WeekSelectorComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.week_selector_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekSelectorComponentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // This cast runs before any lookup and never breaks the block, so a root that is not a
      // ConstraintLayout throws ClassCastException even when all children exist.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is set before each lookup; label, leftIcon and rightIcon are checked in that order, and
      // the first absent one is the one named in the exception.
      id = R.id.label;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      return new WeekSelectorComponentBinding((ConstraintLayout) rootView, container, label,
          leftIcon, rightIcon);
    }
    // Builds the message from the resource name of the failed id, for example one ending in
    // id/leftIcon when only that icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
