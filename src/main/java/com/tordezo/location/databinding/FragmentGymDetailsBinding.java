/*
 * Inflates the fragment_gym_details layout, whose root is a ScrollView, and binds its 26 required
 * child views to public typed fields. inflate() creates the root without attaching it, adds it to
 * parent when asked, and hands it to bind(). bind() looks up each id in constructor-parameter
 * order and, on the first null, leaves the labeled block to throw a NullPointerException naming
 * that id. Only when all 26 are found does it build the binding. Callers reach the views through
 * the fields and the root through getRoot().
 */
package com.tordezo.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.tordezo.location.R;

public final class FragmentGymDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), typed as the ScrollView the layout inflates
   * to.
   */
  private final ScrollView rootView;

  public final TextView addressLabel;

  public final LinearLayout amenityListColumn1;

  public final LinearLayout amenityListColumn2;

  public final LinearLayout amenityListLayout;

  public final MaterialButton callUsButton;

  public final LinearLayout classListColumn1;

  public final LinearLayout classListColumn2;

  public final LinearLayout classListLayout;

  public final MaterialButton directionsButton;

  /**
   * Typed as plain View, so whatever view class carries the dividingLine id passes the lookup;
   * only its absence fails bind().
   */
  public final View dividingLine;

  public final TextView fridayTime;

  public final LinearLayout gymDataLayout;

  public final ProgressBar gymImageProgressBar;

  /**
   * Fresco's image view type; the typed lookup in bind() ties this layout to that library.
   */
  public final SimpleDraweeView gymImageView;

  public final TextView gymNameLabel;

  public final MaterialButton makeHomeGymButton;

  public final TextView mondayTime;

  public final TextView myHomeGymLabel;

  /**
   * Typed TextView rather than MaterialButton, so the lookup accepts any TextView at that id;
   * MaterialButton also extends TextView.
   */
  public final TextView phoneNumberButton;

  public final ConstraintLayout phoneNumberLayout;

  public final TextView saturdayTime;

  public final TextView sundayTime;

  public final TextView thursdayTime;

  public final TextView tuesdayTime;

  public final MaterialButton viewClassScheduleButton;

  public final TextView wednesdayTime;

  /**
   * Private: the only caller is bind(), which passes every view non-null and in this parameter
   * order.
   */
  private FragmentGymDetailsBinding(ScrollView rootView, TextView addressLabel,
      LinearLayout amenityListColumn1, LinearLayout amenityListColumn2,
      LinearLayout amenityListLayout, MaterialButton callUsButton,
      LinearLayout classListColumn1, LinearLayout classListColumn2,
      LinearLayout classListLayout, MaterialButton directionsButton,
      View dividingLine, TextView fridayTime, LinearLayout gymDataLayout,
      ProgressBar gymImageProgressBar, SimpleDraweeView gymImageView,
      TextView gymNameLabel, MaterialButton makeHomeGymButton,
      TextView mondayTime, TextView myHomeGymLabel,
      TextView phoneNumberButton, ConstraintLayout phoneNumberLayout,
      TextView saturdayTime, TextView sundayTime,
      TextView thursdayTime, TextView tuesdayTime,
      MaterialButton viewClassScheduleButton, TextView wednesdayTime) {
    // Stores references only; no view is modified, so every visual state comes from the inflated
    // XML until callers change it.
    this.rootView = rootView;
    this.addressLabel = addressLabel;
    this.amenityListColumn1 = amenityListColumn1;
    this.amenityListColumn2 = amenityListColumn2;
    this.amenityListLayout = amenityListLayout;
    this.callUsButton = callUsButton;
    this.classListColumn1 = classListColumn1;
    this.classListColumn2 = classListColumn2;
    this.classListLayout = classListLayout;
    this.directionsButton = directionsButton;
    this.dividingLine = dividingLine;
    this.fridayTime = fridayTime;
    this.gymDataLayout = gymDataLayout;
    this.gymImageProgressBar = gymImageProgressBar;
    this.gymImageView = gymImageView;
    this.gymNameLabel = gymNameLabel;
    this.makeHomeGymButton = makeHomeGymButton;
    this.mondayTime = mondayTime;
    this.myHomeGymLabel = myHomeGymLabel;
    this.phoneNumberButton = phoneNumberButton;
    this.phoneNumberLayout = phoneNumberLayout;
    this.saturdayTime = saturdayTime;
    this.sundayTime = sundayTime;
    this.thursdayTime = thursdayTime;
    this.tuesdayTime = tuesdayTime;
    this.viewClassScheduleButton = viewClassScheduleButton;
    this.wednesdayTime = wednesdayTime;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentGymDetailsBinding inflate(LayoutInflater inflater) {
    // Null parent and false: the root is returned unattached, and no parent's layout parameters
    // are applied.
    return inflate(inflater, null, false);
  }

  public static FragmentGymDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching, when requested, happens through addView. Parent
    // must therefore be non-null whenever attachToParent is true, and bind() still receives the
    // inflated ScrollView rather than parent.
    View root = inflater.inflate(R.layout.fragment_gym_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view but succeeds only for a ScrollView holding all 26 ids. Both inflate()
   * overloads end here, and it can also bind a root inflated elsewhere.
   */
  public static FragmentGymDetailsBinding bind(View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    // The label lets any failed check jump straight past the constructor call to the shared throw
    // below.
    missingId: {
      id = R.id.address_label;
      // Checks stop at the first miss: if both gym_name_label and wednesday_time were absent, only
      // gym_name_label would be reported, because it is looked up earlier.
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.amenity_list_column1;
      LinearLayout amenityListColumn1 = ViewBindings.findChildViewById(rootView, id);
      if (amenityListColumn1 == null) {
        break missingId;
      }

      id = R.id.amenity_list_column2;
      LinearLayout amenityListColumn2 = ViewBindings.findChildViewById(rootView, id);
      if (amenityListColumn2 == null) {
        break missingId;
      }

      id = R.id.amenity_list_layout;
      LinearLayout amenityListLayout = ViewBindings.findChildViewById(rootView, id);
      if (amenityListLayout == null) {
        break missingId;
      }

      id = R.id.call_us_button;
      MaterialButton callUsButton = ViewBindings.findChildViewById(rootView, id);
      if (callUsButton == null) {
        break missingId;
      }

      id = R.id.class_list_column1;
      LinearLayout classListColumn1 = ViewBindings.findChildViewById(rootView, id);
      if (classListColumn1 == null) {
        break missingId;
      }

      id = R.id.class_list_column2;
      LinearLayout classListColumn2 = ViewBindings.findChildViewById(rootView, id);
      if (classListColumn2 == null) {
        break missingId;
      }

      id = R.id.class_list_layout;
      LinearLayout classListLayout = ViewBindings.findChildViewById(rootView, id);
      if (classListLayout == null) {
        break missingId;
      }

      id = R.id.directions_button;
      MaterialButton directionsButton = ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.dividingLine;
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.friday_time;
      TextView fridayTime = ViewBindings.findChildViewById(rootView, id);
      if (fridayTime == null) {
        break missingId;
      }

      id = R.id.gym_data_layout;
      LinearLayout gymDataLayout = ViewBindings.findChildViewById(rootView, id);
      // A LinearLayout found here only proves the id exists with that type; bind() checks neither
      // visibility nor children.
      if (gymDataLayout == null) {
        break missingId;
      }

      id = R.id.gym_image_progress_bar;
      ProgressBar gymImageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gymImageProgressBar == null) {
        break missingId;
      }

      id = R.id.gym_image_view;
      // If the view under gym_image_view is not a SimpleDraweeView, the generic result fails its
      // cast on assignment with ClassCastException. Type mismatches therefore surface differently
      // from missing views.
      SimpleDraweeView gymImageView = ViewBindings.findChildViewById(rootView, id);
      if (gymImageView == null) {
        break missingId;
      }

      id = R.id.gym_name_label;
      TextView gymNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (gymNameLabel == null) {
        break missingId;
      }

      id = R.id.make_home_gym_button;
      MaterialButton makeHomeGymButton = ViewBindings.findChildViewById(rootView, id);
      if (makeHomeGymButton == null) {
        break missingId;
      }

      id = R.id.monday_time;
      TextView mondayTime = ViewBindings.findChildViewById(rootView, id);
      if (mondayTime == null) {
        break missingId;
      }

      id = R.id.my_home_gym_label;
      TextView myHomeGymLabel = ViewBindings.findChildViewById(rootView, id);
      if (myHomeGymLabel == null) {
        break missingId;
      }

      id = R.id.phone_number_button;
      TextView phoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberButton == null) {
        break missingId;
      }

      id = R.id.phone_number_layout;
      ConstraintLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.saturday_time;
      TextView saturdayTime = ViewBindings.findChildViewById(rootView, id);
      if (saturdayTime == null) {
        break missingId;
      }

      id = R.id.sunday_time;
      TextView sundayTime = ViewBindings.findChildViewById(rootView, id);
      if (sundayTime == null) {
        break missingId;
      }

      id = R.id.thursday_time;
      TextView thursdayTime = ViewBindings.findChildViewById(rootView, id);
      if (thursdayTime == null) {
        break missingId;
      }

      id = R.id.tuesday_time;
      TextView tuesdayTime = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayTime == null) {
        break missingId;
      }

      id = R.id.view_class_schedule_button;
      MaterialButton viewClassScheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (viewClassScheduleButton == null) {
        break missingId;
      }

      id = R.id.wednesday_time;
      TextView wednesdayTime = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayTime == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeed. The cast throws ClassCastException if rootView
      // is not a ScrollView, for example when bind() is given a view from a different layout.
      return new FragmentGymDetailsBinding((ScrollView) rootView, addressLabel, amenityListColumn1,
          amenityListColumn2, amenityListLayout, callUsButton, classListColumn1, classListColumn2,
          classListLayout, directionsButton, dividingLine, fridayTime, gymDataLayout,
          gymImageProgressBar, gymImageView, gymNameLabel, makeHomeGymButton, mondayTime,
          myHomeGymLabel, phoneNumberButton, phoneNumberLayout, saturdayTime, sundayTime,
          thursdayTime, tuesdayTime, viewClassScheduleButton, wednesdayTime);
    }
    // Turns the recorded int id into its resource name for the message, for example
    // package:id/monday_time if the monday_time lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists on this path; the exception propagates to the inflate() or bind()
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
