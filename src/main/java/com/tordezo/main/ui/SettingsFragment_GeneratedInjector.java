/*
 * Declares one entry point that injects dependencies into a given SettingsFragment.
 */
package com.tordezo.main.ui;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
