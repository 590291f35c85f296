/*
 * Declares the method a Dagger component implements to inject a CancelFreezeActivity.
 */
package com.tordezo.account.ui.plans.cancelfreezeplan;

public interface CancelFreezeActivity_GeneratedInjector {
  void injectCancelFreezeActivity(CancelFreezeActivity cancelFreezeActivity);
}
