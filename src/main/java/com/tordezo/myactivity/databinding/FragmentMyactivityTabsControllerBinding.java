/*
 * Binds the fragment_myactivity_tabs_controller layout, whose root is a NestedScrollView holding
 * an AppBarLayout, a TabLayout and a FrameLayout. bind looks up those three by id and reuses the
 * root itself as the scroll view field. It throws naming the first id that was not found.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tordezo.myactivity.R;

public final class FragmentMyactivityTabsControllerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Always the same object as rootView. bind fills it by casting the root rather than by an id
   * lookup, so it can never be reported missing.
   */
  @NonNull
  public final NestedScrollView myActivityRootScrollView;

  @NonNull
  public final TabLayout myActivityTabs;

  @NonNull
  public final FrameLayout tabContainer;

  private FragmentMyactivityTabsControllerBinding(@NonNull NestedScrollView rootView,
      @NonNull AppBarLayout appbar, @NonNull NestedScrollView myActivityRootScrollView,
      @NonNull TabLayout myActivityTabs, @NonNull FrameLayout tabContainer) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.myActivityRootScrollView = myActivityRootScrollView;
    this.myActivityTabs = myActivityTabs;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyactivityTabsControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyactivityTabsControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_myactivity_tabs_controller, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it after
    // inflation; bind runs only after that.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyactivityTabsControllerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The root is cast here rather than found by id. A root that is not a NestedScrollView
      // therefore fails with a ClassCastException at this point, after appbar has already been
      // found.
      NestedScrollView myActivityRootScrollView = (NestedScrollView) rootView;

      id = R.id.my_activity_tabs;
      TabLayout myActivityTabs = ViewBindings.findChildViewById(rootView, id);
      if (myActivityTabs == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      return new FragmentMyactivityTabsControllerBinding((NestedScrollView) rootView, appbar,
          myActivityRootScrollView, myActivityTabs, tabContainer);
    }
    // Reached only by break, when id holds whichever of the appbar, my_activity_tabs or
    // tabContainer ids returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
