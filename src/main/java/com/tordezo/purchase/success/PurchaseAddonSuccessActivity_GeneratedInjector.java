package com.tordezo.purchase.success;

/**
 * The Hilt component implements this, and calling injectPurchaseAddonSuccessActivity fills the activity's injected fields.
 */
public interface PurchaseAddonSuccessActivity_GeneratedInjector {
  void injectPurchaseAddonSuccessActivity(PurchaseAddonSuccessActivity purchaseAddonSuccessActivity);
}
