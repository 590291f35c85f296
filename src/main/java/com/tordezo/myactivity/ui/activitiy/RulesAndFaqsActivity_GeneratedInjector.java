/*
 * Declares the one method that receives a RulesAndFaqsActivity so its dependencies can be
 * injected.
 */
package com.tordezo.myactivity.ui.activitiy;

public interface RulesAndFaqsActivity_GeneratedInjector {
  void injectRulesAndFaqsActivity(RulesAndFaqsActivity rulesAndFaqsActivity);
}
