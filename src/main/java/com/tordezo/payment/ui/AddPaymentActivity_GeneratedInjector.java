/*
 * Declares a single method that receives an AddPaymentActivity instance for injection.
 */
package com.tordezo.payment.ui;

public interface AddPaymentActivity_GeneratedInjector {
    void injectAddPaymentActivity(AddPaymentActivity addPaymentActivity);
}
