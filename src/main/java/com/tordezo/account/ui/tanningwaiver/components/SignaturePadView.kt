/*
 * Shows a signature pad inside Compose by wrapping the SignaturePad Android view, with a
 * one-pixel-style line along its bottom edge and two tappable text rows beneath it. The factory
 * stores the created pad in remembered state, which is how both text rows reach it to call
 * clear(). Pad events go out through the optional onSigned and onClearSign callbacks.
 */
package com.tordezo.account.ui.tanningwaiver.components

import android.graphics.Bitmap
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.github.gcacace.signaturepad.views.SignaturePad
import com.tordezo.core.R

/**
 * Both callbacks are optional. When one is null, the matching pad event is simply not forwarded.
 */
@Composable
fun SignaturePadView(
    modifier: Modifier = Modifier,
    onSigned: ((Bitmap) -> Unit)? = null,
    onClearSign: (() -> Unit)? = null,
) {
    // Built again on every recomposition and shared by both text rows below.
    val fontMontserratRegular = FontFamily(Font(R.font.montserrat_regular))

    // Stays null until the AndroidView factory runs, so a clear tap before then does nothing
    // because of the ?. calls.
    val signatureRef = remember { mutableStateOf<SignaturePad?>(null) }
    val borderColor = colorResource(com.tordezo.account.R.color.vsLightGray)


    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AndroidView(
            modifier = Modifier
                .height(300.dp)
                .fillMaxWidth()
                .drawBehind {
                    // Converting 1.dp to pixels keeps the line one density-independent pixel thick
                    // on any screen.
                    val strokeWidth = 1.dp.toPx() // Ensure a precise stroke
                    // Centres the stroke half its width above the bottom edge so it is not half
                    // clipped. At density 2: height 300.dp is 600px, stroke is 2px, so y = 599.
                    val y = size.height - strokeWidth / 2 // Align line exactly
                    drawLine(
                        color = borderColor,
                        start = Offset(0f, y),
                        end = Offset(size.width, y),
                        strokeWidth = strokeWidth
                    )
                },
            factory = { context ->
                SignaturePad(context, null).apply {
                    // Saves the created view so the click handlers outside the factory can reach
                    // this same instance.
                    signatureRef.value = this

                    setOnSignedListener(object : SignaturePad.OnSignedListener {
                        override fun onStartSigning() {
                            // do nothing;
                        }

                        override fun onSigned() {
                            // A new bitmap is requested each time the pad reports a signature, and
                            // only when a callback was supplied.
                            onSigned?.invoke(getTransparentSignatureBitmap(false))
                        }

                        override fun onClear() {
                            // Forwards the pad's clear event, whatever triggered it, to the
                            // caller.
                            onClearSign?.invoke()
                        }
                    })

                }
            },

            )

        // Clears signature
        val interactionReset = remember { MutableInteractionSource() }
        // Tapping this prompt also wipes the pad. With indication = null, no ripple or press
        // feedback is shown.
        Text(
            text = stringResource(com.tordezo.account.R.string.sign_above_text),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp)
                .clickable(
                    interactionSource = interactionReset,
                    indication = null,
                    onClick = { signatureRef.value?.clear() }
                ),
            color = colorResource(com.tordezo.account.R.color.vsGray),
            fontSize = 14.sp,
            fontFamily = fontMontserratRegular,
            textAlign = TextAlign.Center,
        )
        // Clears signature
        val interactionClear = remember { MutableInteractionSource() }
        // Runs the same clear action as the prompt above, but is styled with the button colour and
        // a larger font.
        Text(
            text = stringResource(com.tordezo.account.R.string.clear_signature),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp)
                .clickable(
                    interactionSource = interactionClear,
                    indication = null,
                    onClick = { signatureRef.value?.clear() }
                ),
            color = colorResource(com.tordezo.account.R.color.primary_button),
            fontSize = 16.sp,
            fontFamily = fontMontserratRegular,
            textAlign = TextAlign.Center,
        )
    }

}


/**
 * Passes only onSigned, so onClearSign keeps its null default in the preview.
 */
@Preview(showBackground = true)
@Composable
fun SignaturePadViewComponentPreview() {
    SignaturePadView(
        modifier = Modifier.padding(top = 16.dp),
        onSigned = {}
    )
}
