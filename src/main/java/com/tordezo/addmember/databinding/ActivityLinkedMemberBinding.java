/*
 * Gives typed access to the views of the linked-member activity layout: a LinearLayout root
 * holding a close button, a container, a toolbar with its text, and an image view. inflate()
 * builds the layout and passes the root to bind(), which resolves all five children before calling
 * the private constructor. Every field is set to a found view, so callers can use the fields
 * without null checks.
 */
package com.tordezo.addmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.addmember.R;

public final class ActivityLinkedMemberBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView closeButton;

  public final LinearLayout container;

  public final Toolbar toolbar;

  public final TextView toolbarText;

  public final ImageView vasaImage;

  private ActivityLinkedMemberBinding(LinearLayout rootView,
      ImageView closeButton, LinearLayout container, Toolbar toolbar,
      TextView toolbarText, ImageView vasaImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.toolbar = toolbar;
    this.toolbarText = toolbarText;
    this.vasaImage = vasaImage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityLinkedMemberBinding inflate(LayoutInflater inflater) {
    // Inflates detached, with no parent, so the root's layout parameters are not generated from a
    // container.
    return inflate(inflater, null, false);
  }

  public static ActivityLinkedMemberBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding the view afterwards makes bind() receive the
    // inflated root rather than the parent. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_linked_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLinkedMemberBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // The labeled block works as a single exit for every failed lookup. Breaking out skips the
    // constructor, and the id left behind is reported below.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarText;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      id = R.id.vasa_image;
      ImageView vasaImage = ViewBindings.findChildViewById(rootView, id);
      if (vasaImage == null) {
        break missingId;
      }

      // The layout root is cast to LinearLayout; another root type throws ClassCastException.
      return new ActivityLinkedMemberBinding((LinearLayout) rootView, closeButton, container,
          toolbar, toolbarText, vasaImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying its full resource name, which
    // makes clear which ID the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
