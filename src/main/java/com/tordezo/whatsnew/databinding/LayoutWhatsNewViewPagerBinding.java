/*
 * Holds typed references to the layout_whats_new_view_pager views, plus the root: a bullet point
 * header and its LinearLayout, a GifImageView, and the image header and description texts.
 * inflate() creates the layout and passes it to bind(). bind() finds each child by ID in a fixed
 * order and returns the binding, or throws NullPointerException naming the first ID it could not
 * find.
 */
package com.tordezo.whatsnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.whatsnew.R;

import pl.droidsonroids.gif.GifImageView;

public final class LayoutWhatsNewViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView whatsNewBulletPointsHeader;

  @NonNull
  public final LinearLayout whatsNewBulletPointsLinearLayout;

  /**
   * Not looked up: bind() stores the root view itself here.
   */
  @NonNull
  public final ConstraintLayout whatsNewConstraintLayout;

  /**
   * The view at whats_new_image must really be a GifImageView, or the assignment in bind() throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final GifImageView whatsNewImage;

  @NonNull
  public final TextView whatsNewImageDescription;

  @NonNull
  public final TextView whatsNewImageHeader;

  private LayoutWhatsNewViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView whatsNewBulletPointsHeader,
      @NonNull LinearLayout whatsNewBulletPointsLinearLayout,
      @NonNull ConstraintLayout whatsNewConstraintLayout, @NonNull GifImageView whatsNewImage,
      @NonNull TextView whatsNewImageDescription, @NonNull TextView whatsNewImageHeader) {
    this.rootView = rootView;
    this.whatsNewBulletPointsHeader = whatsNewBulletPointsHeader;
    this.whatsNewBulletPointsLinearLayout = whatsNewBulletPointsLinearLayout;
    this.whatsNewConstraintLayout = whatsNewConstraintLayout;
    this.whatsNewImage = whatsNewImage;
    this.whatsNewImageDescription = whatsNewImageDescription;
    this.whatsNewImageHeader = whatsNewImageHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWhatsNewViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWhatsNewViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned. Attaching follows
    // through addView and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_whats_new_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWhatsNewViewPagerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup reports the missing view's resource name.
    int id;
    missingId: {
      // Lookup order is bullet header, bullet list, image, image description, image header. The
      // first null result breaks out with id still set to that view's ID.
      id = R.id.whats_new_bullet_points_header;
      TextView whatsNewBulletPointsHeader = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewBulletPointsHeader == null) {
        break missingId;
      }

      id = R.id.whats_new_bullet_points_linear_layout;
      LinearLayout whatsNewBulletPointsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewBulletPointsLinearLayout == null) {
        break missingId;
      }

      // The root itself fills this field. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the image is searched.
      ConstraintLayout whatsNewConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.whats_new_image;
      GifImageView whatsNewImage = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewImage == null) {
        break missingId;
      }

      id = R.id.whats_new_image_description;
      TextView whatsNewImageDescription = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewImageDescription == null) {
        break missingId;
      }

      id = R.id.whats_new_image_header;
      TextView whatsNewImageHeader = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewImageHeader == null) {
        break missingId;
      }

      return new LayoutWhatsNewViewPagerBinding((ConstraintLayout) rootView,
          whatsNewBulletPointsHeader, whatsNewBulletPointsLinearLayout, whatsNewConstraintLayout,
          whatsNewImage, whatsNewImageDescription, whatsNewImageHeader);
    }
    // Reached only through a break. For example, a missing image description leaves id at
    // R.id.whats_new_image_description, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
