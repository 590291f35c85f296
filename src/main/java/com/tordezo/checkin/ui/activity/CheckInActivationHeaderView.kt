/*
 * Builds the check-in activation header in Jetpack Compose. It stacks a round member photo or a
 * placeholder, the member name, the last check-in line, a darkened barcode banner with
 * instructions, an activation-code field with a submit button, and the member id between two gray
 * divider lines. The only state is the typed code, kept inside the composable. It leaves only
 * through the callback when the button is pressed. The preview renders the header with no bitmap
 * and a click handler that does nothing.
 */
package com.tordezo.checkin.ui.activity

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordezo.checkin.R
import com.tordezo.ui.ui.theme.VsBg
import com.tordezo.ui.ui.theme.VsGray
import com.tordezo.ui.ui.theme.VsPrimaryText
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsSecondaryText
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.VsWhite

/**
 * The caller supplies all display values, and the typed code is handed back through
 * buttonClickCallback. A null bitmap selects the bundled placeholder image instead of the member
 * photo. The callback receives whatever text is in the field at click time, including an empty
 * string, because nothing here checks it.
 */
@Composable
fun CheckInActivationHeaderView(
    bitmap: Bitmap?,
    memberName: String,
    lastCheckIn: String,
    memberId: String,
    buttonClickCallback: (String) ->Unit
) {
    // remember keeps the text across recompositions, but it starts over at an empty string
    // whenever this composable re-enters composition. It is not saved across configuration changes
    // because rememberSaveable is not used.
    var code by remember { mutableStateOf("") }

    Column(modifier = Modifier
        .padding(top = 20.dp)
        .fillMaxWidth()) {

        // Height and width are both 128dp, so CircleShape gives a true circle. Because clip comes
        // before background and the content, both the white fill and the cropped image are cut to
        // that circle.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .height(128.dp)
                .clip(CircleShape)
                .width(128.dp)
                .background(VsWhite),
            contentAlignment = Alignment.TopStart
        ) {
            // ContentScale.Crop scales the photo to cover the whole 128dp box and trims the
            // overflow, so photos that are not square still fill the circle without stretching.
            if (bitmap != null) {
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = "",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // The placeholder uses the same Crop and fill settings, so the circle looks the
                // same size with or without a photo.
                Image(
                    painter = painterResource(R.drawable.user_image_placeholder_checkin),
                    contentDescription = "",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        Text(
            text = memberName,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(8.dp),
            style = TextStyle(
                color = VsPrimaryText,
                fontSize = 24.sp,
                fontFamily = FontFamily(
                    Font(
                        R.font.montserrat_medium
                    )
                )
            )
        )

        Text(
            text = lastCheckIn,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = TextStyle(
                color = VsSecondaryText,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_regular))
            )
        )

        // The banner is purely visual and takes no input. It sits between the last check-in text
        // and the code entry.
        BarcodeOverlayScreen()

                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            // The 300dp width includes 16dp of horizontal padding on each side, so
                            // the label, field and button are laid out 268dp wide. The box above
                            // centers this narrower column in the full row.
                            Column(
                                modifier = Modifier
                                    .width(300.dp)
                                    .padding(horizontal = 16.dp, vertical = 0.dp)
                            ) {
                                // The font comes from the account module's resource class rather
                                // than this module's R, so that resource must stay available in
                                // that module.
                                Text("Enter Your Activation Code:", color = Color.Gray, fontSize = 12.sp, fontFamily = FontFamily(
                                    Font(com.tordezo.account.R.font.montserrat_medium)
                                ))
                                Spacer(modifier = Modifier.height(8.dp))
                                // Every edit is stored as typed, with no trimming or filtering.
                                // singleLine stops the Enter key from adding a newline to the
                                // code.
                                TextField(
                                    value = code,
                                    onValueChange = { code = it },
                                    modifier = Modifier.fillMaxWidth().height(56.dp),
                                    shape = RoundedCornerShape(4.dp),
                                    singleLine = true,
                                    colors = TextFieldDefaults.textFieldColors(
                                        containerColor = Color(0xFFF0F0F0),
                                        focusedIndicatorColor = Color.Transparent,
                                        unfocusedIndicatorColor = Color.Transparent
                                    )
                                )
                                // The lambda reads code when the button is clicked, so it always
                                // sends the latest text. The red fill is set twice, once as a
                                // clipped modifier background and once as the container color.
                                Button(
                                    onClick = { buttonClickCallback(code) },
                                    modifier = Modifier
                                        .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 12.dp)
                                        .fillMaxWidth()
                                        .height(48.dp)
                                        .clip(MaterialTheme.shapes.extraSmall)
                                        .background(VsRed, RoundedCornerShape(8.dp)),
                                    colors = ButtonDefaults.elevatedButtonColors(
                                        containerColor = VsRed,
                                        contentColor = VsWhite,
                                    )
                                ) {
                                    Text(text = "Enter Awesomeness!", color = Color.White,
                                    )
                                }
                            }
                        }

        // Padding is applied before height and background. The result is a 20dp gap above a 1dp
        // gray line, because the background only paints the inner 1dp area.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .height(1.dp)
                .background(VsGray)
        )

        // fillMaxHeight takes the full height the parent Column allows for this child. The VsBg
        // band behind the member id can therefore grow beyond the text's own height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .align(Alignment.CenterHorizontally)
                .background(VsBg),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = memberId,
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .background(VsBg),
                style = TextStyle(
                    textAlign = TextAlign.Center,
                    color = VsSecondaryText,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular))
                )
            )
        }

        // This closing divider has no top padding, so it sits directly under the member id band.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(VsGray)
        )
    }
}

/**
 * Later children in a Box draw over earlier ones. The barcode image is painted first, then a black
 * layer at 0.8 alpha darkens it, and the white instruction text goes on top. Only a faint barcode
 * shows through behind readable text.
 */
@Composable
fun BarcodeOverlayScreen() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // All three layers use matchParentSize or center alignment inside this fixed 300 by 80dp
        // box. Crop makes the barcode image fill that whole area, trimming whatever overflows.
        Box(
            modifier = Modifier
                .width(300.dp)
                .height(80.dp)
        ) {
            // Background barcode image
            Image(
                painter = painterResource(id = R.drawable.barcode),
                contentDescription = "Barcode",
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )

            // Dark overlay filter
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color.Black.copy(alpha = 0.8f)) // darkening filter
            )

            // Centered text
            Text(
                text = "Get your code from a VASA employee\nto activate your check-in barcode",
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                color = Color.White,
                fontSize = 12.sp,
                fontFamily = FontFamily(
                    Font(com.tordezo.account.R.font.montserrat_bold)
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Passing null exercises the placeholder branch, and the empty lambda ignores button clicks.
 */
@Preview
@Composable
fun CheckInActivationHeaderViewPreview() {
  // VsTheme supplies the app theme, so the MaterialTheme.shapes used by the button resolve as they
  // would in the app.
  VsTheme {
    CheckInActivationHeaderView(null, "Boo Boo", "(Last check-in 1 month ago)", "5458", {})
  }
}
