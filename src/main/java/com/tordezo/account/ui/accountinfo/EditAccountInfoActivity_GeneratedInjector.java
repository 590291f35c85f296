/*
 * Declares the method a Dagger component implements to inject an EditAccountInfoActivity.
 */
package com.tordezo.account.ui.accountinfo;

public interface EditAccountInfoActivity_GeneratedInjector {
  void injectEditAccountInfoActivity(EditAccountInfoActivity editAccountInfoActivity);
}
