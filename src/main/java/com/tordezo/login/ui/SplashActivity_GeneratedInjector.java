/*
 * Declares one method that injects dependencies into a SplashActivity instance.
 */
package com.tordezo.login.ui;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
