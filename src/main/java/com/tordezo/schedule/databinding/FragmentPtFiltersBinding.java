/*
 * Wraps the fragment_pt_filters layout and exposes only its LinearLayout root. inflate builds the
 * view tree without attaching it unless asked, and bind checks the root and casts it.
 */
package com.tordezo.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordezo.schedule.R;

public final class FragmentPtFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentPtFiltersBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPtFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPtFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_pt_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPtFiltersBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast silently, and getRoot would later return
    // null despite its NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentPtFiltersBinding((LinearLayout) rootView);
  }
}
