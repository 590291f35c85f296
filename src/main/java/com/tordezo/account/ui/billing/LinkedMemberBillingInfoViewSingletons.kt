/*
 * Preview lambda showing the linked-member billing view with a sample host name.
 */
package com.tordezo.account.ui.billing

import androidx.compose.runtime.Composable

internal val linkedMemberPreview: @Composable () -> Unit = {
    LinkedMemberBillingInfoView("Host Name")
}
