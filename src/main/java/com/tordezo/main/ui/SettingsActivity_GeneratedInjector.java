/*
 * Declares one entry point that injects dependencies into a given SettingsActivity.
 */
package com.tordezo.main.ui;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
