/*
 * Wraps the inflated fragment_class_details layout in an object whose final fields point straight
 * at its child views, so callers don't look each view up again. Both inflate overloads inflate the
 * layout resource and pass the resulting root to bind. bind looks up every child by id, stops at
 * the first one it cannot find and throws, and otherwise hands all of them with the root to the
 * private constructor. Because bind is the only path to the constructor, every public field of a
 * returned instance is non-null, and getRoot returns the same root view that bind received.
 */
package com.tordezo.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.tordezo.schedule.R;

/**
 * Instances cannot change: each field is assigned once in the constructor and never reassigned, so
 * one binding stays tied to the single view tree it was bound to, and a fresh inflation needs a
 * new instance.
 */
public final class FragmentClassDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout, and it is the tree searched for every public field below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addToCalendar;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final MaterialButton bookClass;

  @NonNull
  public final LinearLayoutCompat bundleLayout;

  @NonNull
  public final TextView bundleRequired;

  @NonNull
  public final TextView bundleType;

  @NonNull
  public final MaterialButton cancelClass;

  @NonNull
  public final TextView classDate;

  @NonNull
  public final TextView classDescription;

  @NonNull
  public final TextView classDetailsFullMessage;

  @NonNull
  public final TextView classDuration;

  @NonNull
  public final LinearLayoutCompat classDurationNumbersLayout;

  @NonNull
  public final TextView classInstructor;

  @NonNull
  public final TextView classInstructorTitle;

  @NonNull
  public final TextView classIntensity;

  @NonNull
  public final LinearLayoutCompat classIntensityLayout;

  @NonNull
  public final TextView classIntensityTitle;

  @NonNull
  public final TextView classIsWalkIn;

  @NonNull
  public final TextView classLocation;

  @NonNull
  public final TextView classMembership;

  @NonNull
  public final LinearLayoutCompat classMembershipLayout;

  @NonNull
  public final TextView classMembershipTitle;

  @NonNull
  public final TextView className;

  @NonNull
  public final LinearLayoutCompat classPremium;

  @NonNull
  public final TextView classSlots;

  @NonNull
  public final LinearLayoutCompat classSlotsAndDuration;

  @NonNull
  public final TextView classSlotsTitle;

  @NonNull
  public final TextView classTime;

  @NonNull
  public final TextView classTitle;

  @NonNull
  public final TabLayout classVidAndImageTabLayout;

  @NonNull
  public final ViewPager classVidAndImageViewPager;

  @NonNull
  public final LinearLayoutCompat classinstructorlayout;

  @NonNull
  public final MaterialButton directionsButton;

  @NonNull
  public final TextView durationTitle;

  @NonNull
  public final TextView lineSeparator;

  /**
   * Declared as a plain LinearLayout even though its id and name say LinearLayoutCompat; bind
   * assigns the lookup result to this type, so the view at this id in the layout must be a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout linearLayoutCompat;

  @NonNull
  public final LinearLayout llCancellationPolicy;

  @NonNull
  public final TextView premium;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView ptImage;

  @NonNull
  public final MaterialButton rescheduleAppointment;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView thisClassIsBooked;

  @NonNull
  public final TextView thisClassIsWaitlisted;

  @NonNull
  public final TextView trainerName;

  @NonNull
  public final TextView tvCancellationPolicy;

  @NonNull
  public final TextView tvCancellationText;

  @NonNull
  public final MaterialButton upgradeMembership;

  @NonNull
  public final TextView upgradeMembershipDescription;

  @NonNull
  public final ConstraintLayout viewPagerConstraint;

  private FragmentClassDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addToCalendar, @NonNull TextView addressLabel,
      @NonNull MaterialButton bookClass, @NonNull LinearLayoutCompat bundleLayout,
      @NonNull TextView bundleRequired, @NonNull TextView bundleType,
      @NonNull MaterialButton cancelClass, @NonNull TextView classDate,
      @NonNull TextView classDescription, @NonNull TextView classDetailsFullMessage,
      @NonNull TextView classDuration, @NonNull LinearLayoutCompat classDurationNumbersLayout,
      @NonNull TextView classInstructor, @NonNull TextView classInstructorTitle,
      @NonNull TextView classIntensity, @NonNull LinearLayoutCompat classIntensityLayout,
      @NonNull TextView classIntensityTitle, @NonNull TextView classIsWalkIn,
      @NonNull TextView classLocation, @NonNull TextView classMembership,
      @NonNull LinearLayoutCompat classMembershipLayout, @NonNull TextView classMembershipTitle,
      @NonNull TextView className, @NonNull LinearLayoutCompat classPremium,
      @NonNull TextView classSlots, @NonNull LinearLayoutCompat classSlotsAndDuration,
      @NonNull TextView classSlotsTitle, @NonNull TextView classTime, @NonNull TextView classTitle,
      @NonNull TabLayout classVidAndImageTabLayout, @NonNull ViewPager classVidAndImageViewPager,
      @NonNull LinearLayoutCompat classinstructorlayout, @NonNull MaterialButton directionsButton,
      @NonNull TextView durationTitle, @NonNull TextView lineSeparator,
      @NonNull LinearLayout linearLayoutCompat, @NonNull LinearLayout llCancellationPolicy,
      @NonNull TextView premium, @NonNull ProgressBar progressBar, @NonNull ImageView ptImage,
      @NonNull MaterialButton rescheduleAppointment, @NonNull ScrollView scrollView,
      @NonNull TextView thisClassIsBooked, @NonNull TextView thisClassIsWaitlisted,
      @NonNull TextView trainerName, @NonNull TextView tvCancellationPolicy,
      @NonNull TextView tvCancellationText, @NonNull MaterialButton upgradeMembership,
      @NonNull TextView upgradeMembershipDescription, @NonNull ConstraintLayout viewPagerConstraint) {
    // The root is stored like any other field; getRoot returns exactly this reference, not a copy
    // or a fresh lookup.
    this.rootView = rootView;
    this.addToCalendar = addToCalendar;
    this.addressLabel = addressLabel;
    this.bookClass = bookClass;
    this.bundleLayout = bundleLayout;
    this.bundleRequired = bundleRequired;
    this.bundleType = bundleType;
    this.cancelClass = cancelClass;
    this.classDate = classDate;
    this.classDescription = classDescription;
    this.classDetailsFullMessage = classDetailsFullMessage;
    this.classDuration = classDuration;
    this.classDurationNumbersLayout = classDurationNumbersLayout;
    this.classInstructor = classInstructor;
    this.classInstructorTitle = classInstructorTitle;
    this.classIntensity = classIntensity;
    this.classIntensityLayout = classIntensityLayout;
    this.classIntensityTitle = classIntensityTitle;
    this.classIsWalkIn = classIsWalkIn;
    this.classLocation = classLocation;
    this.classMembership = classMembership;
    this.classMembershipLayout = classMembershipLayout;
    this.classMembershipTitle = classMembershipTitle;
    this.className = className;
    this.classPremium = classPremium;
    this.classSlots = classSlots;
    this.classSlotsAndDuration = classSlotsAndDuration;
    this.classSlotsTitle = classSlotsTitle;
    this.classTime = classTime;
    this.classTitle = classTitle;
    this.classVidAndImageTabLayout = classVidAndImageTabLayout;
    this.classVidAndImageViewPager = classVidAndImageViewPager;
    this.classinstructorlayout = classinstructorlayout;
    this.directionsButton = directionsButton;
    this.durationTitle = durationTitle;
    this.lineSeparator = lineSeparator;
    this.linearLayoutCompat = linearLayoutCompat;
    this.llCancellationPolicy = llCancellationPolicy;
    this.premium = premium;
    this.progressBar = progressBar;
    this.ptImage = ptImage;
    this.rescheduleAppointment = rescheduleAppointment;
    this.scrollView = scrollView;
    this.thisClassIsBooked = thisClassIsBooked;
    this.thisClassIsWaitlisted = thisClassIsWaitlisted;
    this.trainerName = trainerName;
    this.tvCancellationPolicy = tvCancellationPolicy;
    this.tvCancellationText = tvCancellationText;
    this.upgradeMembership = upgradeMembership;
    this.upgradeMembershipDescription = upgradeMembershipDescription;
    this.viewPagerConstraint = viewPagerConstraint;
  }

  /**
   * Satisfies ViewBinding by returning the ConstraintLayout that bind received, so every public
   * field of this object is a descendant of the returned view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params derived from a parent and is
   * not attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentClassDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so inflate
    // returns the layout's own root rather than the parent; a non-null parent still supplies the
    // layout params for that root.
    View root = inflater.inflate(R.layout.fragment_class_details, parent, false);
    // Attaching is done here by hand instead; if attachToParent is true while parent is null, the
    // addView call throws a NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing child view is reported by an exception only
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a view that is already inflated. It must be a ConstraintLayout whose descendants
   * include every id looked up below; otherwise bind throws a NullPointerException naming the
   * first missing id, or a ClassCastException when a view or the root has the wrong type.
   */
  @NonNull
  public static FragmentClassDetailsBinding bind(@NonNull View rootView) {
    // Any view that is not found leaves the block with its id in "id" for the error message.
    int id;
    // The labelled block lets each failed check jump straight to the error code after it, while
    // its only normal exit is the return at its end. Lookups run in a fixed order, so with several
    // views missing the message names the first in this order, for example address_label before
    // bookClass.
    missingId: {
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // view with this id exists there; the result is cast to the declared local type, so a view
      // of another class throws ClassCastException at this assignment.
      id = R.id.addToCalendar;
      MaterialButton addToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendar == null) {
        break missingId;
      }

      // Ids written with underscores, such as address_label, map to camelCase locals and fields;
      // the R.id name used here must match the id in the layout exactly, or this line will not
      // compile.
      id = R.id.address_label;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.bookClass;
      MaterialButton bookClass = ViewBindings.findChildViewById(rootView, id);
      if (bookClass == null) {
        break missingId;
      }

      id = R.id.bundleLayout;
      LinearLayoutCompat bundleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bundleLayout == null) {
        break missingId;
      }

      id = R.id.bundleRequired;
      TextView bundleRequired = ViewBindings.findChildViewById(rootView, id);
      if (bundleRequired == null) {
        break missingId;
      }

      id = R.id.bundleType;
      TextView bundleType = ViewBindings.findChildViewById(rootView, id);
      if (bundleType == null) {
        break missingId;
      }

      id = R.id.cancelClass;
      MaterialButton cancelClass = ViewBindings.findChildViewById(rootView, id);
      if (cancelClass == null) {
        break missingId;
      }

      id = R.id.classDate;
      TextView classDate = ViewBindings.findChildViewById(rootView, id);
      if (classDate == null) {
        break missingId;
      }

      id = R.id.classDescription;
      TextView classDescription = ViewBindings.findChildViewById(rootView, id);
      if (classDescription == null) {
        break missingId;
      }

      id = R.id.class_details_full_message;
      TextView classDetailsFullMessage = ViewBindings.findChildViewById(rootView, id);
      if (classDetailsFullMessage == null) {
        break missingId;
      }

      id = R.id.classDuration;
      TextView classDuration = ViewBindings.findChildViewById(rootView, id);
      if (classDuration == null) {
        break missingId;
      }

      id = R.id.classDurationNumbersLayout;
      LinearLayoutCompat classDurationNumbersLayout = ViewBindings.findChildViewById(rootView, id);
      if (classDurationNumbersLayout == null) {
        break missingId;
      }

      id = R.id.classInstructor;
      TextView classInstructor = ViewBindings.findChildViewById(rootView, id);
      if (classInstructor == null) {
        break missingId;
      }

      id = R.id.classInstructorTitle;
      TextView classInstructorTitle = ViewBindings.findChildViewById(rootView, id);
      if (classInstructorTitle == null) {
        break missingId;
      }

      id = R.id.classIntensity;
      TextView classIntensity = ViewBindings.findChildViewById(rootView, id);
      if (classIntensity == null) {
        break missingId;
      }

      id = R.id.classIntensityLayout;
      LinearLayoutCompat classIntensityLayout = ViewBindings.findChildViewById(rootView, id);
      if (classIntensityLayout == null) {
        break missingId;
      }

      id = R.id.classIntensityTitle;
      TextView classIntensityTitle = ViewBindings.findChildViewById(rootView, id);
      if (classIntensityTitle == null) {
        break missingId;
      }

      id = R.id.classIsWalkIn;
      TextView classIsWalkIn = ViewBindings.findChildViewById(rootView, id);
      if (classIsWalkIn == null) {
        break missingId;
      }

      id = R.id.classLocation;
      TextView classLocation = ViewBindings.findChildViewById(rootView, id);
      if (classLocation == null) {
        break missingId;
      }

      id = R.id.classMembership;
      TextView classMembership = ViewBindings.findChildViewById(rootView, id);
      if (classMembership == null) {
        break missingId;
      }

      id = R.id.classMembershipLayout;
      LinearLayoutCompat classMembershipLayout = ViewBindings.findChildViewById(rootView, id);
      if (classMembershipLayout == null) {
        break missingId;
      }

      id = R.id.classMembershipTitle;
      TextView classMembershipTitle = ViewBindings.findChildViewById(rootView, id);
      if (classMembershipTitle == null) {
        break missingId;
      }

      id = R.id.className;
      TextView className = ViewBindings.findChildViewById(rootView, id);
      if (className == null) {
        break missingId;
      }

      id = R.id.classPremium;
      LinearLayoutCompat classPremium = ViewBindings.findChildViewById(rootView, id);
      if (classPremium == null) {
        break missingId;
      }

      id = R.id.classSlots;
      TextView classSlots = ViewBindings.findChildViewById(rootView, id);
      if (classSlots == null) {
        break missingId;
      }

      id = R.id.classSlotsAndDuration;
      LinearLayoutCompat classSlotsAndDuration = ViewBindings.findChildViewById(rootView, id);
      if (classSlotsAndDuration == null) {
        break missingId;
      }

      id = R.id.classSlotsTitle;
      TextView classSlotsTitle = ViewBindings.findChildViewById(rootView, id);
      if (classSlotsTitle == null) {
        break missingId;
      }

      id = R.id.classTime;
      TextView classTime = ViewBindings.findChildViewById(rootView, id);
      if (classTime == null) {
        break missingId;
      }

      id = R.id.classTitle;
      TextView classTitle = ViewBindings.findChildViewById(rootView, id);
      if (classTitle == null) {
        break missingId;
      }

      // TabLayout here is the Material components class, so the view at this id must be that class
      // or a subclass of it.
      id = R.id.classVidAndImageTabLayout;
      TabLayout classVidAndImageTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (classVidAndImageTabLayout == null) {
        break missingId;
      }

      // ViewPager here is the androidx.viewpager class; ViewPager2 does not extend it, so a
      // ViewPager2 at this id would fail the type cast.
      id = R.id.classVidAndImageViewPager;
      ViewPager classVidAndImageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (classVidAndImageViewPager == null) {
        break missingId;
      }

      id = R.id.classinstructorlayout;
      LinearLayoutCompat classinstructorlayout = ViewBindings.findChildViewById(rootView, id);
      if (classinstructorlayout == null) {
        break missingId;
      }

      id = R.id.directions_button;
      MaterialButton directionsButton = ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.duration_title;
      TextView durationTitle = ViewBindings.findChildViewById(rootView, id);
      if (durationTitle == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      TextView lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayout linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.llCancellationPolicy;
      LinearLayout llCancellationPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llCancellationPolicy == null) {
        break missingId;
      }

      id = R.id.premium;
      TextView premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ptImage;
      ImageView ptImage = ViewBindings.findChildViewById(rootView, id);
      if (ptImage == null) {
        break missingId;
      }

      id = R.id.rescheduleAppointment;
      MaterialButton rescheduleAppointment = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleAppointment == null) {
        break missingId;
      }

      // The type is android.widget.ScrollView; NestedScrollView extends FrameLayout rather than
      // ScrollView, so it would not match this lookup.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.thisClassIsBooked;
      TextView thisClassIsBooked = ViewBindings.findChildViewById(rootView, id);
      if (thisClassIsBooked == null) {
        break missingId;
      }

      id = R.id.thisClassIsWaitlisted;
      TextView thisClassIsWaitlisted = ViewBindings.findChildViewById(rootView, id);
      if (thisClassIsWaitlisted == null) {
        break missingId;
      }

      id = R.id.trainer_name;
      TextView trainerName = ViewBindings.findChildViewById(rootView, id);
      if (trainerName == null) {
        break missingId;
      }

      id = R.id.tvCancellationPolicy;
      TextView tvCancellationPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvCancellationPolicy == null) {
        break missingId;
      }

      id = R.id.tvCancellationText;
      TextView tvCancellationText = ViewBindings.findChildViewById(rootView, id);
      if (tvCancellationText == null) {
        break missingId;
      }

      id = R.id.upgradeMembership;
      MaterialButton upgradeMembership = ViewBindings.findChildViewById(rootView, id);
      if (upgradeMembership == null) {
        break missingId;
      }

      id = R.id.upgradeMembershipDescription;
      TextView upgradeMembershipDescription = ViewBindings.findChildViewById(rootView, id);
      if (upgradeMembershipDescription == null) {
        break missingId;
      }

      // Last lookup: a ConstraintLayout nested inside the tree and distinct from the root. After
      // this check passes, the block can only end in the return below.
      id = R.id.viewPagerConstraint;
      ConstraintLayout viewPagerConstraint = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerConstraint == null) {
        break missingId;
      }

      // Reached only when all 50 lookups returned non-null. The root is cast here, last, so a root
      // of the wrong type throws ClassCastException only after every child was found.
      return new FragmentClassDetailsBinding((ConstraintLayout) rootView, addToCalendar,
          addressLabel, bookClass, bundleLayout, bundleRequired, bundleType, cancelClass,
          classDate, classDescription, classDetailsFullMessage, classDuration,
          classDurationNumbersLayout, classInstructor, classInstructorTitle, classIntensity,
          classIntensityLayout, classIntensityTitle, classIsWalkIn, classLocation, classMembership,
          classMembershipLayout, classMembershipTitle, className, classPremium, classSlots,
          classSlotsAndDuration, classSlotsTitle, classTime, classTitle, classVidAndImageTabLayout,
          classVidAndImageViewPager, classinstructorlayout, directionsButton, durationTitle,
          lineSeparator, linearLayoutCompat, llCancellationPolicy, premium, progressBar, ptImage,
          rescheduleAppointment, scrollView, thisClassIsBooked, thisClassIsWaitlisted, trainerName,
          tvCancellationPolicy, tvCancellationText, upgradeMembership,
          upgradeMembershipDescription, viewPagerConstraint);
    }
    // Turns the numeric id left by the failed check into its full resource name for the message;
    // getResourceName itself throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException, the same type as a null dereference,
    // so only the message tells them apart. The message carries the resource name, for example one
    // ending in id/bookClass when that button is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
