/*
 * Declares the method a Dagger component implements to inject an AccountInfoFragment.
 */
package com.tordezo.account.ui.accountinfo;

public interface AccountInfoFragment_GeneratedInjector {
  void injectAccountInfoFragment(AccountInfoFragment accountInfoFragment);
}
