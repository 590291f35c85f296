/*
 * Renders one billing line as a full-width row, with the description on the left and the amount at
 * the right end. The description takes whatever width the amount leaves over, and the amount is
 * shown in a heavier italic style. Both texts share the font file, size and line height, so they
 * differ only in color, weight and italics. The row adds 6 dp below itself so that stacked rows
 * are spaced apart.
 */
package com.tordezo.account.ui.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordezo.account.R
import com.tordezo.ui.ui.theme.vsGray
import com.tordezo.ui.ui.theme.vsMediumGray

// #Description : Single row item with a description and an amount
@Composable
fun DataRowView(
    description: String,
    amount: String,
) {
    // SpaceBetween adds nothing here because the weighted description fills the leftover width.
    // Top alignment keeps the amount level with the description's first line when the description
    // wraps.
    Row(
        modifier = Modifier
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 6.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    )
    {
        // Compose measures weighted children after unweighted ones, so a long description wraps
        // rather than pushing the amount out of the row.
        Text(
            text = description,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            style = TextStyle(
                color = vsGray,
                fontSize = 14.sp,
                fontWeight = FontWeight(300),
                fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                lineHeight = 19.sp,
            )
        )
        // The amount is unweighted, so it is measured at its natural width. The 8 dp start padding
        // separates it from the description and the 2 dp end padding keeps it off the edge.
        Text(
            text = amount,
            modifier = Modifier
                .padding(start = 8.dp, top = 0.dp, end = 2.dp, bottom = 0.dp),
            style = TextStyle(
                color = vsMediumGray,
                fontSize = 14.sp,
                fontWeight = FontWeight(600),
                fontStyle = FontStyle.Italic,
                fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                textAlign = TextAlign.Right,
                lineHeight = 19.sp,
            )
        )
    }
}
