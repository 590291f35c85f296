/*
 * Holds four route names as compile-time string constants under Routes, so code can name each
 * destination from one place.
 */
package com.tordezo.account.ui.tanningwaiver

object Navigation {
  object Routes {
    const val USER_DETAILS = "userDetails"

    const val SKIN_TYPE = "skinType"

    const val HEALTH_DETAILS = "healthDetails"

    const val DANGER_WARNING = "dangerWarning"
  }
}
