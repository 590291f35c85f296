/*
 * Declares the one method through which a component injects members into a given PurchaseActivity.
 */
package com.tordezo.account.ui.plans.purchase;

public interface PurchaseActivity_GeneratedInjector {
  void injectPurchaseActivity(PurchaseActivity purchaseActivity);
}
