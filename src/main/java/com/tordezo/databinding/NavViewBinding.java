/*
 * Binds the nav_view layout, whose root is itself a NavigationView, so the root and the navView
 * field refer to the same object. inflate goes through bind, which does no child lookups and only
 * checks for null and casts the given view.
 */
package com.tordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.tordezo.R;

public final class NavViewBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final NavigationView navView;

  private NavViewBinding(@NonNull NavigationView rootView, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.navView = navView;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavViewBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the casts below and yield a binding with null
    // fields; here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a NavigationView fails here with ClassCastException.
    NavigationView navView = (NavigationView) rootView;

    return new NavViewBinding((NavigationView) rootView, navView);
  }
}
