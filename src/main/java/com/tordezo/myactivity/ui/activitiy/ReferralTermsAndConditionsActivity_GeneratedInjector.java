/*
 * Declares the one method that receives a ReferralTermsAndConditionsActivity so its dependencies
 * can be injected.
 */
package com.tordezo.myactivity.ui.activitiy;

public interface ReferralTermsAndConditionsActivity_GeneratedInjector {
  void injectReferralTermsAndConditionsActivity(
      ReferralTermsAndConditionsActivity referralTermsAndConditionsActivity);
}
