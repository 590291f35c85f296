/*
 * Declares the method a Dagger component implements to inject a RegisterKidActivity.
 */
package com.tordezo.account.ui.kidcare.registerchildren;

public interface RegisterKidActivity_GeneratedInjector {
  void injectRegisterKidActivity(RegisterKidActivity registerKidActivity);
}
