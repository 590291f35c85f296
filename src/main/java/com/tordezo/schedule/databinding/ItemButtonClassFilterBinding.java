/*
 * Binds item_button_class_filter, a ConstraintLayout root with one required ToggleButton,
 * following the same path as the other bindings: inflate creates the tree and bind finds the child
 * or throws.
 */
package com.tordezo.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.schedule.R;

public final class ItemButtonClassFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The id classes_filter_button also appears in the filters page layout, where it is bound as a
   * RadioButton. R.id values are shared across layouts, so this ToggleButton type holds only
   * within this layout's view tree.
   */
  @NonNull
  public final ToggleButton classesFilterButton;

  private ItemButtonClassFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton classesFilterButton) {
    this.rootView = rootView;
    this.classesFilterButton = classesFilterButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonClassFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonClassFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false still lets the inflater build layout parameters
    // for that parent type without adding the view to it.
    View root = inflater.inflate(R.layout.item_button_class_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonClassFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.classes_filter_button;
      ToggleButton classesFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (classesFilterButton == null) {
        break missingId;
      }

      // Reached only after classes_filter_button was found; the cast requires the root to be a
      // ConstraintLayout.
      return new ItemButtonClassFilterBinding((ConstraintLayout) rootView, classesFilterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
