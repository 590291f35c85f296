/*
 * Shows a modal, centred card with a spinner and a "Please wait..." message while visible is true.
 * The caller owns visibility, and the dialog cannot close itself.
 */
package com.tordezo.account.ui.tanningwaiver.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun FullScreenProgressDialog(
    visible: Boolean
) {
    // When visible is false nothing is composed, so the dialog window leaves the composition and
    // closes.
    if (visible) {
        // The empty dismiss callback ignores back presses and taps outside, so only the caller
        // setting visible to false hides the dialog. Turning off the platform default width lets
        // the dialog take the size of its content.
        Dialog(
            onDismissRequest = {  },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            Box(
                modifier = Modifier
                    .wrapContentSize(),
                contentAlignment = Alignment.Center
            ) {
                // Elevated card holding the progress indicator
                Card(
                    shape =  RoundedCornerShape(12.dp),
                    elevation = CardDefaults.cardElevation(16.dp),
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(0.dp)
                ) {
                    Column(
                        modifier = Modifier.padding(20.dp) // Padding inside the card
                        , horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        // No progress value is passed, so the indicator spins without end at a
                        // fixed 30 dp with a 2 dp stroke.
                        CircularProgressIndicator(modifier = Modifier.size(30.dp),strokeWidth = 2.dp)
                        Text(modifier = Modifier.padding(top = 10.dp) ,text = "Please wait...")
                    }

                }
            }
        }
    }
}
