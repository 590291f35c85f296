/*
 * Holds one composable lambda, created once with the object, that draws the calendar drawable as
 * an icon with 8 dp horizontal padding; callers pass this same lambda wherever a calendar icon
 * slot is needed.
 */
package com.tordezo.account.ui.tanningwaiver

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.tordezo.account.R

object UserDetailsScreenSingletons {
  // Calendar icon shown as the trailing icon of the date field
  internal val calendarIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.calendar), contentDescription =
        "Open Calendar", modifier = Modifier.padding(horizontal = 8.dp)
    )
  }
}
