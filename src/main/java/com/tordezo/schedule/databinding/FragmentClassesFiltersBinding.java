/*
 * Binds the fragment_classes_filters layout, whose root is a LinearLayout, to an object holding
 * its two RecyclerViews and its single Switch. inflate creates the view tree and passes the root
 * to bind. bind looks up the three children in a fixed order and either builds the binding through
 * the private constructor or throws, naming the first missing id.
 */
package com.tordezo.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.schedule.R;

public final class FragmentClassesFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView categoriesFilterRecyclerView;

  @NonNull
  public final RecyclerView classesFilterRecyclerView;

  /**
   * A framework android.widget.Switch rather than a Material or AppCompat switch; the view at
   * spaceAvailableSwitch in the layout must be that class or a subclass of it.
   */
  @NonNull
  public final Switch spaceAvailableSwitch;

  private FragmentClassesFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView categoriesFilterRecyclerView,
      @NonNull RecyclerView classesFilterRecyclerView, @NonNull Switch spaceAvailableSwitch) {
    this.rootView = rootView;
    this.categoriesFilterRecyclerView = categoriesFilterRecyclerView;
    this.classesFilterRecyclerView = classesFilterRecyclerView;
    this.spaceAvailableSwitch = spaceAvailableSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassesFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassesFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here too, so parent only shapes the root's layout params; passing true
    // for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_classes_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassesFiltersBinding bind(@NonNull View rootView) {
    // Any view that is not found leaves the block with its id in "id" for the error message.
    int id;
    missingId: {
      // Checked first, so if both RecyclerViews are missing the error names
      // categories_filter_recycler_view.
      id = R.id.categories_filter_recycler_view;
      RecyclerView categoriesFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.classes_filter_recycler_view;
      RecyclerView classesFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (classesFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.spaceAvailableSwitch;
      Switch spaceAvailableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (spaceAvailableSwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children were found, so a wrong root
      // type surfaces as a ClassCastException here rather than as a missing-view error.
      return new FragmentClassesFiltersBinding((LinearLayout) rootView,
          categoriesFilterRecyclerView, classesFilterRecyclerView, spaceAvailableSwitch);
    }
    // Runs only after a break, with id holding the child that was not found; the resource name it
    // produces is the text appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
