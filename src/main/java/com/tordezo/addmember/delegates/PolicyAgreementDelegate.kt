/*
 * One callback, run when a policy is agreed to.
 */
package com.tordezo.addmember.delegates

interface PolicyAgreementDelegate {
    fun policyAgreed()
}
