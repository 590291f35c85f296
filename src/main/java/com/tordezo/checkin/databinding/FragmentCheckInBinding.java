/*
 * Binds fragment_check_in to a typed holder whose only field is the ComposeView that hosts Compose
 * content. inflate creates the tree and passes it to bind. bind finds checkInComposeView by id and
 * wraps it with the root; if the view is missing, it throws an exception naming that resource.
 */
package com.tordezo.checkin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.checkin.R;

public final class FragmentCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView checkInComposeView;

  private FragmentCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView checkInComposeView) {
    this.rootView = rootView;
    this.checkInComposeView = checkInComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false whatever the argument, so the
    // returned root is the layout's own root, and attaching is a separate addView.
    View root = inflater.inflate(R.layout.fragment_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.checkInComposeView;
      // The search covers only the descendants of rootView, so the ComposeView must sit inside the
      // layout, not be its root.
      ComposeView checkInComposeView = ViewBindings.findChildViewById(rootView, id);
      if (checkInComposeView == null) {
        break missingId;
      }

      return new FragmentCheckInBinding((ConstraintLayout) rootView, checkInComposeView);
    }
    // getResourceName turns the int id into a readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
