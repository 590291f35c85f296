/*
 * Keeps composable lambdas as properties of an object so that each lambda is created once and
 * reused: a white, bold "SUBMIT" label for a RowScope button slot, and a preview lambda.
 */
package com.tordezo.checkin.ui.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.tordezo.account.R
import com.tordezo.ui.ui.theme.VsWhite

@Suppress("NAME_SHADOWING", "LocalVariableName")
internal object CheckInActivationHeaderViewSingletons {
  val submitButtonText: @Composable() (RowScope.() -> Unit) = @Composable {
    Text(text = "SUBMIT", style = TextStyle(color = VsWhite, fontSize = 16.sp, fontFamily = FontFamily(
    Font(R.font.montserrat_bold))))
  }

  /**
   * Calls CheckInActivationHeaderView with null, three sample strings and an empty trailing
   * lambda.
   */
  val preview: @Composable() (() -> Unit) = @Composable { CheckInActivationHeaderView(null, "Alex Sample",
   "Last check in 07/18/2019", "123456") { } }

}
