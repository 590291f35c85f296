/*
 * Declares one void method that receives a StudioBookStationScreen for injection.
 */
package com.tordezo.schedule.ui;

public interface StudioBookStationScreen_GeneratedInjector {
  void injectStudioBookStationScreen(StudioBookStationScreen studioBookStationScreen);
}
