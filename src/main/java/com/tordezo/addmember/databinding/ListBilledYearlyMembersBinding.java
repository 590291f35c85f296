/*
 * Binds the list_billed_yearly_members layout, a ConstraintLayout holding three text views, to
 * typed fields. inflate creates the tree and passes its root to bind. bind finds each child by ID
 * in a fixed order and throws on the first one absent, so a binding it returns has no null fields.
 */
package com.tordezo.addmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.addmember.R;

public final class ListBilledYearlyMembersBinding implements ViewBinding {
  /**
   * Returned by getRoot, and it must be a ConstraintLayout because bind casts it to one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvYearlyMemberName;

  @NonNull
  public final TextView tvYearlyPrice;

  @NonNull
  public final TextView tvYearlyRateGuarntee;

  private ListBilledYearlyMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvYearlyMemberName, @NonNull TextView tvYearlyPrice,
      @NonNull TextView tvYearlyRateGuarntee) {
    this.rootView = rootView;
    this.tvYearlyMemberName = tvYearlyMemberName;
    this.tvYearlyPrice = tvYearlyPrice;
    this.tvYearlyRateGuarntee = tvYearlyRateGuarntee;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBilledYearlyMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBilledYearlyMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the explicit addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_billed_yearly_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBilledYearlyMembersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is assigned before each lookup, a break leaves it naming the missing view. For
    // example, with tv_yearlyMemberName present and tv_yearlyPrice absent, the error reports
    // tv_yearlyPrice and tv_yearlyRateGuarntee is never searched.
    missingId: {
      id = R.id.tv_yearlyMemberName;
      TextView tvYearlyMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyMemberName == null) {
        break missingId;
      }

      id = R.id.tv_yearlyPrice;
      TextView tvYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPrice == null) {
        break missingId;
      }

      id = R.id.tv_yearlyRateGuarntee;
      TextView tvYearlyRateGuarntee = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyRateGuarntee == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root cast throws ClassCastException for
      // any other root type.
      return new ListBilledYearlyMembersBinding((ConstraintLayout) rootView, tvYearlyMemberName,
          tvYearlyPrice, tvYearlyRateGuarntee);
    }
    // getResourceName yields the package:type/name form of the ID for the message. An ID with no
    // resource entry makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
