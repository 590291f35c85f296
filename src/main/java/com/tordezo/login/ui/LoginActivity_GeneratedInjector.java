/*
 * Declares one method that injects dependencies into a LoginActivity instance.
 */
package com.tordezo.login.ui;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
