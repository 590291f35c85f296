/*
 * Declares one void method that receives an EditBookingScreen for injection.
 */
package com.tordezo.schedule.ui;

public interface EditBookingScreen_GeneratedInjector {
  void injectEditBookingScreen(EditBookingScreen editBookingScreen);
}
