/*
 * Binds the trainer_entry_holder layout, a MaterialCardView root with a trainer image, name, a
 * more-about-me text view and a select button, to typed fields. Inflation runs through either
 * inflate overload into bind. bind uses the card root as container, then resolves the four
 * children in order and throws on the first one missing. Because container is the root itself,
 * container and getRoot refer to the same card.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.tordezo.account.R;

public final class TrainerEntryHolderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final TextView moreAboutMeBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final MaterialButton selectTrainer;

  @NonNull
  public final ImageView trainerImage;

  private TrainerEntryHolderBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull TextView moreAboutMeBtn,
      @NonNull TextView name, @NonNull MaterialButton selectTrainer,
      @NonNull ImageView trainerImage) {
    this.rootView = rootView;
    this.container = container;
    this.moreAboutMeBtn = moreAboutMeBtn;
    this.name = name;
    this.selectTrainer = selectTrainer;
    this.trainerImage = trainerImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainerEntryHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainerEntryHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trainer_entry_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainerEntryHolderBinding bind(@NonNull View rootView) {
    // The cast happens before the labeled block, so a wrong root type throws ClassCastException
    // before any child lookup.
    MaterialCardView container = (MaterialCardView) rootView;

    int id;
    // Lookups run moreAboutMeBtn, name, selectTrainer, trainerImage; each id is set first, so a
    // layout missing both selectTrainer and trainerImage reports selectTrainer.
    missingId: {
      id = R.id.moreAboutMeBtn;
      TextView moreAboutMeBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreAboutMeBtn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selectTrainer;
      // selectTrainer must be a MaterialButton; a view of another type under this ID throws
      // ClassCastException at assignment instead of being reported as missing.
      MaterialButton selectTrainer = ViewBindings.findChildViewById(rootView, id);
      if (selectTrainer == null) {
        break missingId;
      }

      id = R.id.trainerImage;
      ImageView trainerImage = ViewBindings.findChildViewById(rootView, id);
      if (trainerImage == null) {
        break missingId;
      }

      // Every field is non-null once construction is reached, since each lookup that returned null
      // has already broken out to the exception.
      return new TrainerEntryHolderBinding((MaterialCardView) rootView, container, moreAboutMeBtn,
          name, selectTrainer, trainerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
