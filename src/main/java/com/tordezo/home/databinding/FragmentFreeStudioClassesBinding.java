/*
 * Wraps the fragment_free_studio_classes layout, a LinearLayout root with three TextViews and two
 * MaterialButtons, exposing each as a public final field. Both inflate overloads end in bind,
 * which looks the five children up in a fixed order and throws on the first one absent, so no
 * field of a returned binding is null. bind can also be called on an already inflated view whose
 * root is a LinearLayout.
 */
package com.tordezo.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.home.R;

public final class FragmentFreeStudioClassesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classesRemaining;

  @NonNull
  public final TextView freeClassesDescription;

  @NonNull
  public final TextView freeClassesTitle;

  @NonNull
  public final MaterialButton scheduleClass;

  @NonNull
  public final MaterialButton upgradeMembership;

  private FragmentFreeStudioClassesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView classesRemaining, @NonNull TextView freeClassesDescription,
      @NonNull TextView freeClassesTitle, @NonNull MaterialButton scheduleClass,
      @NonNull MaterialButton upgradeMembership) {
    this.rootView = rootView;
    this.classesRemaining = classesRemaining;
    this.freeClassesDescription = freeClassesDescription;
    this.freeClassesTitle = freeClassesTitle;
    this.scheduleClass = scheduleClass;
    this.upgradeMembership = upgradeMembership;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeStudioClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeStudioClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root so bind can cast
    // it; attaching, if asked, is done by addView afterwards.
    View root = inflater.inflate(R.layout.fragment_free_studio_classes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeStudioClassesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null: if classes_remaining and free_classes_description are found
    // but free_classes_title is not, id still holds free_classes_title and the remaining two
    // lookups are skipped.
    missingId: {
      id = R.id.classes_remaining;
      TextView classesRemaining = ViewBindings.findChildViewById(rootView, id);
      if (classesRemaining == null) {
        break missingId;
      }

      id = R.id.free_classes_description;
      TextView freeClassesDescription = ViewBindings.findChildViewById(rootView, id);
      if (freeClassesDescription == null) {
        break missingId;
      }

      id = R.id.free_classes_title;
      TextView freeClassesTitle = ViewBindings.findChildViewById(rootView, id);
      if (freeClassesTitle == null) {
        break missingId;
      }

      id = R.id.schedule_class;
      MaterialButton scheduleClass = ViewBindings.findChildViewById(rootView, id);
      if (scheduleClass == null) {
        break missingId;
      }

      id = R.id.upgrade_membership;
      MaterialButton upgradeMembership = ViewBindings.findChildViewById(rootView, id);
      if (upgradeMembership == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout; a view of another type raises ClassCastException rather
      // than the missing-view error.
      return new FragmentFreeStudioClassesBinding((LinearLayout) rootView, classesRemaining,
          freeClassesDescription, freeClassesTitle, scheduleClass, upgradeMembership);
    }
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
