/*
 * Shows a full-screen choice between cancelling and changing a booking, and hands that choice back
 * to the activity that launched this screen as an activity result. onCreate paints the system bars
 * white and hosts EditBookingView inside the app theme and a full-size Surface. Each of the two
 * buttons builds a new result Intent holding the OPTION extra plus values copied from the
 * launching Intent, sets RESULT_OK and finishes. The close icon finishes without setting a result,
 * so the caller gets Android's default RESULT_CANCELED with no data. Callers must pass "data", and
 * for a change also "position", as String extras, because both are read back with getStringExtra.
 */
package com.tordezo.schedule.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tordezo.schedule.R
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.VsWhite
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditBookingScreen : Hilt_EditBookingScreen() {

    companion object {
        /**
         * Result-extra key whose value is "cancel" or "change", set by the matching button; the
         * caller branches on it.
         */
        const val OPTION = "option"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // The controller is remembered inside composition, so the two colour calls below run
            // again on each recomposition of this lambda.
            val systemUiController = rememberSystemUiController()
            systemUiController.setSystemBarsColor(color = VsWhite)
            // Sets the navigation bar again with darkIcons requested explicitly, so its icons stay
            // visible on the white bar.
            systemUiController.setNavigationBarColor(color = VsWhite, darkIcons = true)

            VsTheme {
                Surface(modifier = Modifier.fillMaxSize()) {
                    EditBookingView()
                }
            }
        }
    }

    @Composable
    fun EditBookingView() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Same 52dp width as the close icon, so SpaceBetween leaves the title centred
                // between equal-width ends.
                Spacer(modifier = Modifier.width(52.dp))

                // The 63dp bottom padding sets the gap between the header row and the first
                // button.
                Text(
                    text = "EDIT BOOKING",
                    modifier = Modifier
                        .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 63.dp),
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_bold))
                    )
                )

                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "Close Button",
                    modifier = Modifier
                        .width(52.dp)
                        .height(52.dp)
                        .clickable {
                            // No setResult call here, so the caller sees a cancelled result and no
                            // OPTION extra.
                            finish()
                        },
                    contentScale = ContentScale.None,
                )
            }

            // Cancel button: its padding covers all four sides, which gives the 16dp gap above the
            // second button, since that one pads only horizontally.
            Button(
                shape = RoundedCornerShape(5),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = Color.Black
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 9.dp,
                    pressedElevation = 12.dp,
                    hoveredElevation = 6.dp
                ),
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .height(72.dp),
                onClick = {
                    var intent = Intent();
                    intent.putExtra(OPTION, "cancel")
                    intent.putExtra("data", getIntent().getStringExtra("data"))
                    setResult(RESULT_OK, intent);
                    finish();
                }
            ) {

                // The label comes from string resources while the title above is a fixed literal,
                // so only the button text follows the device language.
                Text(
                    text = stringResource(R.string.edit_cancel),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 15.sp,
                        lineHeight = 38.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_semi_bold))
                    ),
                )
            }

            // Change button: same result shape as cancel but also copies "position"; a missing
            // extra on the launching Intent is passed on as null rather than failing.
            Button(
                shape = RoundedCornerShape(5),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = Color.Black
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 9.dp,
                    pressedElevation = 12.dp,
                    hoveredElevation = 6.dp
                ),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(72.dp),
                onClick = {
                    var intent = Intent();
                    intent.putExtra(OPTION, "change")
                    intent.putExtra("data", getIntent().getStringExtra("data"))
                    intent.putExtra("position", getIntent().getStringExtra("position"))
                    setResult(RESULT_OK, intent);
                    finish();
                }
            ) {
                Text(
                    text = stringResource(R.string.edit_change),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 15.sp,
                        lineHeight = 13.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_semi_bold))
                    ),
                )
            }

        }
    }

    /**
     * Renders the same tree as onCreate, minus the system-bar colouring, for the IDE preview.
     */
    @Preview
    @Composable
    fun EditBookingPreview() {
        VsTheme {
            Surface(modifier = Modifier.fillMaxSize()) {
                EditBookingView()
            }
        }
    }
}
