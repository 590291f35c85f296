/*
 * Declares one void method that receives a VideoFullScreenActivity for injection.
 */
package com.tordezo.schedule.ui;

public interface VideoFullScreenActivity_GeneratedInjector {
  void injectVideoFullScreenActivity(VideoFullScreenActivity videoFullScreenActivity);
}
