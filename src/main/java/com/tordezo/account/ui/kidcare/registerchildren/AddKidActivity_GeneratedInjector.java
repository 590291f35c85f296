/*
 * Declares the method a Dagger component implements to inject an AddKidActivity.
 */
package com.tordezo.account.ui.kidcare.registerchildren;

public interface AddKidActivity_GeneratedInjector {
  void injectAddKidActivity(AddKidActivity addKidActivity);
}
