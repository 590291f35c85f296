/*
 * Wraps the fragment_kidcare_filters layout, whose root is a LinearLayout, with one final field
 * for each of its six required child views. inflate creates the view tree and passes its root to
 * bind. bind finds each child by id and calls the private constructor only when all six are
 * present; otherwise it throws, naming the missing id.
 */
package com.tordezo.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.schedule.R;

public final class FragmentKidcareFiltersBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type LinearLayout, which is the type bind casts the root
   * to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView additionalChargeLabel;

  /**
   * Only the reference is held; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView kidListRecyclerView;

  @NonNull
  public final Switch kidcareAvailabilitySwitch;

  @NonNull
  public final LinearLayout kidsLayout;

  @NonNull
  public final TextView numberOfKidsLabel;

  @NonNull
  public final Spinner timeDurationDropdown;

  private FragmentKidcareFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView additionalChargeLabel, @NonNull RecyclerView kidListRecyclerView,
      @NonNull Switch kidcareAvailabilitySwitch, @NonNull LinearLayout kidsLayout,
      @NonNull TextView numberOfKidsLabel, @NonNull Spinner timeDurationDropdown) {
    this.rootView = rootView;
    this.additionalChargeLabel = additionalChargeLabel;
    this.kidListRecyclerView = kidListRecyclerView;
    this.kidcareAvailabilitySwitch = kidcareAvailabilitySwitch;
    this.kidsLayout = kidsLayout;
    this.numberOfKidsLabel = numberOfKidsLabel;
    this.timeDurationDropdown = timeDurationDropdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKidcareFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKidcareFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind requires.
    // Attachment, when asked for, is done by addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.fragment_kidcare_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKidcareFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any null lookup the break skips the constructor call and falls through to the throw, with
    // id left at the view that was not found. The order here decides which id is named when more
    // than one is absent; for example, additional_charge_label is reported before kids_layout.
    missingId: {
      id = R.id.additional_charge_label;
      TextView additionalChargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (additionalChargeLabel == null) {
        break missingId;
      }

      id = R.id.kid_list_recycler_view;
      RecyclerView kidListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (kidListRecyclerView == null) {
        break missingId;
      }

      id = R.id.kidcare_availability_switch;
      Switch kidcareAvailabilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (kidcareAvailabilitySwitch == null) {
        break missingId;
      }

      id = R.id.kids_layout;
      LinearLayout kidsLayout = ViewBindings.findChildViewById(rootView, id);
      if (kidsLayout == null) {
        break missingId;
      }

      id = R.id.number_of_kids_label;
      TextView numberOfKidsLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberOfKidsLabel == null) {
        break missingId;
      }

      id = R.id.time_duration_dropdown;
      Spinner timeDurationDropdown = ViewBindings.findChildViewById(rootView, id);
      if (timeDurationDropdown == null) {
        break missingId;
      }

      return new FragmentKidcareFiltersBinding((LinearLayout) rootView, additionalChargeLabel,
          kidListRecyclerView, kidcareAvailabilitySwitch, kidsLayout, numberOfKidsLabel,
          timeDurationDropdown);
    }
    // The NullPointerException carries the resource name, so a missing view fails at binding time
    // rather than later at the first use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
