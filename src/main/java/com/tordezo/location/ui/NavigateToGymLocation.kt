/*
 * Contract for returning a screen to its home gym tab, implemented by LocationFragment.
 */
package com.tordezo.location.ui

interface NavigateToGymLocation {
   fun navigateToGymLocation()
}
