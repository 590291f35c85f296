/*
 * Declares the single hook through which a CheckInFragment gets its dependencies injected.
 */
package com.tordezo.checkin.ui;

public interface CheckInFragment_GeneratedInjector {
  void injectCheckInFragment(CheckInFragment checkInFragment);
}
