/*
 * Holds typed references to the views of the barcode check-in layout, whose root is a
 * LinearLayoutCompat. The inflate overloads build the view tree and hand it to bind. bind looks up
 * each required child by id and builds the binding only when every one is found. On the first miss
 * it throws a NullPointerException naming that resource, so the layout and this class must declare
 * the same ids.
 */
package com.tordezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.core.R;

public final class BarcodeCheckInBinding implements ViewBinding {
  /**
   * The root stays private behind getRoot, while the child views are public finals set once by
   * bind.
   */
  private final LinearLayoutCompat rootView;

  public final TextView barcode;

  public final ImageView barcodeImage;

  public final TextView body;

  public final Button close;

  public final AppCompatImageView icClose;

  public final ImageView image;

  public final TextView memberId;

  public final TextView memberName;

  private BarcodeCheckInBinding(LinearLayoutCompat rootView, TextView barcode,
      ImageView barcodeImage, TextView body, Button close,
      AppCompatImageView icClose, ImageView image, TextView memberId,
      TextView memberName) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.barcodeImage = barcodeImage;
    this.body = body;
    this.close = close;
    this.icClose = icClose;
    this.image = image;
    this.memberId = memberId;
    this.memberName = memberName;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static BarcodeCheckInBinding inflate(LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static BarcodeCheckInBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, then adds the root by hand, because
    // inflating with attach set to true would return the parent rather than the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.barcode_check_in, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static BarcodeCheckInBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block is an early exit: any break skips the constructor and falls through to the
    // error path, with id still holding the lookup that failed.
    missingId: {
      id = R.id.barcode;
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.barcodeImage;
      ImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImage == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icClose;
      AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.memberId;
      TextView memberId = ViewBindings.findChildViewById(rootView, id);
      if (memberId == null) {
        break missingId;
      }

      id = R.id.memberName;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      // The cast assumes the given view is a LinearLayoutCompat; binding a view of another type
      // throws ClassCastException.
      return new BarcodeCheckInBinding((LinearLayoutCompat) rootView, barcode, barcodeImage, body,
          close, icClose, image, memberId, memberName);
    }
    // Example: if memberName is absent, id holds R.id.memberName here and the message ends with
    // its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
