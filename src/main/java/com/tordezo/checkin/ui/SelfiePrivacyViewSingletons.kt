package com.tordezo.checkin.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.tordezo.checkin.R
import com.tordezo.ui.ui.theme.vsWhite
import java.util.Locale

/**
 * A composable object that manages a singleton instance of a lambda expression.
 *
 * This object is used to provide a reusable lambda function within the selfie privacy view.
 * The lambda is wrapped in a composable lambda instance for use in Jetpack Compose.
 */
internal object SelfiePrivacyViewSingletons {
    /**
     * A singleton instance of a lambda function that represents button text.
     * This lambda is wrapped in a [ComposableLambda] to be used in a Compose context.
     */
    @Suppress("UNCHECKED_CAST")
    internal val continueButtonText: @Composable RowScope.() -> Unit = {
        // Locale.ROOT keeps this label the same on every device. Under a Turkish locale, plain
        // uppercase would turn the i in Continue into a dotted capital İ. The family holds only
        // the light face, so weight 500 is matched to that face.
        Text(
            text = "Continue".uppercase(Locale.ROOT),
            style = TextStyle(
                color = vsWhite,
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                fontFamily = FontFamily(Font(R.font.montserrat_light)),
                textAlign = TextAlign.Center
            )
        )
    }
}
