/*
 * Holds typed references to the views of the fragment_filters_page_container layout, whose root is
 * a ScrollView. Both inflate overloads end in bind. bind looks up each required child by id and
 * then either builds the object through the private constructor or throws, naming the first id it
 * could not find. The public final fields are set once, so a caller keeps one instance per
 * inflated view tree and reads widgets from it without repeating findViewById.
 */
package com.tordezo.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.schedule.R;

public final class FragmentFiltersPageContainerBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. Its type is ScrollView because bind casts the
   * inflated root to that class, so a layout with any other root view fails with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton applyFiltersButton;

  @NonNull
  public final RadioButton classesFilterButton;

  @NonNull
  public final MaterialButton clearFiltersButton;

  @NonNull
  public final FrameLayout filterContainer;

  @NonNull
  public final TextView filterLabel;

  @NonNull
  public final RadioGroup filterSegmentedControl;

  @NonNull
  public final LinearLayout gymDropdownLayout;

  @NonNull
  public final Spinner gymLocationDropdown;

  @NonNull
  public final RadioButton kidcareFilterButton;

  @NonNull
  public final RadioButton ptFilterButton;

  /**
   * Private, so instances come only from bind after every view has been found non-null, which is
   * what makes the NonNull field annotations hold.
   */
  private FragmentFiltersPageContainerBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton applyFiltersButton, @NonNull RadioButton classesFilterButton,
      @NonNull MaterialButton clearFiltersButton, @NonNull FrameLayout filterContainer,
      @NonNull TextView filterLabel, @NonNull RadioGroup filterSegmentedControl,
      @NonNull LinearLayout gymDropdownLayout, @NonNull Spinner gymLocationDropdown,
      @NonNull RadioButton kidcareFilterButton, @NonNull RadioButton ptFilterButton) {
    this.rootView = rootView;
    this.applyFiltersButton = applyFiltersButton;
    this.classesFilterButton = classesFilterButton;
    this.clearFiltersButton = clearFiltersButton;
    this.filterContainer = filterContainer;
    this.filterLabel = filterLabel;
    this.filterSegmentedControl = filterSegmentedControl;
    this.gymDropdownLayout = gymDropdownLayout;
    this.gymLocationDropdown = gymLocationDropdown;
    this.kidcareFilterButton = kidcareFilterButton;
    this.ptFilterButton = ptFilterButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static FragmentFiltersPageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach false and the view is added by hand afterwards,
   * because inflating with attach true would return the parent rather than the new root, and bind
   * needs the root. A caller passing attachToParent true must also pass a non-null parent, since
   * addView is called on it.
   */
  @NonNull
  public static FragmentFiltersPageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filters_page_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersPageContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so when a lookup returns null and the break leaves this
    // block, id still holds the view that was missing. The lookups run in a fixed order, so when
    // several views are absent only the first is reported: with both clear_filters_button and
    // pt_filter_button gone, the message names clear_filters_button.
    missingId: {
      id = R.id.apply_filters_button;
      MaterialButton applyFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (applyFiltersButton == null) {
        break missingId;
      }

      id = R.id.classes_filter_button;
      RadioButton classesFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (classesFilterButton == null) {
        break missingId;
      }

      id = R.id.clear_filters_button;
      MaterialButton clearFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFiltersButton == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      FrameLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filter_label;
      TextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.filter_segmented_control;
      RadioGroup filterSegmentedControl = ViewBindings.findChildViewById(rootView, id);
      if (filterSegmentedControl == null) {
        break missingId;
      }

      id = R.id.gym_dropdown_layout;
      LinearLayout gymDropdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (gymDropdownLayout == null) {
        break missingId;
      }

      id = R.id.gym_location_dropdown;
      Spinner gymLocationDropdown = ViewBindings.findChildViewById(rootView, id);
      if (gymLocationDropdown == null) {
        break missingId;
      }

      id = R.id.kidcare_filter_button;
      RadioButton kidcareFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (kidcareFilterButton == null) {
        break missingId;
      }

      id = R.id.pt_filter_button;
      RadioButton ptFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (ptFilterButton == null) {
        break missingId;
      }

      return new FragmentFiltersPageContainerBinding((ScrollView) rootView, applyFiltersButton,
          classesFilterButton, clearFiltersButton, filterContainer, filterLabel,
          filterSegmentedControl, gymDropdownLayout, gymLocationDropdown, kidcareFilterButton,
          ptFilterButton);
    }
    // getResourceName turns the integer id back into its package:type/entry name, so the exception
    // names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
