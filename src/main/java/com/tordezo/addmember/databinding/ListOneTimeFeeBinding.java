/*
 * Binds the list_one_time_fee layout, a ConstraintLayout with one image button and six text views,
 * to typed fields. inflate builds the tree from the layout and passes its root to bind. bind
 * resolves each child by ID in a fixed order and throws on the first one not found, so a returned
 * binding has every field set.
 */
package com.tordezo.addmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordezo.addmember.R;

public final class ListOneTimeFeeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to ConstraintLayout, so the layout's root must be that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageButton, so the view with this ID must be one, or the lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageButton ibProratedAmount;

  @NonNull
  public final TextView tvEnrolmentPrice;

  @NonNull
  public final TextView tvOneTimeMemberName;

  @NonNull
  public final TextView tvOnetimeEnrollment;

  @NonNull
  public final TextView tvProratedAmount;

  @NonNull
  public final TextView tvProratedAmountDue;

  @NonNull
  public final TextView tvProratedPrice;

  private ListOneTimeFeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibProratedAmount, @NonNull TextView tvEnrolmentPrice,
      @NonNull TextView tvOneTimeMemberName, @NonNull TextView tvOnetimeEnrollment,
      @NonNull TextView tvProratedAmount, @NonNull TextView tvProratedAmountDue,
      @NonNull TextView tvProratedPrice) {
    this.rootView = rootView;
    this.ibProratedAmount = ibProratedAmount;
    this.tvEnrolmentPrice = tvEnrolmentPrice;
    this.tvOneTimeMemberName = tvOneTimeMemberName;
    this.tvOnetimeEnrollment = tvOnetimeEnrollment;
    this.tvProratedAmount = tvProratedAmount;
    this.tvProratedAmountDue = tvProratedAmountDue;
    this.tvProratedPrice = tvProratedPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOneTimeFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOneTimeFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only; the addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_one_time_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOneTimeFeeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each of the seven lookups, so a break leaves it holding the first
    // missing ID. For example, if tv_Prorated_amount is absent, the four earlier views were found,
    // the message names tv_Prorated_amount, and the last two are never searched.
    missingId: {
      // IDs are matched exactly as declared, mixed case included, so tv_Prorated_amount and
      // tv_proratedPrice are distinct resources.
      id = R.id.ib_Prorated_amount;
      ImageButton ibProratedAmount = ViewBindings.findChildViewById(rootView, id);
      if (ibProratedAmount == null) {
        break missingId;
      }

      id = R.id.tv_enrolmentPrice;
      TextView tvEnrolmentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrolmentPrice == null) {
        break missingId;
      }

      id = R.id.tv_oneTimeMemberName;
      TextView tvOneTimeMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvOneTimeMemberName == null) {
        break missingId;
      }

      id = R.id.tv_OnetimeEnrollment;
      TextView tvOnetimeEnrollment = ViewBindings.findChildViewById(rootView, id);
      if (tvOnetimeEnrollment == null) {
        break missingId;
      }

      id = R.id.tv_Prorated_amount;
      TextView tvProratedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvProratedAmount == null) {
        break missingId;
      }

      id = R.id.tv_Prorated_amount_due;
      TextView tvProratedAmountDue = ViewBindings.findChildViewById(rootView, id);
      if (tvProratedAmountDue == null) {
        break missingId;
      }

      id = R.id.tv_proratedPrice;
      TextView tvProratedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProratedPrice == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view; the root cast throws
      // ClassCastException for a non-ConstraintLayout root.
      return new ListOneTimeFeeBinding((ConstraintLayout) rootView, ibProratedAmount,
          tvEnrolmentPrice, tvOneTimeMemberName, tvOnetimeEnrollment, tvProratedAmount,
          tvProratedAmountDue, tvProratedPrice);
    }
    // getResourceName converts the ID to package:type/name for the message. It throws
    // Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
