/*
 * Binds the views of the fragment_guest_tab layout to typed fields, so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree, optionally adds it to a
 * parent, and hands the root to bind. bind finds all twelve views by id and only then calls the
 * private constructor. Any absent view makes bind throw instead of returning, so every public
 * field of a returned binding holds a real view. The fields are final and set once, and getRoot
 * returns the LinearLayout the rest sit under.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

public final class FragmentGuestTabBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; a layout whose root is another type
   * fails that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buyGuestAddon;

  @NonNull
  public final LinearLayout guestAddonLayout;

  @NonNull
  public final TextView guestHeading;

  @NonNull
  public final AppCompatImageView guestImage;

  @NonNull
  public final ComposeView guestListView;

  @NonNull
  public final TextView guestParagraph;

  @NonNull
  public final TextView guestPrivilegeEnrolled;

  @NonNull
  public final ComposeView inviteLimitedGuestsTab;

  @NonNull
  public final ComposeView inviteUnlimitedGuestsTab;

  @NonNull
  public final FrameLayout pausedMembershipContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton resumePauseButton;

  /**
   * Private, so bind is the single way to build an instance, and the null checks there always run
   * before any field is set.
   */
  private FragmentGuestTabBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buyGuestAddon, @NonNull LinearLayout guestAddonLayout,
      @NonNull TextView guestHeading, @NonNull AppCompatImageView guestImage,
      @NonNull ComposeView guestListView, @NonNull TextView guestParagraph,
      @NonNull TextView guestPrivilegeEnrolled, @NonNull ComposeView inviteLimitedGuestsTab,
      @NonNull ComposeView inviteUnlimitedGuestsTab,
      @NonNull FrameLayout pausedMembershipContainer, @NonNull ProgressBar progressBar,
      @NonNull MaterialButton resumePauseButton) {
    this.rootView = rootView;
    this.buyGuestAddon = buyGuestAddon;
    this.guestAddonLayout = guestAddonLayout;
    this.guestHeading = guestHeading;
    this.guestImage = guestImage;
    this.guestListView = guestListView;
    this.guestParagraph = guestParagraph;
    this.guestPrivilegeEnrolled = guestPrivilegeEnrolled;
    this.inviteLimitedGuestsTab = inviteLimitedGuestsTab;
    this.inviteUnlimitedGuestsTab = inviteUnlimitedGuestsTab;
    this.pausedMembershipContainer = pausedMembershipContainer;
    this.progressBar = progressBar;
    this.resumePauseButton = resumePauseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to resolve the root's layout_ attributes against, so
   * they are ignored until the root is added to a container.
   */
  @NonNull
  public static FragmentGuestTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuestTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters. Attaching is done by
    // hand below, so the inflated root, not the parent, is what bind receives. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guest_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuestTabBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buyGuestAddon;
      MaterialButton buyGuestAddon = ViewBindings.findChildViewById(rootView, id);
      if (buyGuestAddon == null) {
        break missingId;
      }

      id = R.id.guestAddonLayout;
      LinearLayout guestAddonLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestAddonLayout == null) {
        break missingId;
      }

      id = R.id.guestHeading;
      TextView guestHeading = ViewBindings.findChildViewById(rootView, id);
      if (guestHeading == null) {
        break missingId;
      }

      id = R.id.guestImage;
      AppCompatImageView guestImage = ViewBindings.findChildViewById(rootView, id);
      if (guestImage == null) {
        break missingId;
      }

      id = R.id.guestListView;
      ComposeView guestListView = ViewBindings.findChildViewById(rootView, id);
      if (guestListView == null) {
        break missingId;
      }

      id = R.id.guestParagraph;
      TextView guestParagraph = ViewBindings.findChildViewById(rootView, id);
      if (guestParagraph == null) {
        break missingId;
      }

      // The id here is guest_privilege_enrolled while the field is guestPrivilegeEnrolled, so a
      // rename of the id in the layout must be matched on this line.
      id = R.id.guest_privilege_enrolled;
      TextView guestPrivilegeEnrolled = ViewBindings.findChildViewById(rootView, id);
      if (guestPrivilegeEnrolled == null) {
        break missingId;
      }

      id = R.id.inviteLimitedGuestsTab;
      ComposeView inviteLimitedGuestsTab = ViewBindings.findChildViewById(rootView, id);
      if (inviteLimitedGuestsTab == null) {
        break missingId;
      }

      id = R.id.inviteUnlimitedGuestsTab;
      ComposeView inviteUnlimitedGuestsTab = ViewBindings.findChildViewById(rootView, id);
      if (inviteUnlimitedGuestsTab == null) {
        break missingId;
      }

      id = R.id.paused_membership_container;
      FrameLayout pausedMembershipContainer = ViewBindings.findChildViewById(rootView, id);
      if (pausedMembershipContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resume_pause_button;
      MaterialButton resumePauseButton = ViewBindings.findChildViewById(rootView, id);
      if (resumePauseButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast comes last, so a missing view is
      // reported before a wrong root type is.
      return new FragmentGuestTabBinding((LinearLayout) rootView, buyGuestAddon, guestAddonLayout,
          guestHeading, guestImage, guestListView, guestParagraph, guestPrivilegeEnrolled,
          inviteLimitedGuestsTab, inviteUnlimitedGuestsTab, pausedMembershipContainer, progressBar,
          resumePauseButton);
    }
    // getResourceName turns the int id into a readable package:type/name string, so the message
    // names the first absent view; for example, it names guestAddonLayout when buyGuestAddon was
    // found but guestAddonLayout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
