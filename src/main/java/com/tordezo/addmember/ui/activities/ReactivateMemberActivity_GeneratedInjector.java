/*
 * Declares one method that takes a ReactivateMemberActivity to inject into.
 */
package com.tordezo.addmember.ui.activities;

public interface ReactivateMemberActivity_GeneratedInjector {
  void injectReactivateMemberActivity(ReactivateMemberActivity reactivateMemberActivity);
}
