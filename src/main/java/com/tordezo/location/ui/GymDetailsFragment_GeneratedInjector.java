/*
 * Declares one method that injects dependencies into a GymDetailsFragment instance.
 */
package com.tordezo.location.ui;

public interface GymDetailsFragment_GeneratedInjector {
  void injectGymDetailsFragment(GymDetailsFragment gymDetailsFragment);
}
