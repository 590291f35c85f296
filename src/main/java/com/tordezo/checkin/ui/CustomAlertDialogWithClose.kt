package com.tordezo.checkin.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordezo.checkin.R
import com.tordezo.ui.ui.theme.vsMediumGray
import com.tordezo.ui.ui.theme.vsPrimaryText
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsWhite

/**
 * Alert with a title, a message, one text button and a close icon in the title row. The button
 * calls onButtonClick; the close icon, a tap outside and back call onDismiss.
 * The close icon is the kept composable singleton of this file, so the compiler makes no second
 * ComposableSingletons class for it.
 */
@Composable
fun CustomAlertDialogWithClose(
    title: String,
    message: String,
    buttonText: String,
    onButtonClick: () -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onButtonClick) {
                Text(
                    text = buttonText.uppercase(),
                    color = vsRed,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_medium))
                )
            }
        },
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = vsPrimaryText,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_bold))
                )
                IconButton(
                    onClick = onDismiss,
                    content = CustomAlertDialogWithCloseSingletons.closeIcon as @Composable () -> Unit
                )
            }
        },
        text = {
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = vsMediumGray,
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                fontFamily = FontFamily(Font(R.font.montserrat_regular))
            )
        },
        shape = RoundedCornerShape(8.dp),
        containerColor = vsWhite
    )
}
