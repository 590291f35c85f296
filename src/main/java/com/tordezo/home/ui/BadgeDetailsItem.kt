package com.tordezo.home.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.tordezo.account.R
import com.tordezo.model.Badges
import com.tordezo.ui.ui.theme.vsBorderGray
import com.tordezo.ui.ui.theme.vsMediumGray
import com.tordezo.ui.ui.theme.vsRed

/**
 * One badge of the tracker row: its art, its title and the check-ins made towards it, e.g. 3 of
 * 10 fills the bar to 30 %. A badge with no check-in goal shows its title only.
 */
@Composable
fun BadgeDetailsItem(badges: Badges) {
    Column(
        modifier = Modifier
            .width(100.dp)
            .padding(horizontal = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImage(
            model = badges.image,
            contentDescription = badges.header,
            modifier = Modifier.size(64.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = badges.header.orEmpty(),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                color = vsMediumGray,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                fontFamily = FontFamily(Font(R.font.montserrat_medium))
            )
        )
        if (badges.maxCheckIn > 0) {
            Spacer(modifier = Modifier.height(4.dp))
            LinearProgressIndicator(
                progress = (badges.currentCheckIn.toFloat() / badges.maxCheckIn).coerceIn(0f, 1f),
                modifier = Modifier
                    .width(80.dp)
                    .height(4.dp),
                color = vsRed,
                trackColor = vsBorderGray
            )
            Text(
                text = "${badges.currentCheckIn}/${badges.maxCheckIn}",
                style = TextStyle(
                    color = vsMediumGray,
                    fontSize = 10.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular))
                )
            )
        }
    }
}
