package com.tordezo.purchase.ui;

/**
 * The Hilt component implements this, and calling injectPurchaseAddOnsActivity fills the activity's injected fields.
 */
public interface PurchaseAddOnsActivity_GeneratedInjector {
  void injectPurchaseAddOnsActivity(PurchaseAddOnsActivity purchaseAddOnsActivity);
}
