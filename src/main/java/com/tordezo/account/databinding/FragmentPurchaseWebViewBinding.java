/*
 * Connects the fragment_purchase_web_view layout to a single typed WebView field under a
 * LinearLayoutCompat root. inflate expands the layout, optionally adds it to a parent and calls
 * bind. bind returns the holder, or throws a NullPointerException naming the purchaseWebView id
 * when that view is absent.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.account.R;

public final class FragmentPurchaseWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final WebView purchaseWebView;

  private FragmentPurchaseWebViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull WebView purchaseWebView) {
    this.rootView = rootView;
    this.purchaseWebView = purchaseWebView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_purchase_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseWebViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the required view that is missing.
    int id;
    missingId: {
      id = R.id.purchaseWebView;
      WebView purchaseWebView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseWebView == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws ClassCastException.
      return new FragmentPurchaseWebViewBinding((LinearLayoutCompat) rootView, purchaseWebView);
    }
    // Runs only after the break, with id still set to R.id.purchaseWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
