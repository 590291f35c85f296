/*
 * Declares a single method that receives a LinkedMemberAddPayment instance for injection.
 */
package com.tordezo.payment.ui;

public interface LinkedMemberAddPayment_GeneratedInjector {
    void injectLinkedMemberAddPayment(LinkedMemberAddPayment linkedMemberAddPayment);
}
