/*
 * Declares a single method that receives a BarCodeCheckInDialog instance for injection.
 */
package com.tordezo.popup;

public interface BarCodeCheckInDialog_GeneratedInjector {
  void injectBarCodeCheckInDialog(BarCodeCheckInDialog barCodeCheckInDialog);
}
