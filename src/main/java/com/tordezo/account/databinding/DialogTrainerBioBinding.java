/*
 * Binds the dialog_trainer_bio layout, whose root is a LinearLayout, to nine typed child-view
 * fields. inflate creates the view tree and hands its root to bind. bind looks up each child by id
 * and returns a complete binding, or throws a NullPointerException naming the first absent id, so
 * a caller never receives a partly filled instance. getRoot returns the same root that was passed
 * to bind.
 */
package com.tordezo.account.databinding;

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

import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

public final class DialogTrainerBioBinding implements ViewBinding {
  /**
   * The layout's root, cast to LinearLayout in bind. The children below are searched for inside
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView despite the name. If the layout used a non-TextView class for
   * back_button, bind would fail with ClassCastException at the assignment.
   */
  @NonNull
  public final TextView backButton;

  @NonNull
  public final MaterialButton bookButton;

  @NonNull
  public final TextView credentialsTitle;

  @NonNull
  public final TextView specialtiesTitle;

  @NonNull
  public final ImageView trainerBioImage;

  @NonNull
  public final TextView trainerCoachingStyle;

  @NonNull
  public final TextView trainerCredentials;

  @NonNull
  public final TextView trainerName;

  @NonNull
  public final TextView trainerSpecialties;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private DialogTrainerBioBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull MaterialButton bookButton, @NonNull TextView credentialsTitle,
      @NonNull TextView specialtiesTitle, @NonNull ImageView trainerBioImage,
      @NonNull TextView trainerCoachingStyle, @NonNull TextView trainerCredentials,
      @NonNull TextView trainerName, @NonNull TextView trainerSpecialties) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bookButton = bookButton;
    this.credentialsTitle = credentialsTitle;
    this.specialtiesTitle = specialtiesTitle;
    this.trainerBioImage = trainerBioImage;
    this.trainerCoachingStyle = trainerCoachingStyle;
    this.trainerCredentials = trainerCredentials;
    this.trainerName = trainerName;
    this.trainerSpecialties = trainerSpecialties;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrainerBioBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, so the caller is responsible for placing
    // getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrainerBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added manually below so that bind
    // always receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.dialog_trainer_bio, parent, false);
    // When true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrainerBioBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error message.
    int id;
    // Resource ids use underscores (back_button) while the fields use camel case (backButton).
    // This code fixes that pairing, so renaming an id in the layout also needs the matching change
    // here.
    missingId: {
      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.book_button;
      MaterialButton bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      id = R.id.credentials_title;
      TextView credentialsTitle = ViewBindings.findChildViewById(rootView, id);
      if (credentialsTitle == null) {
        break missingId;
      }

      id = R.id.specialties_title;
      TextView specialtiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (specialtiesTitle == null) {
        break missingId;
      }

      id = R.id.trainer_bio_image;
      ImageView trainerBioImage = ViewBindings.findChildViewById(rootView, id);
      if (trainerBioImage == null) {
        break missingId;
      }

      id = R.id.trainer_coaching_style;
      TextView trainerCoachingStyle = ViewBindings.findChildViewById(rootView, id);
      if (trainerCoachingStyle == null) {
        break missingId;
      }

      id = R.id.trainer_credentials;
      TextView trainerCredentials = ViewBindings.findChildViewById(rootView, id);
      if (trainerCredentials == null) {
        break missingId;
      }

      id = R.id.trainer_name;
      TextView trainerName = ViewBindings.findChildViewById(rootView, id);
      if (trainerName == null) {
        break missingId;
      }

      id = R.id.trainer_specialties;
      TextView trainerSpecialties = ViewBindings.findChildViewById(rootView, id);
      if (trainerSpecialties == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout's root is of another type.
      return new DialogTrainerBioBinding((LinearLayout) rootView, backButton, bookButton,
          credentialsTitle, specialtiesTitle, trainerBioImage, trainerCoachingStyle,
          trainerCredentials, trainerName, trainerSpecialties);
    }
    // Only reached by a break, so id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
