/*
 * Declares one method taking a LinkedMemberViewPaymentActivity instance for injection.
 */
package com.tordezo.payment.ui;

public interface LinkedMemberViewPaymentActivity_GeneratedInjector {
    void injectLinkedMemberViewPaymentActivity(LinkedMemberViewPaymentActivity linkedMemberViewPaymentActivity);
}
