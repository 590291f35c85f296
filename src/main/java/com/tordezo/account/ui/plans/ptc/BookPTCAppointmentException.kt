/*
 * Exception carrying a message, extending Throwable directly rather than Exception.
 */
package com.tordezo.account.ui.plans.ptc

class BookPTCAppointmentException(msg: String) : Throwable(msg) {
}
