/*
 * Wraps the layout_header_view layout, exposing its root LinearLayout plus two CircleImageView
 * children, two TextViews and a nested LinearLayout as public final fields. Callers either inflate
 * through one of the two inflate overloads, which both end in bind, or call bind on a view they
 * already hold. bind resolves the five children one after another and throws NullPointerException
 * naming the first absent id, so a returned binding never carries a null field.
 */
package com.tordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView accountImage;

  @NonNull
  public final CircleImageView cameraImage;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final LinearLayout memberPhotoLayout;

  @NonNull
  public final TextView memberSinceDate;

  private LayoutHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView accountImage, @NonNull CircleImageView cameraImage,
      @NonNull TextView memberName, @NonNull LinearLayout memberPhotoLayout,
      @NonNull TextView memberSinceDate) {
    this.rootView = rootView;
    this.accountImage = accountImage;
    this.cameraImage = cameraImage;
    this.memberName = memberName;
    this.memberPhotoLayout = memberPhotoLayout;
    this.memberSinceDate = memberSinceDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, so the parent only
    // supplies layout params and the returned view is the layout root rather than the parent; the
    // addView below then attaches it, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.layout_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the end of this labeled block, skipping the constructor;
    // because id is reassigned before every lookup, the message reports the view that was missing,
    // for example memberName when both images were found but it was not.
    missingId: {
      id = R.id.accountImage;
      CircleImageView accountImage = ViewBindings.findChildViewById(rootView, id);
      if (accountImage == null) {
        break missingId;
      }

      id = R.id.cameraImage;
      CircleImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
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

      return new LayoutHeaderViewBinding((LinearLayout) rootView, accountImage, cameraImage,
          memberName, memberPhotoLayout, memberSinceDate);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
