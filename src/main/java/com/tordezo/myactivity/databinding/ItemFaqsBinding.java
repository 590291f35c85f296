/*
 * Binds the item_faqs layout: a LinearLayout root holding an arrow image and three text views for
 * the count, question and answer. Inflation ends in bind, which checks drop_down_arrow,
 * faq_answer, faq_count and faq_question in that order and throws a NullPointerException for the
 * first one that is absent. The root is exposed twice, as getRoot() and as faqLinearLayout.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.myactivity.R;

public final class ItemFaqsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dropDownArrow;

  @NonNull
  public final TextView faqAnswer;

  @NonNull
  public final TextView faqCount;

  /**
   * Refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final LinearLayout faqLinearLayout;

  @NonNull
  public final TextView faqQuestion;

  private ItemFaqsBinding(@NonNull LinearLayout rootView, @NonNull ImageView dropDownArrow,
      @NonNull TextView faqAnswer, @NonNull TextView faqCount,
      @NonNull LinearLayout faqLinearLayout, @NonNull TextView faqQuestion) {
    this.rootView = rootView;
    this.dropDownArrow = dropDownArrow;
    this.faqAnswer = faqAnswer;
    this.faqCount = faqCount;
    this.faqLinearLayout = faqLinearLayout;
    this.faqQuestion = faqQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root; attaching is done by hand
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_faqs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drop_down_arrow;
      ImageView dropDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (dropDownArrow == null) {
        break missingId;
      }

      id = R.id.faq_answer;
      TextView faqAnswer = ViewBindings.findChildViewById(rootView, id);
      if (faqAnswer == null) {
        break missingId;
      }

      id = R.id.faq_count;
      TextView faqCount = ViewBindings.findChildViewById(rootView, id);
      if (faqCount == null) {
        break missingId;
      }

      // Taken from rootView by a cast rather than a lookup, so it needs no id check, and because
      // it sits between lookups it does not change which id is reported on failure. A root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout faqLinearLayout = (LinearLayout) rootView;

      id = R.id.faq_question;
      TextView faqQuestion = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestion == null) {
        break missingId;
      }

      return new ItemFaqsBinding((LinearLayout) rootView, dropDownArrow, faqAnswer, faqCount,
          faqLinearLayout, faqQuestion);
    }
    // Reached only through a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
