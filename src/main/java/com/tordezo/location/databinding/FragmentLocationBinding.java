/*
 * Binds the fragment_location layout to typed fields. inflate builds the view tree and hands its
 * root to bind. bind finds the tab strip and the tab container by ID and throws at once if either
 * is missing. The root must be a NestedScrollView, because bind casts it to that type.
 */
package com.tordezo.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.tordezo.location.R;

public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TabLayout locationTabs;

  @NonNull
  public final FrameLayout tabContainer;

  private FragmentLocationBinding(@NonNull NestedScrollView rootView,
      @NonNull TabLayout locationTabs, @NonNull FrameLayout tabContainer) {
    this.rootView = rootView;
    this.locationTabs = locationTabs;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's own root is returned rather than the parent, and
    // bind always receives that root.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported when that view is missing.
    int id;
    // Each lookup sets id before it searches, so breaking out of this labeled block leaves id
    // naming the view that was not found. For example, if locationTabs exists but tabContainer
    // does not, the exception names tabContainer.
    missingId: {
      id = R.id.locationTabs;
      TabLayout locationTabs = ViewBindings.findChildViewById(rootView, id);
      if (locationTabs == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      return new FragmentLocationBinding((NestedScrollView) rootView, locationTabs, tabContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
