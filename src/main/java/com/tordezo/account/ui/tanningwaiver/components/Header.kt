/*
 * Draws the tanning waiver top bar in one row: a logo on the left, the uppercased title between
 * two flexible gaps, and a close icon on the right that finishes the given activity when tapped.
 */
package com.tordezo.account.ui.tanningwaiver.components

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordezo.account.R
import com.tordezo.core.R as CoreR

/**
 * The activity is nullable, so the header can still render where no activity is available. In that
 * case the close icon shows but does nothing.
 */
@Composable
fun Header(activity : Activity?) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The column holds only the logo, which gives the 36dp image an 8dp inset on every side.
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_vasa_logo),
                contentDescription = "Brightpeak Logo Button",
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp),
                contentScale = ContentScale.Fit
            )
        }
        // This spacer and the one after the title share the leftover width equally. That centres
        // the title between the 52dp logo block and the 40dp close icon, not on the screen itself.
        Spacer(modifier = Modifier.weight(1f))
        // The row aligns its children to the top, so the 18dp top padding is what lowers the
        // title.
        Text(
            text = stringResource(R.string.tanning_waiver).uppercase(),
            modifier = Modifier.padding(
                top = 18.dp
            ),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.montserrat_regular)),
            color = colorResource(id = R.color.vsMediumGray),
        )
        Spacer(modifier = Modifier.weight(1f))
        // With ContentScale.None, the icon is drawn at its own size inside the 40x52dp box. The
        // click target is still the whole box.
        Image(
            painter = painterResource(id = CoreR.drawable.ic_close),
            contentDescription = "Close Button",
            modifier = Modifier
                .width(40.dp)
                .height(52.dp)
                .clickable {
                    activity?.finish()
                },
            contentScale = ContentScale.None
        )
    }
}
