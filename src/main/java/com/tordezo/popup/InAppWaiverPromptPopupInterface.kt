/*
 * These are the callbacks the waiver prompt dialog invokes for its payment and cancel actions.
 */
package com.tordezo.popup

interface InAppWaiverPromptPopupInterface {
    fun makePaymentCallBack()
    fun cancelCallback()
}
