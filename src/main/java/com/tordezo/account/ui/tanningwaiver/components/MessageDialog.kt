/*
 * Shows a modal confirmation popup for the tanning waiver, with a verified icon, an uppercased
 * title, a confirmation message and an OK button stacked in one centred column. A back press, a
 * tap outside the dialog and the OK button all invoke the same onClose callback. The caller holds
 * the visibility state and must stop composing the dialog when onClose fires. The preview renders
 * it with a no-op callback.
 */
package com.tordezo.account.ui.tanningwaiver.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.tordezo.account.R
import com.tordezo.core.R as CoreR

/**
 * AlertDialog does not hide itself, so the dialog stays on screen until the caller's onClose
 * handler removes it from composition.
 */
@Composable
internal fun MessageDialog(onClose: () -> Unit) {
    // These families are built again on every recomposition. The bold one is used for the title,
    // and the regular one for the message and the OK label.
    val textBold = FontFamily(Font(CoreR.font.montserrat_bold))
    val textSemiBold = FontFamily(Font(CoreR.font.montserrat_semibold))
    val textRegular = FontFamily(Font(CoreR.font.montserrat_regular))
    // confirmButton is an empty lambda and dismissButton is null, so the dialog's own button row
    // stays empty. The OK action is placed inside the text slot instead, which centres it with the
    // rest of the content.
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {},
        title = null,
        icon = null,
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Because the padding comes after size(100.dp), it sits inside the 100 dp box. The
                // icon is therefore drawn in a 100 by 64 dp area (100 − 24 − 12).
                Image(
                    painter = painterResource(R.drawable.ic_verified),
                    contentDescription = null,
                    modifier = Modifier
                        .size(100.dp)
                        .padding(top = 24.dp, bottom = 12.dp)
                )
                // uppercase() converts the title at runtime, so the string resource itself can be
                // stored in normal case.
                Text(
                    text = stringResource(R.string.tanning_waiver_popup_title)
                        .uppercase(),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.vsPrimaryText),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    fontFamily = textBold
                )
                Text(
                    text = stringResource(R.string.tanning_waiver_popup_confirmation_message),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 24.dp),
                    color = colorResource(R.color.vsMediumGray),
                    lineHeight = 20.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = textRegular
                )
                // Tapping OK calls the same onClose as a dismissal, so the caller cannot tell the
                // two apart.
                TextButton(
                    onClick = onClose,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    Text(
                        text = stringResource(R.string.label_ok),
                        color = colorResource(R.color.vsRed),
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                        fontFamily = textRegular
                    )
                }
            }
        },
        dismissButton = null,
        shape = RoundedCornerShape(8.dp),
        containerColor = colorResource(id = R.color.vsWhite)
    )
}

/**
 * The preview passes an empty callback, so tapping OK or dismissing in the preview has no effect.
 */
@Preview
@Composable
fun MessageDialogPreview() {
    MessageDialog(onClose = { })
}
