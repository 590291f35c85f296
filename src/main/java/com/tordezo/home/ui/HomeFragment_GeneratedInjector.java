/*
 * Declares the one method through which HomeFragment receives its injected dependencies.
 */
package com.tordezo.home.ui;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
