/*
 * Declares one void method that receives a ScheduleFragment for injection.
 */
package com.tordezo.schedule.ui;

public interface ScheduleFragment_GeneratedInjector {
  void injectScheduleFragment(ScheduleFragment scheduleFragment);
}
