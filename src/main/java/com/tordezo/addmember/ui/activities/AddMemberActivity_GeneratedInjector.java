/*
 * Declares one method that takes an AddMemberActivity to inject into.
 */
package com.tordezo.addmember.ui.activities;

public interface AddMemberActivity_GeneratedInjector {
  void injectAddMemberActivity(AddMemberActivity addMemberActivity);
}
