/*
 * Binds the item_badge_history layout, a LinearLayout root with two text views for the date and
 * time. Both inflate overloads inflate the layout, attach it if asked, then call bind, which fails
 * with a NullPointerException naming the first missing id.
 */
package com.tordezo.myactivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.myactivity.R;

public final class ItemBadgeHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateBadgeEarned;

  @NonNull
  public final TextView timeBadgeEarned;

  private ItemBadgeHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateBadgeEarned, @NonNull TextView timeBadgeEarned) {
    this.rootView = rootView;
    this.dateBadgeEarned = dateBadgeEarned;
    this.timeBadgeEarned = timeBadgeEarned;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is returned detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadgeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps bind working on the
    // item's own root rather than on parent; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_badge_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadgeHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block records each id before its lookup, so the throw after the block reports
    // date_badge_earned first if both views are absent.
    missingId: {
      id = R.id.date_badge_earned;
      TextView dateBadgeEarned = ViewBindings.findChildViewById(rootView, id);
      if (dateBadgeEarned == null) {
        break missingId;
      }

      id = R.id.time_badge_earned;
      TextView timeBadgeEarned = ViewBindings.findChildViewById(rootView, id);
      if (timeBadgeEarned == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the item root is not a LinearLayout.
      return new ItemBadgeHistoryBinding((LinearLayout) rootView, dateBadgeEarned,
          timeBadgeEarned);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
