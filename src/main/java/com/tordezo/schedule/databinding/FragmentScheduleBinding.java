/*
 * Gives typed access to the seventeen required child views of the fragment_schedule layout and to
 * its LinearLayout root. inflate builds the view tree and hands the root to bind. bind resolves
 * every child by id in a fixed order and constructs the object only when none is missing;
 * otherwise it throws, naming the first absent id. Fields are final and public, so code holding
 * the instance reads widgets directly, and their declared types set what can be called on each
 * without a cast.
 */
package com.tordezo.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.tordezo.schedule.R;
import com.tordezo.ui.components.WeekSelectorView;

public final class FragmentScheduleBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appointmentOrClassLabel;

  @NonNull
  public final LinearLayout buttonFilterLayout;

  @NonNull
  public final LinearLayout classesLayout;

  @NonNull
  public final TextView classesResultsLabel;

  @NonNull
  public final TextView dateLabel;

  /**
   * Held as a TextView, so the view with this id must be a TextView or a subclass; any other class
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView filtersButton;

  /**
   * This field and scheduleCardRecyclerView are bound separately, and nothing here sets an adapter
   * on either.
   */
  @NonNull
  public final RecyclerView myScheduleCardRecyclerView;

  @NonNull
  public final MaterialButton noClassesClearFiltersButton;

  @NonNull
  public final LinearLayout noClassesLayout;

  @NonNull
  public final LinearLayout noClassesProspectLayout;

  @NonNull
  public final LinearLayout noGymClassesAvailableLayout;

  @NonNull
  public final LinearLayout noGymClassesNoFiltersLayout;

  @NonNull
  public final LinearLayout noKidcareAvailableLayout;

  @NonNull
  public final RecyclerView scheduleCardRecyclerView;

  @NonNull
  public final TabLayout scheduleTabs;

  /**
   * Typed as plain View, so any widget class carrying this id binds without a cast failure.
   */
  @NonNull
  public final View sectionDivisor;

  /**
   * WeekSelectorView comes from the ui.components package, so the layout must use that class, or a
   * subclass, for this id.
   */
  @NonNull
  public final WeekSelectorView weekSelector;

  /**
   * Private, so the only path to an instance is bind, which passes it non-null views in the same
   * order as the parameters.
   */
  private FragmentScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appointmentOrClassLabel, @NonNull LinearLayout buttonFilterLayout,
      @NonNull LinearLayout classesLayout, @NonNull TextView classesResultsLabel,
      @NonNull TextView dateLabel, @NonNull TextView filtersButton,
      @NonNull RecyclerView myScheduleCardRecyclerView,
      @NonNull MaterialButton noClassesClearFiltersButton, @NonNull LinearLayout noClassesLayout,
      @NonNull LinearLayout noClassesProspectLayout,
      @NonNull LinearLayout noGymClassesAvailableLayout,
      @NonNull LinearLayout noGymClassesNoFiltersLayout,
      @NonNull LinearLayout noKidcareAvailableLayout,
      @NonNull RecyclerView scheduleCardRecyclerView, @NonNull TabLayout scheduleTabs,
      @NonNull View sectionDivisor, @NonNull WeekSelectorView weekSelector) {
    this.rootView = rootView;
    this.appointmentOrClassLabel = appointmentOrClassLabel;
    this.buttonFilterLayout = buttonFilterLayout;
    this.classesLayout = classesLayout;
    this.classesResultsLabel = classesResultsLabel;
    this.dateLabel = dateLabel;
    this.filtersButton = filtersButton;
    this.myScheduleCardRecyclerView = myScheduleCardRecyclerView;
    this.noClassesClearFiltersButton = noClassesClearFiltersButton;
    this.noClassesLayout = noClassesLayout;
    this.noClassesProspectLayout = noClassesProspectLayout;
    this.noGymClassesAvailableLayout = noGymClassesAvailableLayout;
    this.noGymClassesNoFiltersLayout = noGymClassesNoFiltersLayout;
    this.noKidcareAvailableLayout = noKidcareAvailableLayout;
    this.scheduleCardRecyclerView = scheduleCardRecyclerView;
    this.scheduleTabs = scheduleTabs;
    this.sectionDivisor = sectionDivisor;
    this.weekSelector = weekSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attach false so the returned view is the new LinearLayout root
    // that bind expects. When attachToParent is true the view is added afterwards by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the lookup, so a null result breaks out with id pointing at
    // the missing view. Order matters for the message: if both date_label and weekSelector were
    // absent, date_label is checked first, and it alone is named.
    missingId: {
      id = R.id.appointment_or_class_label;
      TextView appointmentOrClassLabel = ViewBindings.findChildViewById(rootView, id);
      if (appointmentOrClassLabel == null) {
        break missingId;
      }

      id = R.id.button_filter_layout;
      LinearLayout buttonFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterLayout == null) {
        break missingId;
      }

      id = R.id.classes_layout;
      LinearLayout classesLayout = ViewBindings.findChildViewById(rootView, id);
      if (classesLayout == null) {
        break missingId;
      }

      id = R.id.classes_results_label;
      TextView classesResultsLabel = ViewBindings.findChildViewById(rootView, id);
      if (classesResultsLabel == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.filters_button;
      TextView filtersButton = ViewBindings.findChildViewById(rootView, id);
      if (filtersButton == null) {
        break missingId;
      }

      id = R.id.my_schedule_card_recycler_view;
      RecyclerView myScheduleCardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myScheduleCardRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_classes_clear_filters_button;
      MaterialButton noClassesClearFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (noClassesClearFiltersButton == null) {
        break missingId;
      }

      id = R.id.no_classes_layout;
      LinearLayout noClassesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noClassesLayout == null) {
        break missingId;
      }

      id = R.id.no_classes_prospect_layout;
      LinearLayout noClassesProspectLayout = ViewBindings.findChildViewById(rootView, id);
      if (noClassesProspectLayout == null) {
        break missingId;
      }

      id = R.id.no_gym_classes_available_layout;
      LinearLayout noGymClassesAvailableLayout = ViewBindings.findChildViewById(rootView, id);
      if (noGymClassesAvailableLayout == null) {
        break missingId;
      }

      id = R.id.no_gym_classes_no_filters_layout;
      LinearLayout noGymClassesNoFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (noGymClassesNoFiltersLayout == null) {
        break missingId;
      }

      id = R.id.no_kidcare_available_layout;
      LinearLayout noKidcareAvailableLayout = ViewBindings.findChildViewById(rootView, id);
      if (noKidcareAvailableLayout == null) {
        break missingId;
      }

      id = R.id.schedule_card_recycler_view;
      RecyclerView scheduleCardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCardRecyclerView == null) {
        break missingId;
      }

      // These three ids are written in camelCase, unlike the snake_case ids above. Renaming an id
      // in the layout breaks the matching R.id reference here.
      id = R.id.scheduleTabs;
      TabLayout scheduleTabs = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTabs == null) {
        break missingId;
      }

      id = R.id.sectionDivisor;
      View sectionDivisor = ViewBindings.findChildViewById(rootView, id);
      if (sectionDivisor == null) {
        break missingId;
      }

      id = R.id.weekSelector;
      WeekSelectorView weekSelector = ViewBindings.findChildViewById(rootView, id);
      if (weekSelector == null) {
        break missingId;
      }

      return new FragmentScheduleBinding((LinearLayout) rootView, appointmentOrClassLabel,
          buttonFilterLayout, classesLayout, classesResultsLabel, dateLabel, filtersButton,
          myScheduleCardRecyclerView, noClassesClearFiltersButton, noClassesLayout,
          noClassesProspectLayout, noGymClassesAvailableLayout, noGymClassesNoFiltersLayout,
          noKidcareAvailableLayout, scheduleCardRecyclerView, scheduleTabs, sectionDivisor,
          weekSelector);
    }
    // getResourceName converts the stored integer into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
