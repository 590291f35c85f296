/*
 * Gives typed access to the twenty-nine required child views of the fragment_plans layout under
 * its LinearLayout root, among them buttons, text views, frame containers, a progress bar and a
 * ComposeView. inflate expands the layout, optionally adds it to a parent, and hands the root to
 * bind. bind looks up every id in the order the fields are declared and, only when all are found,
 * passes them positionally to the private constructor. The first id that cannot be found stops the
 * lookups and becomes the resource name in a NullPointerException, so no partly filled holder is
 * ever returned.
 */
package com.tordezo.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tordezo.account.R;

public final class FragmentPlansBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activeMemberUiContainer;

  /**
   * Typed MaterialButton, so the view under btTanning must be a MaterialButton; a plain Button
   * there would fail the lookup's cast with ClassCastException.
   */
  @NonNull
  public final MaterialButton btTanning;

  @NonNull
  public final MaterialButton cancelPausePlanButton;

  /**
   * The FrameLayout containers are only located here; nothing in this class puts content into
   * them.
   */
  @NonNull
  public final FrameLayout containerGuestPrivileges;

  @NonNull
  public final FrameLayout containerKidCare;

  @NonNull
  public final FrameLayout containerPersonalTraining;

  @NonNull
  public final LinearLayout familyPlanLayout;

  @NonNull
  public final MaterialButton homeGymButton;

  @NonNull
  public final TextView homeGymView;

  @NonNull
  public final TextView memberSinceView;

  @NonNull
  public final LinearLayout membershipBenefitsLayout;

  @NonNull
  public final TextView membershipType;

  @NonNull
  public final FrameLayout pausedMembershipContainer;

  @NonNull
  public final TextView personalTrainingConsultTitle;

  @NonNull
  public final TextView personalTrainingTitle;

  @NonNull
  public final MaterialButton planButton;

  @NonNull
  public final LinearLayout planLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton ptButton;

  @NonNull
  public final TextView ptParagraph;

  @NonNull
  public final LinearLayout ptPurchaseLinkLayout;

  /**
   * Declared as plain Button, unlike the MaterialButton fields, so any Button subclass under
   * ptcButton is accepted, a MaterialButton included.
   */
  @NonNull
  public final Button ptcButton;

  @NonNull
  public final TextView ptcParagraph;

  @NonNull
  public final LinearLayout ptcPurchaseLayout;

  @NonNull
  public final MaterialButton reActivateButton;

  @NonNull
  public final TextView tvPlanAmenitiesTitle;

  @NonNull
  public final MaterialButton unlinkMembershipButton;

  /**
   * A ComposeView shows nothing until a caller sets its composable content; this class only finds
   * it.
   */
  @NonNull
  public final ComposeView unlinkedMemberInfoView;

  @NonNull
  public final TextView yourAddOnView;

  /**
   * Parameters are positional and many share a type, with four FrameLayouts and six LinearLayouts
   * among them. Swapping two same-typed arguments, such as containerKidCare and
   * containerPersonalTraining, still compiles but binds each field to the other's view, so the
   * call in bind must keep this order.
   */
  private FragmentPlansBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activeMemberUiContainer, @NonNull MaterialButton btTanning,
      @NonNull MaterialButton cancelPausePlanButton,
      @NonNull FrameLayout containerGuestPrivileges, @NonNull FrameLayout containerKidCare,
      @NonNull FrameLayout containerPersonalTraining, @NonNull LinearLayout familyPlanLayout,
      @NonNull MaterialButton homeGymButton, @NonNull TextView homeGymView,
      @NonNull TextView memberSinceView, @NonNull LinearLayout membershipBenefitsLayout,
      @NonNull TextView membershipType, @NonNull FrameLayout pausedMembershipContainer,
      @NonNull TextView personalTrainingConsultTitle, @NonNull TextView personalTrainingTitle,
      @NonNull MaterialButton planButton, @NonNull LinearLayout planLayout,
      @NonNull ProgressBar progressBar, @NonNull MaterialButton ptButton,
      @NonNull TextView ptParagraph, @NonNull LinearLayout ptPurchaseLinkLayout,
      @NonNull Button ptcButton, @NonNull TextView ptcParagraph,
      @NonNull LinearLayout ptcPurchaseLayout, @NonNull MaterialButton reActivateButton,
      @NonNull TextView tvPlanAmenitiesTitle, @NonNull MaterialButton unlinkMembershipButton,
      @NonNull ComposeView unlinkedMemberInfoView, @NonNull TextView yourAddOnView) {
    this.rootView = rootView;
    this.activeMemberUiContainer = activeMemberUiContainer;
    this.btTanning = btTanning;
    this.cancelPausePlanButton = cancelPausePlanButton;
    this.containerGuestPrivileges = containerGuestPrivileges;
    this.containerKidCare = containerKidCare;
    this.containerPersonalTraining = containerPersonalTraining;
    this.familyPlanLayout = familyPlanLayout;
    this.homeGymButton = homeGymButton;
    this.homeGymView = homeGymView;
    this.memberSinceView = memberSinceView;
    this.membershipBenefitsLayout = membershipBenefitsLayout;
    this.membershipType = membershipType;
    this.pausedMembershipContainer = pausedMembershipContainer;
    this.personalTrainingConsultTitle = personalTrainingConsultTitle;
    this.personalTrainingTitle = personalTrainingTitle;
    this.planButton = planButton;
    this.planLayout = planLayout;
    this.progressBar = progressBar;
    this.ptButton = ptButton;
    this.ptParagraph = ptParagraph;
    this.ptPurchaseLinkLayout = ptPurchaseLinkLayout;
    this.ptcButton = ptcButton;
    this.ptcParagraph = ptcParagraph;
    this.ptcPurchaseLayout = ptcPurchaseLayout;
    this.reActivateButton = reActivateButton;
    this.tvPlanAmenitiesTitle = tvPlanAmenitiesTitle;
    this.unlinkMembershipButton = unlinkMembershipButton;
    this.unlinkedMemberInfoView = unlinkedMemberInfoView;
    this.yourAddOnView = yourAddOnView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root exactly as passed to bind, whether or not it has been attached to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params built for that parent
    // without attaching it. The inflater therefore returns the layout root for bind instead of the
    // parent.
    View root = inflater.inflate(R.layout.fragment_plans, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent makes addView
      // throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on a root that was inflated elsewhere, provided it contains every id
   * below. Lookups go through ViewBindings.findChildViewById, which searches the root's children
   * rather than the root itself.
   */
  @NonNull
  public static FragmentPlansBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Ids are tried in field order and the labeled block is left at the first miss. With
      // homeGymView and yourAddOnView both absent, the checks stop at homeGymView and the message
      // names it, while later lookups never run.
      id = R.id.active_member_ui_container;
      LinearLayout activeMemberUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeMemberUiContainer == null) {
        break missingId;
      }

      // Each check sets id before its lookup, so id always names the view being sought when a
      // break occurs.
      id = R.id.btTanning;
      MaterialButton btTanning = ViewBindings.findChildViewById(rootView, id);
      if (btTanning == null) {
        break missingId;
      }

      id = R.id.cancelPausePlanButton;
      MaterialButton cancelPausePlanButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelPausePlanButton == null) {
        break missingId;
      }

      id = R.id.containerGuestPrivileges;
      FrameLayout containerGuestPrivileges = ViewBindings.findChildViewById(rootView, id);
      if (containerGuestPrivileges == null) {
        break missingId;
      }

      id = R.id.containerKidCare;
      FrameLayout containerKidCare = ViewBindings.findChildViewById(rootView, id);
      if (containerKidCare == null) {
        break missingId;
      }

      id = R.id.containerPersonalTraining;
      FrameLayout containerPersonalTraining = ViewBindings.findChildViewById(rootView, id);
      if (containerPersonalTraining == null) {
        break missingId;
      }

      id = R.id.familyPlanLayout;
      LinearLayout familyPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyPlanLayout == null) {
        break missingId;
      }

      // Several ids use underscored names, such as home_gym_button for homeGymButton; failure
      // messages report the resource name, not the field name.
      id = R.id.home_gym_button;
      MaterialButton homeGymButton = ViewBindings.findChildViewById(rootView, id);
      if (homeGymButton == null) {
        break missingId;
      }

      id = R.id.homeGymView;
      TextView homeGymView = ViewBindings.findChildViewById(rootView, id);
      if (homeGymView == null) {
        break missingId;
      }

      id = R.id.memberSinceView;
      TextView memberSinceView = ViewBindings.findChildViewById(rootView, id);
      if (memberSinceView == null) {
        break missingId;
      }

      id = R.id.membershipBenefitsLayout;
      LinearLayout membershipBenefitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (membershipBenefitsLayout == null) {
        break missingId;
      }

      id = R.id.membershipType;
      TextView membershipType = ViewBindings.findChildViewById(rootView, id);
      if (membershipType == null) {
        break missingId;
      }

      id = R.id.paused_membership_container;
      FrameLayout pausedMembershipContainer = ViewBindings.findChildViewById(rootView, id);
      if (pausedMembershipContainer == null) {
        break missingId;
      }

      id = R.id.personalTrainingConsultTitle;
      TextView personalTrainingConsultTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalTrainingConsultTitle == null) {
        break missingId;
      }

      id = R.id.personalTrainingTitle;
      TextView personalTrainingTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalTrainingTitle == null) {
        break missingId;
      }

      id = R.id.planButton;
      MaterialButton planButton = ViewBindings.findChildViewById(rootView, id);
      if (planButton == null) {
        break missingId;
      }

      id = R.id.planLayout;
      LinearLayout planLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLayout == null) {
        break missingId;
      }

      // The ProgressBar is found under progress_bar; this class leaves its visibility as the
      // layout defines it.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ptButton;
      MaterialButton ptButton = ViewBindings.findChildViewById(rootView, id);
      if (ptButton == null) {
        break missingId;
      }

      id = R.id.ptParagraph;
      TextView ptParagraph = ViewBindings.findChildViewById(rootView, id);
      if (ptParagraph == null) {
        break missingId;
      }

      id = R.id.ptPurchaseLinkLayout;
      LinearLayout ptPurchaseLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptPurchaseLinkLayout == null) {
        break missingId;
      }

      id = R.id.ptcButton;
      Button ptcButton = ViewBindings.findChildViewById(rootView, id);
      if (ptcButton == null) {
        break missingId;
      }

      id = R.id.ptcParagraph;
      TextView ptcParagraph = ViewBindings.findChildViewById(rootView, id);
      if (ptcParagraph == null) {
        break missingId;
      }

      id = R.id.ptcPurchaseLayout;
      LinearLayout ptcPurchaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptcPurchaseLayout == null) {
        break missingId;
      }

      id = R.id.re_activate_button;
      MaterialButton reActivateButton = ViewBindings.findChildViewById(rootView, id);
      if (reActivateButton == null) {
        break missingId;
      }

      id = R.id.tvPlanAmenitiesTitle;
      TextView tvPlanAmenitiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanAmenitiesTitle == null) {
        break missingId;
      }

      id = R.id.unlinkMembershipButton;
      MaterialButton unlinkMembershipButton = ViewBindings.findChildViewById(rootView, id);
      if (unlinkMembershipButton == null) {
        break missingId;
      }

      id = R.id.unlinkedMemberInfoView;
      // A view that is not a ComposeView under unlinkedMemberInfoView throws ClassCastException
      // here rather than the missing-view NullPointerException.
      ComposeView unlinkedMemberInfoView = ViewBindings.findChildViewById(rootView, id);
      if (unlinkedMemberInfoView == null) {
        break missingId;
      }

      id = R.id.yourAddOnView;
      TextView yourAddOnView = ViewBindings.findChildViewById(rootView, id);
      if (yourAddOnView == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups succeeded. The root cast requires a LinearLayout
      // and throws ClassCastException for any other root type.
      return new FragmentPlansBinding((LinearLayout) rootView, activeMemberUiContainer, btTanning,
          cancelPausePlanButton, containerGuestPrivileges, containerKidCare,
          containerPersonalTraining, familyPlanLayout, homeGymButton, homeGymView, memberSinceView,
          membershipBenefitsLayout, membershipType, pausedMembershipContainer,
          personalTrainingConsultTitle, personalTrainingTitle, planButton, planLayout, progressBar,
          ptButton, ptParagraph, ptPurchaseLinkLayout, ptcButton, ptcParagraph, ptcPurchaseLayout,
          reActivateButton, tvPlanAmenitiesTitle, unlinkMembershipButton, unlinkedMemberInfoView,
          yourAddOnView);
    }
    // id still holds the value set just before the failed lookup. getResourceName renders it in
    // package:type/name form, so a missing home_gym_button is reported with type id and entry
    // home_gym_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
