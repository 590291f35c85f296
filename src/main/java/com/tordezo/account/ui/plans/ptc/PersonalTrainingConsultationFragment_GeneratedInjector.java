/*
 * Declares the method a Dagger component implements to inject a PTCConfirmationDialog.
 */
package com.tordezo.account.ui.plans.ptc;

public interface PersonalTrainingConsultationFragment_GeneratedInjector {
  /**
   * Declares the single method a Dagger component implements to inject a
   * PersonalTrainingConsultationFragment.
   */
  void injectPersonalTrainingConsultationFragment(
      PersonalTrainingConsultationFragment personalTrainingConsultationFragment);
}
