/*
 * Declares one method taking a ViewPaymentMethodActivity instance for injection.
 */
package com.tordezo.payment.ui;

public interface ViewPaymentMethodActivity_GeneratedInjector {
    void injectViewPaymentMethodActivity(ViewPaymentMethodActivity viewPaymentMethodActivity);
}
