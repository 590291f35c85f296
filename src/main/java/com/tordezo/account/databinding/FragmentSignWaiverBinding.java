/*
 * Gives typed access to the views of the fragment_sign_waiver layout: a ScrollView root plus a
 * button, a text view and a WebView. Both inflate overloads end in bind. bind checks the three
 * child ids in order and either builds the binding or throws, naming the first id it could not
 * find.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

public final class FragmentSignWaiverBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton agreeWaiver;

  @NonNull
  public final TextView cancelWaiverButton;

  @NonNull
  public final WebView waiverText;

  private FragmentSignWaiverBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton agreeWaiver, @NonNull TextView cancelWaiverButton,
      @NonNull WebView waiverText) {
    this.rootView = rootView;
    this.agreeWaiver = agreeWaiver;
    this.cancelWaiverButton = cancelWaiverButton;
    this.waiverText = waiverText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignWaiverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignWaiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_waiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignWaiverBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported when several are missing: agree_waiver is checked
    // first and waiver_text last.
    missingId: {
      id = R.id.agree_waiver;
      MaterialButton agreeWaiver = ViewBindings.findChildViewById(rootView, id);
      if (agreeWaiver == null) {
        break missingId;
      }

      id = R.id.cancel_waiver_button;
      // The generic lookup is cast to TextView at this assignment. A view with this id that is not
      // a TextView therefore throws ClassCastException rather than taking the missing-view path.
      TextView cancelWaiverButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelWaiverButton == null) {
        break missingId;
      }

      id = R.id.waiver_text;
      WebView waiverText = ViewBindings.findChildViewById(rootView, id);
      if (waiverText == null) {
        break missingId;
      }

      // Needs the inflated root to be a ScrollView; otherwise this cast throws ClassCastException.
      return new FragmentSignWaiverBinding((ScrollView) rootView, agreeWaiver, cancelWaiverButton,
          waiverText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
