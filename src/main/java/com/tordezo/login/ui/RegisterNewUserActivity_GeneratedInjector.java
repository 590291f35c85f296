/*
 * Declares one method that injects dependencies into a RegisterNewUserActivity instance.
 */
package com.tordezo.login.ui;

public interface RegisterNewUserActivity_GeneratedInjector {
  void injectRegisterNewUserActivity(RegisterNewUserActivity registerNewUserActivity);
}
