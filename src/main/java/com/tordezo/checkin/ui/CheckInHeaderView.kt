/*
 * Draws the check-in header for a member: a round profile photo or a placeholder, the member name
 * and last check-in text, then one of three middle sections, and finally the member id between two
 * thin grey lines. The caller passes in every value and flag, so CheckInHeaderView keeps no state
 * of its own and only redraws what it is given. The middle section is chosen in this order: a
 * barcode with its text, then a card asking for a profile picture with a button, then a "selfie
 * processing" card from loadingBar. Only RoundedCornerProgressBar holds state: a remembered
 * progress value that a coroutine keeps looping while the bar is on screen.
 */
package com.tordezo.checkin.ui

import android.graphics.Bitmap
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordezo.checkin.R
import com.tordezo.ui.ui.theme.VsBarcodeBGColor
import com.tordezo.ui.ui.theme.VsBg
import com.tordezo.ui.ui.theme.VsGray
import com.tordezo.ui.ui.theme.VsPrimaryText
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsSecondaryText
import com.tordezo.ui.ui.theme.VsTextText
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.VsWhite
import kotlinx.coroutines.delay

/**
 * showBarCode wins over profilePictureRequired, which is read only when showBarCode is false. For
 * example, showBarCode=false with profilePictureRequired=true shows the picture-required card,
 * while false with false shows the processing card. The header adds no gestures of its own; the
 * only input is the button, which goes out through buttonClickCallback.
 */
@Composable
fun CheckInHeaderView(
    profileImage: Bitmap?,
    memberName: String,
    lastCheckIn: String,
    barCodeImage: Bitmap?,
    barCodeText: String,
    buttonClickCallback: () -> Unit,
    showBarCode: Boolean,
    memberId: String,
    profilePictureRequired: Boolean
) {

    // Children use align(CenterHorizontally) one by one, because this Column has no
    // horizontalAlignment of its own.
    Column(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth()

    ) {


        //image
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .height(128.dp)
                .clip(CircleShape)
                .width(128.dp)
                .background(VsWhite),

            ) {


            // A null bitmap falls back to the bundled placeholder drawable. Both images use Crop
            // inside the 128dp circular box, so a non-square photo is scaled to cover the circle
            // and its overflow is cut off rather than letterboxed.
            if (profileImage != null) {
                Image(
                    bitmap = profileImage.asImageBitmap(),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else
                Image(
                    painter = painterResource(R.drawable.user_image_placeholder_checkin),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
        }


        //title
        val title = TextStyle(
            color = VsPrimaryText,
            fontSize = 24.sp,
            fontFamily = FontFamily(
                Font(R.font.montserrat_medium)
            )
        )


        // The 8dp padding on every side also sets the gap between the photo and the name, and
        // between the name and the check-in line.
        Text(
            text = memberName,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(8.dp),
            style = title
        )

        //Last Check in
        val subTitle = TextStyle(
            color = VsSecondaryText,
            fontSize = 14.sp,
            fontFamily = FontFamily(
                Font(R.font.montserrat_regular)
            )
        )

        // lastCheckIn is shown exactly as passed; any wording or date formatting must be done by
        // the caller.
        Text(
            text = lastCheckIn,
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            style = subTitle
        )


        // The white box has a fixed height of 100dp. The barcode image inside it is 70dp tall and
        // sits at the box's default top-start position, so about 30dp of white stays below it.
        if (showBarCode) {
            //barcode
            Box(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(VsWhite),

                ) {
                // When barCodeImage is null the 100dp white box still takes up its space and
                // barCodeText is still drawn below it. The layout does not jump while the barcode
                // bitmap is not ready yet.
                if (barCodeImage != null) {
                    Image(
                        bitmap = barCodeImage.asImageBitmap(),
                        contentDescription = "",
                        modifier = Modifier
                            .height(70.dp)
                            .fillMaxWidth(),
                        contentScale = ContentScale.Crop

                    )
                }
            }

            //number
            val scanNumber = TextStyle(
                color = VsPrimaryText,
                fontSize = 14.sp,
                fontFamily = FontFamily(
                    Font(R.font.montserrat_medium)
                )
            )

            // Drawn whenever showBarCode is true, even if barCodeText is empty, in which case only
            // its 12dp top padding is added.
            Text(
                text = barCodeText,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 12.dp),
                style = scanNumber
            )
        } else {
            // This card and the one in loadingBar share the same shadow, corner, background and
            // padding steps. A visual change to one likely needs the same change in the other to
            // keep them matching.
            if (profilePictureRequired) {
                //profileProcessingView
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .align(
                            Alignment
                                .CenterHorizontally
                        )
                ) {
                    // The modifiers are applied in order. The shadow is drawn first, then content
                    // is clipped to 5dp corners and filled. Padding comes last, so the 18dp falls
                    // inside the coloured background and does not become an outer margin.
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .shadow(
                                elevation = 4.dp,
                                ambientColor = Color(0x1F000000),
                                spotColor = Color(0x1F000000)
                            )
                            .fillMaxWidth()
                            .clip(
                                RoundedCornerShape(5.dp)
                            )
                            .background(VsBarcodeBGColor)
                            .padding(18.dp),
                    ) {
                        // Same bold 20sp style as the heading in loadingBar.
                        val profileScanningRequired = TextStyle(
                            color = VsTextText,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(
                                Font(R.font.montserrat_bold)
                            )
                        )

                        Text(
                            "PROFILE PICTURE REQUIRED",
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .align(Alignment.CenterHorizontally),
                            style = profileScanningRequired
                        )
                        // The click lambda only calls buttonClickCallback; any scanning flow is
                        // started by the caller. In elevatedButtonColors the first argument is the
                        // container colour and the second the content colour, so the label is
                        // white on red.
                        Button(
                            onClick = { buttonClickCallback() },

                            modifier = Modifier
                                .padding(top = 12.dp, bottom = 12.dp)
                                .fillMaxWidth()
                                .widthIn(max = 320.dp)
                                .height(48.dp)
                                .clip(MaterialTheme.shapes.extraSmall)
                                .background(
                                    color = VsRed,
                                    shape = RoundedCornerShape(4.dp),
                                ),
                            colors = ButtonDefaults.elevatedButtonColors(
                                VsRed,
                                VsWhite
                            )
                        ) {
                            // The label takes its colour from the button's content colour, since
                            // no style is given here.
                            Text(
                                text = "Start Scanning",
                                modifier = Modifier
                                    .fillMaxWidth(),
                            )
                        }
                    }
                }
            } else {
                // Reached only when both showBarCode and profilePictureRequired are false.
                loadingBar()
            }
        }

        //horizontal line
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .height(1.dp)
                .background(VsGray)
        )
        //vasa id

        val vasaId = TextStyle(
            color = VsSecondaryText,
            fontSize = 16.sp,
            fontFamily = FontFamily(
                Font(R.font.montserrat_regular)
            ),
            textAlign = TextAlign.Center
        )

        // The member id sits in a full-width box with VsBg behind both the box and the text. With
        // textAlign Center on a full-width Text, the id is centred whatever its length.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .align(Alignment.CenterHorizontally)
                .background(VsBg)
        ) {
            Text(

                text = memberId,
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .background(VsBg),
                style = vasaId
            )
        }

        //horizontal line
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(VsGray)
        )

    }
}



/**
 * An endless progress bar that does not track real progress. It fills from left to right in about
 * a second, snaps back to empty, and repeats. Each instance keeps its own progress in remembered
 * state.
 */
@Composable
fun RoundedCornerProgressBar(
    modifier: Modifier = Modifier,
    progressColor: Color = VsRed,
    backgroundColor: Color = VsWhite,
    cornerRadius: Dp = 2.dp
) {
    // The target fraction of the width, from 0 to about 1. It starts empty each time the bar
    // enters composition.
    var progress by remember { mutableFloatStateOf(0f) }
    // The 10ms tween matches the 10ms step delay below. Each 0.01 step is eased over one step
    // interval instead of jumping, and the reset to 0 becomes a quick 10ms shrink.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(10), label = ""
    )

    // Increase progress every 10ms, restart when full
    LaunchedEffect(Unit) {
        // The loop is keyed on Unit, so it starts once per composition entry. It is cancelled at
        // the delay suspension point when the bar leaves composition. Going from 0 to 1 in 0.01
        // steps takes about 100 steps of 10ms, so one sweep lasts roughly one second.
        while (true) {
            if (progress < 1f) {
                progress += 0.01f
                delay(10)
            } else {
                // The reset branch does not wait. The next pass through the loop at once moves
                // progress to about 0.01 again.
                progress = 0f
            }
        }
    }

    // Size modifiers from the caller come first and take priority over the later ones. From
    // loadingBar, width 150dp is not widened by fillMaxWidth, and height 6dp overrides the 16dp
    // here, so the bar draws at 150 by 6 dp. The 16dp height applies only when the caller sets no
    // height.
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(16.dp)
    ) {
        // The DrawScope size is in pixels, so the corner radius below is also turned from dp to px
        // before drawing.
        val canvasWidth = size.width
        val canvasHeight = size.height

        // Background Bar
        drawRoundRect(
            color = backgroundColor,
            size = Size(canvasWidth, canvasHeight),
            cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx())
        )

        // Progress Bar
        drawRoundRect(
            color = progressColor,
            size = Size(canvasWidth * animatedProgress, canvasHeight),
            cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx())
        )
    }
}

/**
 * Shows the "SELFIE PROCESSING" card with the looping bar. It takes no inputs and gives no
 * callback, so it stays until the caller changes the flags passed to CheckInHeaderView. Its top
 * padding adds to the 16dp of the inner Box.
 */
@Composable
fun loadingBar(){
    Column(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth()

    ) {

        //progress bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .align(
                    Alignment
                        .CenterHorizontally
                )
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .shadow(
                        elevation = 4.dp,
                        ambientColor = Color(0x1F000000),
                        spotColor = Color(0x1F000000)
                    )
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(5.dp)
                    )
                    .background(VsBarcodeBGColor)
                    .padding(18.dp),
            ) {
                // Same heading style as the picture-required card.
                val profileScanningRequired = TextStyle(
                    color = VsTextText,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(
                        Font(R.font.montserrat_bold)
                    )
                )

                // Unlike that card's heading, this one also has 16dp bottom padding, which keeps
                // space above the progress bar.
                Text(
                    "SELFIE PROCESSING",
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    style = profileScanningRequired
                )
                // Centred in the card at 150 by 6 dp. With the default 2dp corner radius, the
                // 6dp-tall bar has visibly rounded ends.
                RoundedCornerProgressBar(
                    modifier = Modifier
                        .width(150.dp)
                        .height(6.dp)
                        .align(Alignment.CenterHorizontally)
                )
            }
        }

    }
}

/**
 * The cast checks at runtime that CheckInHeaderViewSingletons.preview is a no-argument function.
 * The preview then renders whatever that value draws inside VsTheme.
 */
@Preview(showBackground = true)
@Composable
fun GreetingPreview() {
    VsTheme(content = CheckInHeaderViewSingletons.preview as @Composable () -> Unit)
}
