package com.tordezo.popup

import androidx.compose.runtime.Composable
import com.tordezo.ui.ui.theme.VsTheme

/**
 * Preview wrapper; the theme has no content, so it renders nothing.
 */
@Composable
fun ProfilePicturePopupPreview() {
    VsTheme {
    }
}
