/*
 * Declares one method that injects dependencies into a LocationsActivity instance.
 */
package com.tordezo.location.ui;

public interface LocationsActivity_GeneratedInjector {
  void injectLocationsActivity(LocationsActivity locationsActivity);
}
