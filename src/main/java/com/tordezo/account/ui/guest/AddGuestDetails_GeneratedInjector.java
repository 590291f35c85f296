/*
 * Declares the method a Dagger component implements to inject an AddGuestDetails instance.
 */
package com.tordezo.account.ui.guest;

public interface AddGuestDetails_GeneratedInjector {
  void injectAddGuestDetails(AddGuestDetails addGuestDetails);
}
