/*
 * Declares one method that takes a LinkedMemberDetailActivity to inject into.
 */
package com.tordezo.addmember.ui.activities;

public interface LinkedMemberDetailActivity_GeneratedInjector {
  void injectLinkedMemberDetailActivity(LinkedMemberDetailActivity linkedMemberDetailActivity);
}
