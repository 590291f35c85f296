/*
 * Shows a fixed "APPLY FILTER" label in white, 16 sp bold Montserrat semibold; as a RowScope
 * extension it can only be called inside a Row.
 */
package com.tordezo.location.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.tordezo.location.R
import com.tordezo.ui.ui.theme.vsWhite

@Composable
fun RowScope.ApplyFilterLabel() {
    Text(
        "APPLY FILTER",
        style = TextStyle(
            vsWhite, 16.sp, FontWeight.Bold, fontFamily = FontFamily(Font(R.font.montserrat_semibold))
        )
    )
}
