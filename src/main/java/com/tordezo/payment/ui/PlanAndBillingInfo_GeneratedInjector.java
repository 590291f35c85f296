/*
 * Declares a single method that receives a PlanAndBillingInfo instance for injection.
 */
package com.tordezo.payment.ui;

public interface PlanAndBillingInfo_GeneratedInjector {
    void injectPlanAndBillingInfo(PlanAndBillingInfo planAndBillingInfo);
}
