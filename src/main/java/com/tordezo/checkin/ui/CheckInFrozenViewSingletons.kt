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
import com.tordezo.model.StatusContainer
import com.tordezo.ui.ui.theme.vsWhite
import java.util.Locale

/**
 * A composable object that manages a singleton instance of a lambda expression.
 *
 * This object is used to provide a reusable lambda function within the check-in frozen view.
 * The lambda is wrapped in a composable lambda instance for use in Jetpack Compose.
 */
internal object CheckInFrozenViewSingletons {
    /**
     * A singleton instance of a lambda function that represents button text.
     * This lambda is wrapped in a [ComposableLambda] to be used in a Compose context.
     */
    @Suppress("UNCHECKED_CAST")
    internal val resumeButtonText: @Composable RowScope.() -> Unit = {
        // Display the button text
        Text(
            text = "Resume Your Plan".uppercase(Locale.ROOT),
            style = TextStyle(
                color = vsWhite,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_medium))
            )
        )
    }

    /**
     * A singleton instance of a lambda function that represents the preview of the CheckInFrozenView.
     * This lambda is wrapped in a [ComposableLambda] to be used in a Compose context.
     */
    @Suppress("UNCHECKED_CAST")
    internal val preview: Function2<Composer, Int, Unit> = composableLambdaInstance(-1445750381, false, @Composable {
        // Create a sample status container for preview
        val statusContainer = StatusContainer(true, true, "FROZEN", "data")

        // Display the CheckInFrozenView
        CheckInFrozenView(20, statusContainer, {})
    }) as Function2<Composer, Int, Unit>
}
