/*
 * Declares one method that takes a PolicyAgreementActivity to inject into.
 */
package com.tordezo.addmember.ui.activities;

public interface PolicyAgreementActivity_GeneratedInjector {
  void injectPolicyAgreementActivity(PolicyAgreementActivity policyAgreementActivity);
}
