/*
 * Declares one entry point that injects dependencies into a given MainActivity.
 */
package com.tordezo.main.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
