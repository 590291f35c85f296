/*
 * Shows a padded "Badge Tracker" card: a heading, a horizontal row of badges, and a button that
 * opens the badge overview. BadgeProgressTrackerView builds the card and passes the list to
 * BadgeDetails, which draws one BadgeDetailsItem per entry. Button clicks go to the caller through
 * onBadgesClick. The preview feeds sample data inside VsTheme.
 */
package com.tordezo.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tordezo.account.R
import com.tordezo.model.Badges
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.VsWhite

/**
 * The caller owns both the badge list and the click handling, so the composable keeps no state and
 * redraws only from its arguments.
 */
@Composable
fun BadgeProgressTrackerView(badges: List<Badges>, onBadgesClick: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(18.dp)
    ) {
        Column {
            Text(
                text = "Badge Tracker",
                style = TextStyle(
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_medium))
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The badge row sits between the heading and the button, so the button stays under the
            // badges however many there are.
            BadgeDetails(badges)

            // The clip uses the theme's extraSmall shape, and the background paints VsWhite behind
            // the button with 4dp rounded corners.
            Button(
                onClick = {
                    onBadgesClick()
                },
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
                    .widthIn(max = 320.dp)
                    .height(36.dp)
                    .clip(MaterialTheme.shapes.extraSmall)
                    .background(VsWhite, RoundedCornerShape(4.dp)),

                colors = ButtonDefaults.elevatedButtonColors(
                        containerColor = VsWhite,
                    contentColor = VsRed,
                )
            ) {
                Text(text = "Badges overview")
            }
        }
    }
}

@Composable
fun BadgeDetails(badges: List<Badges>) {
    // SpaceBetween spreads the items across the full width when they all fit. When they don't fit,
    // the row scrolls sideways instead.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // No key is given, so items are tracked by position and duplicate badges are allowed. Each
        // Badges value goes unchanged to BadgeDetailsItem.
        items(badges) {
           BadgeDetailsItem(badges = it)
        }
    }
}

@androidx.compose.ui.tooling.preview.Preview
@Composable
private fun BadgeProgressTrackerPreview() {
    // Three identical entries fill the row, so the spacing between several items can be seen in
    // the preview.
    val badges = listOf(
        Badges(
            badgeId = 1.0,
            header = "1st Time Check-In",
            shortDescription = "First Time at the Club!",
            image = "https://images.example/badges/checkin-400x400.png",
        ),
        Badges(
            badgeId = 1.0,
            header = "1st Time Check-In",
            shortDescription = "First Time at the Club!",
            image = "https://images.example/badges/checkin-400x400.png",
        ),
    Badges(
        badgeId = 1.0,
        header = "1st Time Check-In",
        shortDescription = "First Time at the Club!",
        image = "https://images.example/badges/checkin-400x400.png",
    ),
    )
    // VsTheme supplies MaterialTheme values, such as the button's shape. The empty lambda means
    // tapping the button in the preview does nothing.
    VsTheme(){
    BadgeProgressTrackerView(badges, {})
    }
}
