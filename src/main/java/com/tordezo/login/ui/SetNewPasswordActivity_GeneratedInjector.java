/*
 * Declares one method that injects dependencies into a SetNewPasswordActivity instance.
 */
package com.tordezo.login.ui;

public interface SetNewPasswordActivity_GeneratedInjector {
  void injectSetNewPasswordActivity(SetNewPasswordActivity setNewPasswordActivity);
}
