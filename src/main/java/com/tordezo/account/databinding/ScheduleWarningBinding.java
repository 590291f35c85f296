/*
 * Binds the schedule_warning layout, a ConstraintLayout root holding a body text view, to typed
 * fields. Inflation goes through either inflate overload into bind, which looks up only body and
 * treats the root itself as container.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.account.R;

public final class ScheduleWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ConstraintLayout container;

  private ScheduleWarningBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.body = body;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.schedule_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleWarningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // container is the root view itself, so no lookup or missing-ID check applies to it;
      // container and getRoot return the same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Both casts need a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ScheduleWarningBinding((ConstraintLayout) rootView, body, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
