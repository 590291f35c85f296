/*
 * Declares one void method that receives a ClassDetailsActivity for injection.
 */
package com.tordezo.schedule.ui;

public interface ClassDetailsActivity_GeneratedInjector {
  void injectClassDetailsActivity(ClassDetailsActivity classDetailsActivity);
}
