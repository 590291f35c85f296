/*
 * Declares one method that takes an EditPaymentActivity instance for injection.
 */
package com.tordezo.payment.ui;

public interface EditPaymentActivity_GeneratedInjector {
    void injectEditPaymentActivity(EditPaymentActivity editPaymentActivity);
}
