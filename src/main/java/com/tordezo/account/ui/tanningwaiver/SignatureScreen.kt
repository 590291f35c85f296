/*
 * Collects a hand-drawn signature and submits it with the waiver details. SignaturePadView pushes
 * each new bitmap into local state, or clears it, and the submit button is enabled only while a
 * bitmap is held. On submit, the bitmap is scaled and PNG-encoded into bytes, then attached to a
 * copy of the state's details. That copy is sent as a CallApi event, after which onClose runs.
 * Cancel just calls onClose.
 */
package com.tordezo.account.ui.tanningwaiver

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordezo.account.R
import com.tordezo.account.model.tanningwaiver.TanningWaiverDetails
import com.tordezo.account.ui.tanningwaiver.components.ButtonType
import com.tordezo.account.ui.tanningwaiver.components.PrimaryButton
import com.tordezo.account.ui.tanningwaiver.components.SignaturePadView
import com.tordezo.account.viewmodel.tanningwaiver.TanningWaiverEvents
import com.tordezo.account.viewmodel.tanningwaiver.TanningWaiverState
import java.io.ByteArrayOutputStream

@Composable
fun SignatureScreen(
    tanningWaiverState: TanningWaiverState,
    onEvent: (TanningWaiverEvents) -> Unit,
    onClose: () -> Unit
) {
    // Held across recompositions; null means nothing is signed, which keeps submit disabled.
    var signature by remember { mutableStateOf<Bitmap?>(null) }
    // Rebuilt on every recomposition and shared by both texts.
    val montserratRegular = FontFamily(Font(com.tordezo.core.R.font.montserrat_regular))

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(R.string.tanning_signature),
            color = colorResource(R.color.vsMediumGray),
            fontSize = 14.sp,
            fontFamily = montserratRegular,
            textAlign = TextAlign.Center,
        )

        // Each onSigned replaces the held bitmap, and onClearSign resets it to null so submit
        // turns off again.
        SignaturePadView(
            modifier = Modifier.padding(top = 16.dp),
            onSigned = { signature = it },
            onClearSign = { signature = null }
        )

        Column {
            // Submit works only when tanningWaiverDetails is non-null, because the !! below throws
            // otherwise. The bitmap is stretched to exactly 1940x320 without filtering, so aspect
            // ratio is not kept. For example, a 970x320 pad capture is doubled horizontally. PNG
            // is lossless, so quality 100 changes nothing. The event is dispatched before onClose,
            // so it is sent before the screen closes.
            PrimaryButton(
                stringResource(R.string.submit),
                onClick = {
                    // The signature is sent as a fixed-size PNG
                    val scaledSignature = signature?.let { Bitmap.createScaledBitmap(it, 1940, 320, false) }
                    val signatureStream = ByteArrayOutputStream()
                    scaledSignature?.compress(Bitmap.CompressFormat.PNG, 100, signatureStream)
                    val updatedDetails = tanningWaiverState.tanningWaiverDetails!!.copy().apply {
                        // The bytes are set on the copy, not on the state's own details object;
                        // with no bitmap the array would be empty, which the enabled check
                        // prevents.
                        signatureStream.toByteArray().also { this.signature = it }
                    }
                    onEvent(TanningWaiverEvents.CallApi(updatedDetails))
                    onClose()
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = signature != null,
                type = ButtonType.TYPE1
            )

            // Cancel discards any drawn signature and sends no event.
            TextButton(
                onClick = onClose,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                colors = ButtonDefaults.textButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = colorResource(R.color.primary_button)
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(
                    text = stringResource(R.string.cancel),
                    fontSize = 16.sp,
                    fontFamily = montserratRegular,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Preview
@Composable
fun SignatureScreenPreview() {
    // Non-null details here match what submit's !! requires.
    val state = TanningWaiverState(TanningWaiverDetails())
    SignatureScreen(
        state,
        onEvent = {},
        onClose = { }
    )
}
