/*
 * Wraps the fragment_rules_and_faqs layout, whose root is a NestedScrollView, with typed fields
 * for one RecyclerView and one TextView. Inflation goes through bind, which looks up both ids in
 * order and throws a NullPointerException naming the first one that is missing.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.myactivity.R;

public final class FragmentRulesAndFaqsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView rulesTextView;

  private FragmentRulesAndFaqsBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView rulesTextView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rulesTextView = rulesTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesAndFaqsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesAndFaqsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root, not parent. Attaching follows
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_rules_and_faqs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesAndFaqsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves the failing id for the message after
    // the block; if both views are absent, recycler_view is the one named.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rules_TextView;
      TextView rulesTextView = ViewBindings.findChildViewById(rootView, id);
      if (rulesTextView == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; any other type throws ClassCastException here.
      return new FragmentRulesAndFaqsBinding((NestedScrollView) rootView, recyclerView,
          rulesTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
