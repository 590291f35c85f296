/*
 * Binds the fragment_account layout, whose root is a NestedScrollView, to twelve typed child-view
 * fields. inflate produces the view tree and passes its root to bind. bind resolves every child by
 * id in a fixed order and either returns a full binding or throws a NullPointerException naming
 * the first id it could not find. All fields are final and assigned once in the private
 * constructor, so after bind succeeds none of them is null.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.tordezo.account.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * The scrolling root, cast to NestedScrollView in bind and returned by getRoot. All twelve
   * children are searched for beneath it.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as CircleImageView from the de.hdodenhof library. The layout must declare that class for
   * accountImage, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView accountImage;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CircleImageView cameraImage;

  @NonNull
  public final TextView lastCheckInDate;

  @NonNull
  public final LinearLayout lastCheckInLayout;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final LinearLayout memberPhotoLayout;

  @NonNull
  public final TextView memberSinceDate;

  @NonNull
  public final TextView membershipLevel;

  @NonNull
  public final LinearLayout membershipTypeLayout;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final TabLayout tabs;

  /**
   * Private, so bind is the only route to an instance, and every argument comes from the same
   * root.
   */
  private FragmentAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull CircleImageView accountImage, @NonNull AppBarLayout appbar,
      @NonNull CircleImageView cameraImage, @NonNull TextView lastCheckInDate,
      @NonNull LinearLayout lastCheckInLayout, @NonNull TextView memberName,
      @NonNull LinearLayout memberPhotoLayout, @NonNull TextView memberSinceDate,
      @NonNull TextView membershipLevel, @NonNull LinearLayout membershipTypeLayout,
      @NonNull FrameLayout tabContainer, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.accountImage = accountImage;
    this.appbar = appbar;
    this.cameraImage = cameraImage;
    this.lastCheckInDate = lastCheckInDate;
    this.lastCheckInLayout = lastCheckInLayout;
    this.memberName = memberName;
    this.memberPhotoLayout = memberPhotoLayout;
    this.memberSinceDate = memberSinceDate;
    this.membershipLevel = membershipLevel;
    this.membershipTypeLayout = membershipTypeLayout;
    this.tabContainer = tabContainer;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so layout params declared on the root are not applied until
    // the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the new root. With true it would
    // return parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // Requires a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error message.
    int id;
    // Lookups follow the constructor's argument order, which decides which id the error names. For
    // example, if both memberName and tabs are absent, memberName is checked first and is
    // reported.
    missingId: {
      id = R.id.accountImage;
      CircleImageView accountImage = ViewBindings.findChildViewById(rootView, id);
      if (accountImage == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cameraImage;
      CircleImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.lastCheckInDate;
      TextView lastCheckInDate = ViewBindings.findChildViewById(rootView, id);
      if (lastCheckInDate == null) {
        break missingId;
      }

      id = R.id.lastCheckInLayout;
      LinearLayout lastCheckInLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastCheckInLayout == null) {
        break missingId;
      }

      id = R.id.memberName;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.memberPhotoLayout;
      LinearLayout memberPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberPhotoLayout == null) {
        break missingId;
      }

      id = R.id.memberSinceDate;
      TextView memberSinceDate = ViewBindings.findChildViewById(rootView, id);
      if (memberSinceDate == null) {
        break missingId;
      }

      id = R.id.membershipLevel;
      TextView membershipLevel = ViewBindings.findChildViewById(rootView, id);
      if (membershipLevel == null) {
        break missingId;
      }

      id = R.id.membershipTypeLayout;
      LinearLayout membershipTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (membershipTypeLayout == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Only reached when all twelve lookups found a view. Casting rootView throws
      // ClassCastException if the layout's root is not a NestedScrollView.
      return new FragmentAccountBinding((NestedScrollView) rootView, accountImage, appbar,
          cameraImage, lastCheckInDate, lastCheckInLayout, memberName, memberPhotoLayout,
          memberSinceDate, membershipLevel, membershipTypeLayout, tabContainer, tabs);
    }
    // id still holds the value set just before the failed lookup, and it is converted to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
