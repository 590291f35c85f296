/*
 * Declares one method that injects dependencies into a GymDetailsActivity instance.
 */
package com.tordezo.location.ui;

public interface GymDetailsActivity_GeneratedInjector {
  void injectGymDetailsActivity(GymDetailsActivity gymDetailsActivity);
}
