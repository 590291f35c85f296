/*
 * Presents the membership add-on policy text and lets the user either continue into adding a
 * member or close the screen. The activity hosts PolicyAgreement, which stacks
 * PolicyAgreementHeader, a scrollable column of fixed policy paragraphs, and a CONTINUE button
 * held below the scroll area. All behaviour comes in through three callbacks: the activity
 * supplies a no-op for the logo, finish for close, and for continue a launch of AddMemberActivity
 * followed by finish. The only state is the scroll position remembered inside the composable.
 */
package com.tordezo.addmember.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tordezo.ui.ui.theme.vsWhite
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tordezo.addmember.R
import com.tordezo.core.R as CoreR
import com.tordezo.ui.ui.theme.addButtonNavText
import com.tordezo.ui.ui.theme.ModalTypography as modalTypography
import com.tordezo.ui.ui.theme.vsAddOnSmall
import com.tordezo.ui.ui.theme.vsAddOnTitle
import com.tordezo.ui.ui.theme.vsHeaderTitleText
import com.tordezo.ui.ui.theme.vsPrimaryText
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsSecondaryText

/**
 * Takes no intent extras; it only sets white system bars and shows the policy screen.
 */
@AndroidEntryPoint
class PolicyAgreementActivity : Hilt_PolicyAgreementActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window status bar is set before setContent, so it is white from the first frame,
        // before the Compose system UI controller runs.
        window.statusBarColor = vsWhite.toArgb()
        setContent {
            val systemUiController = rememberSystemUiController()
            systemUiController.setSystemBarsColor(color = vsWhite)
            // Dark navigation icons keep them visible against the white bar.
            systemUiController.setNavigationBarColor(color = vsWhite, darkIcons = true)
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = vsWhite
            ) {
                // Close only finishes, starting nothing. Continue starts AddMemberActivity with no
                // extras and then finishes, so pressing back from the add-member screen skips this
                // policy page.
                PolicyAgreement(
                    { },
                    { finish() },
                    {
                        // Neither the setContent content lambda nor this callback has a receiver
                        // of its own, so this refers to the activity and works as the Intent
                        // context.
                        startActivity(Intent(this, AddMemberActivity::class.java))
                        finish()
                    }
                )
            }
        }
    }
}

/*____________________________ POLICY AGREEMENT HEADER ___________________________________________________________________
The POLICY AGREEMENT header displays:
    - A clickable Vasa logo
    - The ADD MEMBER title
    - A clickable Close icon
The component needs:
    - Two callback functions
    - One handles clicking on the logo
    - Another handles clicking on the close icon
______________________________________________________________________________________________________________________*/
@Composable
fun PolicyAgreementHeader(logoCallback: () -> Unit,
                          closeCallback: () -> Unit) {
    // These calls set the bar colors again each time the header composes, so any screen using this
    // header gets white bars with dark navigation icons, even if its activity sets nothing.
    val systemUiController = rememberSystemUiController()
    systemUiController.setSystemBarsColor(
        color = vsWhite
    )
    systemUiController.setNavigationBarColor(
        color = vsWhite,
        darkIcons = true
    )


    // The two weighted Spacers split the free width equally, so the title is centred in the space
    // between the logo column and the close icon. The logo column is 36dp plus 8dp padding on each
    // side, which makes 52dp, against the 40dp close icon, so the title sits (52 - 40) / 2 = 6dp
    // right of the true screen centre.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_vasa_logo),
                contentDescription = "Vasa Logo Button",
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp)
                    .clickable(onClick = { logoCallback() }),
                contentScale = ContentScale.Fit
            )
        }

        Spacer(Modifier.weight(1f))

        Text(
            text = "ADD MEMBER",
            modifier = Modifier.padding(start = 0.dp, top = 18.dp, end = 0.dp, bottom = 0.dp),
            color = vsHeaderTitleText,
            style = modalTypography.titleSmall
        )

        Spacer(Modifier.weight(1f))

        // ContentScale.None draws the close drawable at its intrinsic size, so the 40x52dp box
        // only widens the tap target around it.
        Image(
            painter = painterResource(id = CoreR.drawable.ic_close),
            contentDescription = "Close Button",
            modifier = Modifier
                .width(40.dp)
                .height(52.dp)
                .clickable(onClick = { closeCallback() }),
            contentScale = ContentScale.None
        )
    }
} //eof

/*____________________________ POLICY AGREEMENT __________________________________________________________________________
The POLICIES AND AGREEMENTS content displays:
    - The POLICY AGREEMENT header
    - The POLICIES AND AGREEMENTS title written in vsSecondaryText
    - A series of scrollable text elements displaying POLICY AND AGREEMENT content regarding the addon process
    - A red CONTINUE button placed near the bottom of the screen
The component needs:
    - three call back functions
    - one handling clicking on the logo in the header
    - a second handling clicking on the close icon in the header
    - a third handling clicking on the Continue button
______________________________________________________________________________________________________________________*/
@Composable
fun PolicyAgreement(
    logoCallback: () -> Unit,
    closeCallback: () -> Unit,
    continueCallback: () -> Unit) {
    // Three regions stack in a full-height Column: the header, the weighted scroll area, then the
    // button.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PolicyAgreementHeader(
            logoCallback = { logoCallback() },
            closeCallback = { closeCallback() }
        )

        // weight(1f) gives the scroll area exactly the height left after the header and the
        // button, so the button stays on screen while the text scrolls. Because verticalScroll
        // comes before padding, the 16dp side insets are applied inside the scrolling content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Fixed-height Boxes act as vertical spacers: 24dp between sections, 36dp after the
            // introduction and 8dp under each section heading.
            Box(modifier = Modifier.height(24.dp))

            Text(
                text = "MEMBERSHIP ADD-ON POLICY AND AGREEMENT",
                color = vsSecondaryText, style = modalTypography.titleMedium
            )

            Box(modifier = Modifier.height(24.dp))

            Text(
                text = "Fitness and STUDIO Members (Host Members) are eligible to link a new STUDIO or Fitness Member account (Linked Member) and receive a monthly discount (Host Discount) off their monthly membership dues in accordance with the following terms and conditions:",
                color = vsPrimaryText,
                style = vsAddOnSmall
            )

            Box(modifier = Modifier.height(36.dp))

            Text(
                text = "Eligibility:",
                color = vsPrimaryText,
                style = vsAddOnTitle
            )

            Box(modifier = Modifier.height(8.dp))

            Text(
                text = "Host privileges apply to Fitness and STUDIO membership accounts only. Basic membership accounts are not eligible for Host privileges. Host Discounts will apply for linking new Fitness or STUDIO membership accounts only. Existing Fitness or STUDIO membership accounts are not eligible to be linked to a Host Member’s account, however an existing Fitness or STUDIO membership account may be cancelled (standard cancellation fees will apply), allowing for a new Fitness or STUDIO membership account to be linked to the Host Member’s account.",
                color = vsPrimaryText,
                style = vsAddOnSmall
            )

            Box(modifier = Modifier.height(24.dp))

            Text(
                text = "Host Discounts:",
                color = vsPrimaryText,
                style = vsAddOnTitle
            )

            Box(modifier = Modifier.height(8.dp))

            // Kotlin reads $ as a template only when an identifier or a brace follows it, so
            // "$5.00" and "$3.00" are shown literally.
            Text(
                text = "Host Member will receive a $5.00 Host Discount off their monthly membership dues for the first STUDIO linked membership or a $3.00 Host Discount for the first new Fitness linked membership. Host Members who link a Basic membership are not eligible for a Host Discount. Host Members may add multiple linked membership accounts but will only receive a single Host Discount correlating to the highest-level Linked Member. Host Member’s monthly discount will continue as long as the Linked Member’s account is linked to Host Member’s account.",
                color = vsPrimaryText,
                style = vsAddOnSmall
            )

            Box(modifier = Modifier.height(24.dp))

            // The heading is split across two Text calls, so it always breaks after "Financial",
            // with no gap between the two lines.
            Text(
                text = "Host Member Financial",
                color = vsPrimaryText,
                style = vsAddOnTitle
            )

            Text(
                text = "Responsibilities:",
                color = vsPrimaryText,
                style = vsAddOnTitle
            )

            Box(modifier = Modifier.height(8.dp))

            Text(
                text = "HOST MEMBER WILL BE RESPONSIBLE FOR PAYING ALL FEES AND CHARGES RELATED TO THE LINKED MEMBER’S ACCOUNT, INCLUDING WITHOUT LIMITATION MONTHLY MEMBERSHIP CHARGES, ANNUAL RATE GUARANTEE FEES, ADDITIONAL CHARGES FOR KIDCARE AND PERSONAL TRAINING, ANY RETAIL PURCHASE CHARGES BY THE LINKED MEMBER, AND ANY CANCELLATION OR OTHER ACCOUNT FEES.",
                color = vsPrimaryText,
                style = vsAddOnSmall
            )

            Box(modifier = Modifier.height(24.dp))

            Text(
                text = "Cancellation:",
                color = vsPrimaryText,
                style = vsAddOnTitle
            )

            Box(modifier = Modifier.height(8.dp))

            Text(
                text = "Un-Linking of Accounts: Either Host Member or Linked Member may cancel their membership at any time, subject to standard 30-day notice and cancellation fee, if applicable. If Host Member cancels their membership, Linked Member will be notified through email and on the app and will have 30 days to decide whether to maintain their membership account, in which case the Linked Member will need to add billing information and sign billing addendum to their current account. If Linked Member elects to terminate their own membership account, Linked Member will be subject to standard cancellation fees, if applicable.",
                color = vsPrimaryText,
                style = vsAddOnSmall
            )

            Box(modifier = Modifier.height(24.dp))

            Text(
                text = "Either Host Member or Linked Member may elect to unlink their account at any time. If Host Member elects to unlink the Linked Member’s account, the Linked Member will be notified via email and on the app and will have 30 days to add billing information and sign billing addendum to maintain their membership account. If Linked Member elects to unlink their account from the Host Member’s account, Linked Member will have 30 days to add billing information and sign billing addendum, and Host Member will be notified immediately upon unlinking of the of Linked Member and will be notified that their Host Discount will be removed after the 30-day period.",
                color = vsPrimaryText,
                style = vsAddOnSmall
            )

            // The 80dp tail lets the last paragraph scroll fully clear of the bottom edge of the
            // scroll area.
            Box(modifier = Modifier.height(80.dp))
        }//eocolumn

        // The 4dp rounded vsRed background is drawn under the button, inside the 15dp side padding
        // and 10dp bottom padding. The button's own container color is also vsRed.
        Button(
            onClick = { continueCallback() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 10.dp)
                .background(
                    color = vsRed,
                    shape = RoundedCornerShape(4.dp)
                )
                .height(48.dp),
            colors = ButtonDefaults.elevatedButtonColors(
                containerColor = vsRed,
                contentColor = vsWhite
            )
        ) {
            Text(text = "CONTINUE", style = addButtonNavText)
        }//eo confirmation button
    }//eocolumn
} //eof

/**
 * The preview pins a 411x891dp device.
 */
@Preview(showBackground = true, device = "spec:width=411dp,height=891dp")
@Composable
fun AddOnPolicyPreview() {
    // The callbacks are empty, so taps do nothing in the preview; it shows only the layout and the
    // text.
    PolicyAgreement({}, {}, {})
}
