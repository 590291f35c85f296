package com.tordezo.checkin.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.tordezo.account.R
import com.tordezo.ui.ui.theme.vsWhite

/**
 * A composable object that manages a singleton instance of a lambda expression.
 *
 * This object is used to provide a reusable lambda function within the check-in header view.
 * The lambda is wrapped in a composable lambda instance for use in Jetpack Compose.
 */
internal object CheckInHeaderViewSingletons {
    /**
     * A singleton instance of a lambda function that represents button text.
     * This lambda is wrapped in a [ComposableLambda] to be used in a Compose context.
     */
    @Suppress("UNCHECKED_CAST")
    internal val takeSelfieButtonText: @Composable RowScope.() -> Unit = {
        // The literal is already upper case, so no locale-based uppercasing is needed here.
        Text(text = "TAKE SELFIE", style = TextStyle(color = vsWhite, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.montserrat_medium))))
    }

    /**
     * A singleton instance of a lambda function that shows the loading bar.
     * This lambda is wrapped in a [ComposableLambda] to be used in a Compose context.
     */
    @Suppress("UNCHECKED_CAST")
    internal val preview: Function2<Composer, Int, Unit> = composableLambdaInstance(741098566, false, @Composable {
        // The lambda captures no values, so it is built once with tracking off and reused on every
        // composition.
        loadingBar()
    }) as Function2<Composer, Int, Unit>
}
