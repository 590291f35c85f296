/*
 * Declares one entry point that injects dependencies into a given LoginFragment.
 */
package com.tordezo.login.ui.fragment;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
