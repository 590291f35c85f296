/*
 * Holds typed references to the fragment_whats_new views: progress bar, header and skip texts, tab
 * layout and view pager, plus the root. inflate() builds the layout and passes its root to bind().
 * bind() finds each child by ID in a fixed order and wraps them together with the root. The first
 * absent view stops the search and raises NullPointerException naming its resource, so later views
 * are never searched.
 */
package com.tordezo.whatsnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tordezo.whatsnew.R;

public final class FragmentWhatsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is the same object as the root. bind() stores the cast root here instead of looking it
   * up.
   */
  @NonNull
  public final ConstraintLayout viewpagerConstraintLayout;

  @NonNull
  public final TextView whatsNewHeader;

  @NonNull
  public final TextView whatsNewSkip;

  @NonNull
  public final TabLayout whatsNewTabLayout;

  @NonNull
  public final ViewPager whatsNewViewpager;

  private FragmentWhatsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout viewpagerConstraintLayout,
      @NonNull TextView whatsNewHeader, @NonNull TextView whatsNewSkip,
      @NonNull TabLayout whatsNewTabLayout, @NonNull ViewPager whatsNewViewpager) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.viewpagerConstraintLayout = viewpagerConstraintLayout;
    this.whatsNewHeader = whatsNewHeader;
    this.whatsNewSkip = whatsNewSkip;
    this.whatsNewTabLayout = whatsNewTabLayout;
    this.whatsNewViewpager = whatsNewViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root. Attaching, when asked for,
    // happens next through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsNewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup reports the missing view's resource name.
    int id;
    missingId: {
      // Views are looked up in this order: progress bar, header, skip, tab layout, view pager. The
      // first missing one ends the search.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root doubles as viewpagerConstraintLayout, so no lookup or null check is needed. A
      // root that is not a ConstraintLayout throws ClassCastException here, before the header is
      // searched.
      ConstraintLayout viewpagerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.whats_new_header;
      TextView whatsNewHeader = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewHeader == null) {
        break missingId;
      }

      id = R.id.whats_new_skip;
      TextView whatsNewSkip = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewSkip == null) {
        break missingId;
      }

      id = R.id.whats_new_tab_layout;
      TabLayout whatsNewTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewTabLayout == null) {
        break missingId;
      }

      id = R.id.whats_new_viewpager;
      ViewPager whatsNewViewpager = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewViewpager == null) {
        break missingId;
      }

      return new FragmentWhatsNewBinding((ConstraintLayout) rootView, progressBar,
          viewpagerConstraintLayout, whatsNewHeader, whatsNewSkip, whatsNewTabLayout,
          whatsNewViewpager);
    }
    // Runs only after a break, when id still holds the ID of the view not found. For example, a
    // missing skip text leaves id at R.id.whats_new_skip, so the message ends with that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
