/*
 * Declares the method a Dagger component implements to inject an EditAccountInfoFragment.
 */
package com.tordezo.account.ui.accountinfo;

public interface EditAccountInfoFragment_GeneratedInjector {
  void injectEditAccountInfoFragment(EditAccountInfoFragment editAccountInfoFragment);
}
