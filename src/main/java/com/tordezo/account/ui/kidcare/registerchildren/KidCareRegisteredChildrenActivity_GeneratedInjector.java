/*
 * Declares the single method a Dagger component implements to inject a
 * KidCareRegisteredChildrenActivity.
 */
package com.tordezo.account.ui.kidcare.registerchildren;

public interface KidCareRegisteredChildrenActivity_GeneratedInjector {
  void injectKidCareRegisteredChildrenActivity(
      KidCareRegisteredChildrenActivity kidCareRegisteredChildrenActivity);
}
