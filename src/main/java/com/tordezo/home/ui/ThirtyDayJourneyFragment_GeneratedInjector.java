/*
 * Declares the one method through which ThirtyDayJourneyFragment receives its injected
 * dependencies.
 */
package com.tordezo.home.ui;

public interface ThirtyDayJourneyFragment_GeneratedInjector {
  void injectThirtyDayJourneyFragment(ThirtyDayJourneyFragment thirtyDayJourneyFragment);
}
