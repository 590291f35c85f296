/*
 * Turns the fragment_register_children layout into an object with typed, non-null references to
 * its root and four child views. inflate builds the view tree and hands its root to bind, and bind
 * can also be called on a tree inflated elsewhere. The references are set once in the constructor
 * and never change. A tree lacking any required id makes bind throw instead of returning a partial
 * object.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

public final class FragmentRegisterChildrenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addChildrenButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerViewRegisterChildren;

  @NonNull
  public final ProgressBar registerProgressBar;

  private FragmentRegisterChildrenBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addChildrenButton, @NonNull FrameLayout container,
      @NonNull RecyclerView recyclerViewRegisterChildren,
      @NonNull ProgressBar registerProgressBar) {
    this.rootView = rootView;
    this.addChildrenButton = addChildrenButton;
    this.container = container;
    this.recyclerViewRegisterChildren = recyclerViewRegisterChildren;
    this.registerProgressBar = registerProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent, and
    // bind needs that root. Attaching is then done by hand, so passing true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_register_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterChildrenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out with id still set to that view's id, so later views are
    // not searched. For example, a tree lacking both add_children_button and container reports
    // only add_children_button.
    missingId: {
      id = R.id.add_children_button;
      MaterialButton addChildrenButton = ViewBindings.findChildViewById(rootView, id);
      if (addChildrenButton == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view_register_children;
      RecyclerView recyclerViewRegisterChildren = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRegisterChildren == null) {
        break missingId;
      }

      id = R.id.register_progress_bar;
      ProgressBar registerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (registerProgressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      return new FragmentRegisterChildrenBinding((LinearLayout) rootView, addChildrenButton,
          container, recyclerViewRegisterChildren, registerProgressBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
