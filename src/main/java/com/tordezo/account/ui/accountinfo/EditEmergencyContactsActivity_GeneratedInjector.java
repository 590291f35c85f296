/*
 * Declares the method a Dagger component implements to inject an EditEmergencyContactsActivity.
 */
package com.tordezo.account.ui.accountinfo;

public interface EditEmergencyContactsActivity_GeneratedInjector {
  void injectEditEmergencyContactsActivity(EditEmergencyContactsActivity editEmergencyContactsActivity);
}
