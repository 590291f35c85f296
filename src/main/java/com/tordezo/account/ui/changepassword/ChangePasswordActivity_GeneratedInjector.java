/*
 * Declares the method a Dagger component implements to inject a ChangePasswordActivity.
 */
package com.tordezo.account.ui.changepassword;

public interface ChangePasswordActivity_GeneratedInjector {
  void injectChangePasswordActivity(ChangePasswordActivity changePasswordActivity);
}
