/*
 * Declares the method a Dagger component implements to inject an AccountFragment.
 */
package com.tordezo.account.ui;

public interface AccountFragment_GeneratedInjector {
  void injectAccountFragment(AccountFragment accountFragment);
}
