/*
 * Binds the views of the layout_registered_child layout, a LinearLayout root holding age, edit and
 * name text views, to typed fields. Either inflate method builds the view tree and hands its root
 * to bind; a view that is already inflated can go straight to bind. bind looks up each required
 * view and throws if any is absent, so a returned instance always holds all three.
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

public final class LayoutRegisteredChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView name;

  private LayoutRegisteredChildBinding(@NonNull LinearLayout rootView, @NonNull TextView age,
      @NonNull TextView edit, @NonNull TextView name) {
    this.rootView = rootView;
    this.age = age;
    this.edit = edit;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegisteredChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegisteredChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // return the layout's own root rather than parent. attachToParent true needs a non-null
    // parent, or addView fails.
    View root = inflater.inflate(R.layout.layout_registered_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegisteredChildBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, so a break leaves id naming the first view not
    // found; with age present and edit absent, the exception names the edit ID.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new LayoutRegisteredChildBinding((LinearLayout) rootView, age, edit, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
