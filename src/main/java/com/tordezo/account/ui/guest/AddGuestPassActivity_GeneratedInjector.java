/*
 * Declares the method a Dagger component implements to inject an AddGuestPassActivity.
 */
package com.tordezo.account.ui.guest;

public interface AddGuestPassActivity_GeneratedInjector {
  void injectAddGuestPassActivity(AddGuestPassActivity addGuestPassActivity);
}
