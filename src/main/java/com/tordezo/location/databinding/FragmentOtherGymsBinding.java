/*
 * Connects the fragment_other_gyms layout to six typed view fields: a filter button, a
 * selected-state label, a list RecyclerView, a switch, a progress bar and an inner container. Both
 * inflate overloads go through bind. bind resolves the views in a fixed order and throws as soon
 * as one is missing, so a constructed binding always holds every view. The root passed to bind
 * must be a LinearLayout, which is also the type getRoot returns.
 */
package com.tordezo.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.location.R;

public final class FragmentOtherGymsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterButton;

  @NonNull
  public final RecyclerView gymListRecyclerView;

  @NonNull
  public final SwitchCompat gymNearSwitch;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView selectedState;

  private FragmentOtherGymsBinding(@NonNull LinearLayout rootView, @NonNull TextView filterButton,
      @NonNull RecyclerView gymListRecyclerView, @NonNull SwitchCompat gymNearSwitch,
      @NonNull LinearLayout mainContainer, @NonNull ProgressBar progressBar,
      @NonNull TextView selectedState) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.gymListRecyclerView = gymListRecyclerView;
    this.gymNearSwitch = gymNearSwitch;
    this.mainContainer = mainContainer;
    this.progressBar = progressBar;
    this.selectedState = selectedState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherGymsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherGymsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_other_gyms, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherGymsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported when that view is missing.
    int id;
    // Lookups run in the order filter_button, gym_list_recycler_view, gym_near_switch,
    // main_container, progress_bar, selected_state. The first missing ID stops the search and
    // stays in id, so later views are not checked. For example, if progress_bar is absent, five
    // lookups run and the error names progress_bar.
    missingId: {
      id = R.id.filter_button;
      TextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.gym_list_recycler_view;
      RecyclerView gymListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gymListRecyclerView == null) {
        break missingId;
      }

      id = R.id.gym_near_switch;
      SwitchCompat gymNearSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gymNearSwitch == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selected_state;
      TextView selectedState = ViewBindings.findChildViewById(rootView, id);
      if (selectedState == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is another view
      // type, even after all six lookups succeeded.
      return new FragmentOtherGymsBinding((LinearLayout) rootView, filterButton, gymListRecyclerView,
          gymNearSwitch, mainContainer, progressBar, selectedState);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, so the
    // NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
