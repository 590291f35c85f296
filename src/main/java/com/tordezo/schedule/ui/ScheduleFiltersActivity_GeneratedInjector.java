/*
 * Declares one void method that receives a ScheduleFiltersActivity for injection.
 */
package com.tordezo.schedule.ui;

public interface ScheduleFiltersActivity_GeneratedInjector {
  void injectScheduleFiltersActivity(ScheduleFiltersActivity scheduleFiltersActivity);
}
