/*
 * Suspending helper that reports whether the view model finds a reward vending machine.
 */
package com.tordezo.home.viewmodel

suspend fun hasVendingMachine(model: HomeViewModel): Boolean = model.hasRewardVendingMachine()
