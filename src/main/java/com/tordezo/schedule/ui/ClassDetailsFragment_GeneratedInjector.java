/*
 * Declares one void method that receives a ClassDetailsFragment for injection.
 */
package com.tordezo.schedule.ui;

public interface ClassDetailsFragment_GeneratedInjector {
  void injectClassDetailsFragment(ClassDetailsFragment classDetailsFragment);
}
