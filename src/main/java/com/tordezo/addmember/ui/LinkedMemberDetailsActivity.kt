/*
 * Shows a member-details screen built with Jetpack Compose. The activity paints the system bars
 * and a full-screen surface white, then passes fixed strings to LinkedMemberDetailsView. That
 * composable stacks a header row, text lines and two full-width buttons in one column, and a
 * weighted spacer pushes the buttons to the bottom. header places a logo, a title and a close icon
 * in one row. A preview composable renders the same view with sample strings at a fixed phone
 * size.
 */
package com.tordezo.addmember.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tordezo.ui.ui.theme.vsWhite
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tordezo.addmember.R
import com.tordezo.ui.ui.theme.vsRed

class LinkedMemberDetailsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // rememberSystemUiController is a composable, so it must be called inside setContent,
            // and these colors are applied again on each recomposition.
            val systemUiController = rememberSystemUiController()
            systemUiController.setSystemBarsColor(vsWhite)
            // The second argument asks for dark navigation-bar icons so they stay visible against
            // the white bar.
            systemUiController.setNavigationBarColor(vsWhite,true)
            Surface(modifier = Modifier
                .fillMaxSize(),
                color = vsWhite
            ) {
                // No intent extras are read, so the screen shows these literal strings. The last
                // argument is positional and binds to memberType, the sixth parameter.
                LinkedMemberDetailsView(
                    name = "name",
                    dob = "dob",
                    gender = "gender",
                    phone = "phone",
                    email = "email",
                    "STUDIO MEMBERSHIP"
                )
            }
        }

    }

}

/**
 * Renders its arguments as given, with no formatting or validation. An empty gender, for example,
 * produces the line "Gender: " with nothing after the label.
 */
@Composable
fun LinkedMemberDetailsView(
    name: String,
    dob: String,
    gender: String,
    phone: String,
    email: String,
    memberType: String
) {
    Row(
        modifier = Modifier
            .fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            header()
            // Every text line uses the same 16dp top and start padding, so consecutive lines sit
            // 16dp apart plus the text height.
            Text(
                text = "MEMBER DETAILS",
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp)
            )
            // name and email are shown without a label, while dob, gender and phone get a prefix.
            Text(
                text = name,
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp)
            )
            Text(
                text = "Date of Birth: $dob",
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp)
            )
            Text(
                text = "Gender: $gender",
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp)
            )
            Text(
                text = "Contact Info",
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp)
            )
            Text(
                text = "Phone Number: $phone",
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp)
            )
            Text(
                text = email,
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp)
            )
            Text(
                text = "Membership Type",
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp)
            )
            Text(
                text = memberType,
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp)
            )
            // weight(1f) takes all height the texts leave unused, which pushes both buttons to the
            // bottom edge. This works only because fillMaxSize gives the Column a bounded height.
            Spacer(modifier = Modifier.weight(1f))

            // LOG ACCESS sits above UNLINK, and both span the full width.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = vsRed),
                onClick = { },
                content = {
                    Text("LOG ACCESS")
                }
            )
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = { },
                content = {
                    Text("UNLINK")
                }
            )
        }
    }
}

/**
 * Two spacers of equal weight split the leftover width evenly around the title. The logo column is
 * 36dp plus 8dp padding on each side, 52dp in total, while the close icon is 40dp, so the title
 * sits 6dp to the right of the row's center.
 */
@Composable
fun header(){
    Row(
        modifier = Modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){
            // This drawable comes from this module's R, while the close icon is taken from
            // com.tordezo.core.R.
            Image(painter = painterResource(id = R.drawable.ic_vasa_logo),
                contentDescription = "Vasa Logo Button",
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp),

                contentScale = ContentScale.Fit)
        }

        Spacer(modifier = Modifier.weight(1f))

        // The row's children are top-aligned, not centered, so this 18dp top padding alone sets
        // the title's height in the bar.
        Text(
            text = "MANAGE MEMBERS",
            modifier = Modifier
                .padding(top = 18.dp, start = 0.dp)
        )

        Spacer(modifier = Modifier.weight(1f))

        // ContentScale.None draws the icon at its own size, centered in the 40x52dp box, so the
        // tap area can be larger than the drawn icon.
        Image(painter = painterResource(id = com.tordezo.core.R.drawable.ic_close),
            contentDescription = "Close Button",
            modifier = Modifier
                .width(40.dp)
                .height(52.dp)
                .clickable {
                    // The tap's only effect is a println to standard output.
                    println("\uD83D\uDEA9LinkedMemberDetailsFragment dismiss ")
                },
            contentScale = ContentScale.None)
    }
}

/**
 * Renders at 392x850dp with sample strings, so the weighted spacer and the bottom buttons can be
 * checked at a phone size.
 */
@Preview(showBackground = true, widthDp = 392, heightDp = 850)
@Composable
fun LinkedMemberDetailsViewPreview() {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LinkedMemberDetailsView(
            name = "name",
            dob = "dob",
            gender = "gender",
            phone = "phone",
            email = "email",
            memberType = "memberType"
        )
    }
}
