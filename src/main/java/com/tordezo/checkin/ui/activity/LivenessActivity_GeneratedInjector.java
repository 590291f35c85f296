/*
 * Declares the single hook through which a LivenessActivity gets its dependencies injected.
 */
package com.tordezo.checkin.ui.activity;

public interface LivenessActivity_GeneratedInjector {
  void injectLivenessActivity(LivenessActivity livenessActivity);
}
