/*
 * Callbacks for moving between named tabs: forward, back, or by tapping a step.
 */
package com.tordezo.purchase.interfaces

interface Stepper {
    fun toNextTab(currentTab: String)
    fun toPreviousTab(tabName: String)
    fun stepperTap(name: String)
}
