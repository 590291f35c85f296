/*
 * Declares one method that injects dependencies into a ResetPasswordActivity instance.
 */
package com.tordezo.login.ui;

public interface ResetPasswordActivity_GeneratedInjector {
  void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity);
}
