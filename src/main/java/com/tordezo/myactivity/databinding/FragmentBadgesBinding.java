/*
 * Holds direct references to the views of the fragment_badges layout, so callers use typed fields
 * instead of repeated id lookups. Instances come only from bind. Callers reach it either directly
 * on a view tree that is already inflated or through the inflate overloads, which inflate the
 * layout and then delegate to bind. bind looks up every required id in a fixed order and wraps the
 * four included sub-layouts in their own binding classes. It builds the object only when every
 * lookup succeeds; otherwise it throws, naming the first missing id. After construction nothing is
 * reassigned, so the fields stay tied to one view tree for the binding's life.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.myactivity.R;

/**
 * Implements ViewBinding so that generic code can get the root through getRoot without knowing the
 * concrete layout.
 */
public final class FragmentBadgesBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts its argument to LinearLayout, so the layout's top
   * element must be a LinearLayout or construction fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView badgeAlmostThereBadges;

  @NonNull
  public final LinearLayout badgeSectionLinearLayout;

  /**
   * Separate from progressBar: the two are found under different ids, badge_section_progress_bar
   * and progressBar.
   */
  @NonNull
  public final ProgressBar badgeSectionProgressBar;

  @NonNull
  public final MaterialButton datePicker;

  @NonNull
  public final MaterialButton downloadInbodyButton;

  @NonNull
  public final MaterialButton downloadMyzoneButton;

  @NonNull
  public final TextView encouragementHeader;

  /**
   * Not a raw view: the view found under fitness_badge_layout is passed to
   * LayoutFitnessBadgesBinding.bind and the resulting binding is stored, so its children are
   * reached through that object rather than through lookups on this root.
   */
  @NonNull
  public final LayoutFitnessBadgesBinding fitnessBadgeLayout;

  @NonNull
  public final ImageView fitnessDropDownArrow;

  @NonNull
  public final TextView fitnessHeader;

  @NonNull
  public final TextView fitnessJourney;

  @NonNull
  public final ConstraintLayout fitnessSectionHeader;

  @NonNull
  public final LayoutGeneralBadgesBinding generalBadgeLayout;

  @NonNull
  public final ImageView generalDropDownArrow;

  @NonNull
  public final TextView generalHeader;

  @NonNull
  public final ConstraintLayout generalSectionHeader;

  @NonNull
  public final TextView lineSeparator;

  @NonNull
  public final TextView lineSeparator6;

  /**
   * Wrapped like the other included layouts: the view with id main_badge is handed to
   * LayoutMainBadgeBinding.bind, and that binding is kept here.
   */
  @NonNull
  public final LayoutMainBadgeBinding mainBadge;

  @NonNull
  public final TextView myBadgesHeader;

  @NonNull
  public final TextView myProgress;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final TextView noBadgesFoundThisMonth;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rulesAndFaqsButton;

  @NonNull
  public final LayoutStudioBadgesBinding studioBadgeLayout;

  @NonNull
  public final ImageView studioDropDownArrow;

  @NonNull
  public final TextView studioHeader;

  @NonNull
  public final ConstraintLayout studioSectionHeader;

  @NonNull
  public final RecyclerView thisMonthBadgesRecyclerView;

  @NonNull
  public final TextView thisMonthSectionHeader;

  private FragmentBadgesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView badgeAlmostThereBadges, @NonNull LinearLayout badgeSectionLinearLayout,
      @NonNull ProgressBar badgeSectionProgressBar, @NonNull MaterialButton datePicker,
      @NonNull MaterialButton downloadInbodyButton, @NonNull MaterialButton downloadMyzoneButton,
      @NonNull TextView encouragementHeader, @NonNull LayoutFitnessBadgesBinding fitnessBadgeLayout,
      @NonNull ImageView fitnessDropDownArrow, @NonNull TextView fitnessHeader,
      @NonNull TextView fitnessJourney, @NonNull ConstraintLayout fitnessSectionHeader,
      @NonNull LayoutGeneralBadgesBinding generalBadgeLayout,
      @NonNull ImageView generalDropDownArrow, @NonNull TextView generalHeader,
      @NonNull ConstraintLayout generalSectionHeader, @NonNull TextView lineSeparator,
      @NonNull TextView lineSeparator6, @NonNull LayoutMainBadgeBinding mainBadge,
      @NonNull TextView myBadgesHeader, @NonNull TextView myProgress,
      @NonNull NestedScrollView nestedScrollview, @NonNull TextView noBadgesFoundThisMonth,
      @NonNull ProgressBar progressBar, @NonNull TextView rulesAndFaqsButton,
      @NonNull LayoutStudioBadgesBinding studioBadgeLayout,
      @NonNull ImageView studioDropDownArrow, @NonNull TextView studioHeader,
      @NonNull ConstraintLayout studioSectionHeader,
      @NonNull RecyclerView thisMonthBadgesRecyclerView, @NonNull TextView thisMonthSectionHeader) {
    this.rootView = rootView;
    this.badgeAlmostThereBadges = badgeAlmostThereBadges;
    this.badgeSectionLinearLayout = badgeSectionLinearLayout;
    this.badgeSectionProgressBar = badgeSectionProgressBar;
    this.datePicker = datePicker;
    this.downloadInbodyButton = downloadInbodyButton;
    this.downloadMyzoneButton = downloadMyzoneButton;
    this.encouragementHeader = encouragementHeader;
    this.fitnessBadgeLayout = fitnessBadgeLayout;
    this.fitnessDropDownArrow = fitnessDropDownArrow;
    this.fitnessHeader = fitnessHeader;
    this.fitnessJourney = fitnessJourney;
    this.fitnessSectionHeader = fitnessSectionHeader;
    this.generalBadgeLayout = generalBadgeLayout;
    this.generalDropDownArrow = generalDropDownArrow;
    this.generalHeader = generalHeader;
    this.generalSectionHeader = generalSectionHeader;
    this.lineSeparator = lineSeparator;
    this.lineSeparator6 = lineSeparator6;
    this.mainBadge = mainBadge;
    this.myBadgesHeader = myBadgesHeader;
    this.myProgress = myProgress;
    this.nestedScrollview = nestedScrollview;
    this.noBadgesFoundThisMonth = noBadgesFoundThisMonth;
    this.progressBar = progressBar;
    this.rulesAndFaqsButton = rulesAndFaqsButton;
    this.studioBadgeLayout = studioBadgeLayout;
    this.studioDropDownArrow = studioDropDownArrow;
    this.studioHeader = studioHeader;
    this.studioSectionHeader = studioSectionHeader;
    this.thisMonthBadgesRecyclerView = thisMonthBadgesRecyclerView;
    this.thisMonthSectionHeader = thisMonthSectionHeader;
  }

  /**
   * Returns the same object bind received, narrowed to LinearLayout by the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with null and false, so the root gets no layout params
   * from a container and is not attached anywhere.
   */
  @NonNull
  public static FragmentBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it.
    // Attachment is always deferred by passing false and done by hand below.
    View root = inflater.inflate(R.layout.fragment_badges, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if an id is missing the call fails with the view already
    // added to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout containing these ids, whether inflate
   * built it or not. Lookups run in field order and stop at the first null, so if both date_picker
   * and fitness_header were missing, only date_picker would be reported.
   */
  @NonNull
  public static FragmentBadgesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.badge_almost_there_badges;
      // Returns null when nothing matches. Because the return type is generic, a view found under
      // this id but of another class fails this assignment with a ClassCastException instead.
      RecyclerView badgeAlmostThereBadges = ViewBindings.findChildViewById(rootView, id);
      if (badgeAlmostThereBadges == null) {
        break missingId;
      }

      id = R.id.badge_section_linear_layout;
      LinearLayout badgeSectionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeSectionLinearLayout == null) {
        break missingId;
      }

      id = R.id.badge_section_progress_bar;
      ProgressBar badgeSectionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (badgeSectionProgressBar == null) {
        break missingId;
      }

      id = R.id.date_picker;
      MaterialButton datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.download_inbody_button;
      MaterialButton downloadInbodyButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadInbodyButton == null) {
        break missingId;
      }

      id = R.id.download_myzone_button;
      MaterialButton downloadMyzoneButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadMyzoneButton == null) {
        break missingId;
      }

      id = R.id.encouragement_header;
      TextView encouragementHeader = ViewBindings.findChildViewById(rootView, id);
      if (encouragementHeader == null) {
        break missingId;
      }

      id = R.id.fitness_badge_layout;
      // Included layouts are looked up as plain View first, so the null check runs before the
      // sub-binding is built from them.
      View fitnessBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fitnessBadgeLayout == null) {
        break missingId;
      }
      // Built right after its null check, before the later ids are checked; if a later lookup
      // fails, this sub-binding is simply dropped when the exception is thrown.
      LayoutFitnessBadgesBinding binding_fitnessBadgeLayout = LayoutFitnessBadgesBinding.bind(fitnessBadgeLayout);

      id = R.id.fitness_drop_down_arrow;
      ImageView fitnessDropDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (fitnessDropDownArrow == null) {
        break missingId;
      }

      id = R.id.fitness_header;
      TextView fitnessHeader = ViewBindings.findChildViewById(rootView, id);
      if (fitnessHeader == null) {
        break missingId;
      }

      id = R.id.fitness_journey;
      TextView fitnessJourney = ViewBindings.findChildViewById(rootView, id);
      if (fitnessJourney == null) {
        break missingId;
      }

      id = R.id.fitness_section_header;
      ConstraintLayout fitnessSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (fitnessSectionHeader == null) {
        break missingId;
      }

      id = R.id.general_badge_layout;
      View generalBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalBadgeLayout == null) {
        break missingId;
      }
      LayoutGeneralBadgesBinding binding_generalBadgeLayout = LayoutGeneralBadgesBinding.bind(generalBadgeLayout);

      id = R.id.general_drop_down_arrow;
      ImageView generalDropDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (generalDropDownArrow == null) {
        break missingId;
      }

      id = R.id.general_header;
      TextView generalHeader = ViewBindings.findChildViewById(rootView, id);
      if (generalHeader == null) {
        break missingId;
      }

      id = R.id.general_section_header;
      ConstraintLayout generalSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (generalSectionHeader == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      TextView lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.lineSeparator6;
      TextView lineSeparator6 = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator6 == null) {
        break missingId;
      }

      id = R.id.main_badge;
      View mainBadge = ViewBindings.findChildViewById(rootView, id);
      if (mainBadge == null) {
        break missingId;
      }
      LayoutMainBadgeBinding binding_mainBadge = LayoutMainBadgeBinding.bind(mainBadge);

      id = R.id.my_badges_header;
      TextView myBadgesHeader = ViewBindings.findChildViewById(rootView, id);
      if (myBadgesHeader == null) {
        break missingId;
      }

      id = R.id.my_progress;
      TextView myProgress = ViewBindings.findChildViewById(rootView, id);
      if (myProgress == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.no_badges_found_this_month;
      TextView noBadgesFoundThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (noBadgesFoundThisMonth == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rules_and_faqs_button;
      TextView rulesAndFaqsButton = ViewBindings.findChildViewById(rootView, id);
      if (rulesAndFaqsButton == null) {
        break missingId;
      }

      id = R.id.studio_badge_layout;
      View studioBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (studioBadgeLayout == null) {
        break missingId;
      }
      LayoutStudioBadgesBinding binding_studioBadgeLayout = LayoutStudioBadgesBinding.bind(studioBadgeLayout);

      id = R.id.studio_drop_down_arrow;
      ImageView studioDropDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (studioDropDownArrow == null) {
        break missingId;
      }

      id = R.id.studio_header;
      TextView studioHeader = ViewBindings.findChildViewById(rootView, id);
      if (studioHeader == null) {
        break missingId;
      }

      id = R.id.studio_section_header;
      ConstraintLayout studioSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (studioSectionHeader == null) {
        break missingId;
      }

      id = R.id.this_month_badges_recycler_view;
      RecyclerView thisMonthBadgesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (thisMonthBadgesRecyclerView == null) {
        break missingId;
      }

      id = R.id.this_month_section_header;
      TextView thisMonthSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (thisMonthSectionHeader == null) {
        break missingId;
      }

      // This cast is the only check on the root's type. rootView was accepted as a plain View, so
      // a root of another class passes every lookup above and fails only here.
      return new FragmentBadgesBinding((LinearLayout) rootView, badgeAlmostThereBadges,
          badgeSectionLinearLayout, badgeSectionProgressBar, datePicker, downloadInbodyButton,
          downloadMyzoneButton, encouragementHeader, binding_fitnessBadgeLayout, fitnessDropDownArrow,
          fitnessHeader, fitnessJourney, fitnessSectionHeader, binding_generalBadgeLayout,
          generalDropDownArrow, generalHeader, generalSectionHeader, lineSeparator, lineSeparator6,
          binding_mainBadge, myBadgesHeader, myProgress, nestedScrollview, noBadgesFoundThisMonth,
          progressBar, rulesAndFaqsButton, binding_studioBadgeLayout, studioDropDownArrow,
          studioHeader, studioSectionHeader, thisMonthBadgesRecyclerView, thisMonthSectionHeader);
    }
    // Reached only by break, so id holds the id of the first view that was not found.
    // getResourceName turns that number into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The prefix plus that resource name becomes the exception text, so a layout and binding that
    // are out of step surface at bind time rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
