/*
 * Shows one linked member's details and lets the user close the screen, edit the member or remove
 * the member, each time handing control back to another activity. onCreate reads four intent
 * extras and decodes them with Gson. It formats the birth date and phone, then passes plain
 * strings and callbacks into LinkedMemberDetailsView. That view stacks the header, person,
 * contact, membership and action composables from top to bottom. The decoded list, the position
 * and the plan type are kept in fields so that removal and back navigation can serialize them
 * again into the next intent, and every path shown here starts an activity before calling finish.
 */
package com.tordezo.addmember.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordezo.AbstractVasaActivity
import com.tordezo.addmember.R
import com.tordezo.addmember.ui.components.PlanTypeViewModel
import com.tordezo.extensions.phoneFormat
import com.tordezo.pac.models.members.MemberDetails
import com.tordezo.ui.ui.theme.vsWhite
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tordezo.ui.ui.theme.ModalTypography as modalTypography
import com.tordezo.ui.ui.theme.vsBody
import com.tordezo.ui.ui.theme.vsRed

/**
 * The fields start empty or null and are filled only when all four expected extras are present;
 * the callbacks built in onCreate read them later.
 */
class LinkedMembersCheckoutDetailsActivity : AbstractVasaActivity() {
    val EXTRA_CLEAR_BACKSTACK = "clear_backstack"

    private var planTypeViewModel: PlanTypeViewModel? = null
    /**
     * Index into memberDetailsList of the member on screen; removal needs it to lie in 0 until
     * memberDetailsList.size, otherwise removeAt throws IndexOutOfBoundsException.
     */
    var position = 0
    private var memberDetailsList: ArrayList<MemberDetails> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = vsWhite.toArgb()
        window.navigationBarColor = Color.Black.toArgb()
        // All four extras must be present together. If any is missing, the else branch shows an
        // empty surface and the fields keep their defaults, so a later back press sends the list
        // as "[]" and the plan type as the JSON text "null".
        if (intent.hasExtra("memberDetailsList") && intent.hasExtra("position") && intent.hasExtra(
                "memberDetails"
            ) && intent.hasExtra("selectedPlanType")
        ) {
            val memberDetails: MemberDetails =
                Gson().fromJson(intent.getStringExtra("memberDetails"), MemberDetails::class.java)
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MemberDetails objects rather than untyped maps; the result replaces the empty
            // default list.
            val listType = object : TypeToken<List<MemberDetails?>?>() {}.type
            memberDetailsList =
                Gson().fromJson(intent.getStringExtra("memberDetailsList"), listType)
            position = intent.getIntExtra("position", 0)
            planTypeViewModel = Gson().fromJson(
                intent.getStringExtra("selectedPlanType"),
                PlanTypeViewModel::class.java
            )
            val inputDateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            // With this two-digit-year pattern, a birth date of 1 July 1959 renders as 07/01/59.
            val outputDateFormat = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
            // The let leaves dob null when the member has no birth date, so format is never called
            // with null.
            val dob = memberDetails.dob?.let { outputDateFormat.format(it) }
            // phoneFormat runs only when a phone number is present.
            val number = memberDetails.phoneNumber?.phoneFormat()
            setContent {
                val systemUiController = rememberSystemUiController()
                // These calls run during composition, after the window colors set at the top of
                // onCreate, so white replaces the black navigation bar color; dark icons keep the
                // bar readable on white.
                systemUiController.setSystemBarsColor(color = vsWhite)
                systemUiController.setNavigationBarColor(
                    color = vsWhite,
                    darkIcons = true
                )
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = vsWhite
                ) {
                    // After the named logoCallback, the callbacks are passed by position in the
                    // order close, edit, remove, followed by the six display strings, which
                    // matches the parameter order of LinkedMemberDetailsView.
                    LinkedMemberDetailsView(
                        logoCallback = {
                        },
                        { closeActivity() },
                        { editMemberDetailActivityCallback() },
                        {
                            // The first function handed to showDeleteDialog performs the removal,
                            // the empty lambda is the second callback, and two string resources
                            // are passed as the dialog text.
                            showDeleteDialog(
                                fun() {
                                    // Removes the displayed member and then serializes the shorter
                                    // list, so LinkedMemberActivity gets the list without this
                                    // entry; with three members and position 1, the next screen
                                    // receives two.
                                    memberDetailsList.removeAt(position)
                                    val fullList = Gson().toJson(memberDetailsList)
                                    Log.d(
                                        "linkedcheckout",
                                        "onCreate: $fullList\n${memberDetailsList.size}"
                                    )
                                    // The plan type is passed on unchanged and fromActivity is
                                    // "AddMember". These are the same extras onBackPressed sends,
                                    // so removal and back navigation rebuild the list screen the
                                    // same way.
                                    startActivity(
                                        Intent(
                                            this@LinkedMembersCheckoutDetailsActivity,
                                            LinkedMemberActivity::class.java
                                        )
                                            .putExtra(
                                                "memberDetailsList",
                                                Gson().toJson(memberDetailsList)
                                            ).putExtra(
                                                "selectedPlanType",
                                                Gson().toJson(planTypeViewModel)
                                            ).putExtra("fromActivity", "AddMember")

                                    )
                                    // Finishing after startActivity drops this screen, so pressing
                                    // back from the list does not return to the member that was
                                    // just removed.
                                    finish()
                                },
                                { },
                                getString(R.string.delete_link),
                                getString(R.string.this_action)
                            )
                        },
                        " ${memberDetails.firstName?.replaceFirstChar { it.titlecase() }}  ${memberDetails.lastName?.replaceFirstChar { it.titlecase() }}",
                        " $dob",
                        memberDetails.gender.toString(),
                        number.toString(),
                        memberDetails.emailAddress.toString(),
                        " ${memberDetails.contractType} MEMBERSHIP"
                    )
                }
            }
        } else {
            setContent {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {

                }
            }
        }
    }

    /**
     * This override does not call super. It starts LinkedMemberActivity with the list and plan
     * type taken from the fields and then finishes, so both system back and the close icon lead to
     * a newly started list screen.
     */
    override fun onBackPressed() {
        val mIntent = Intent(
            this@LinkedMembersCheckoutDetailsActivity,
            LinkedMemberActivity::class.java
        ).putExtra("memberDetailsList", Gson().toJson(memberDetailsList))
            .putExtra("selectedPlanType", Gson().toJson(planTypeViewModel))
            .putExtra("fromActivity", "AddMember")
        startActivity(mIntent)
        finish()
    }

    /**
     * The close icon reuses the back path, so both exits send the same extras.
     */
    private fun closeActivity() {
        onBackPressed()
    }

    /**
     * Forwards the member and list JSON exactly as received in the intent, not the decoded fields,
     * together with the int position and from = "edit". AddMemberActivity therefore gets the
     * original data, and this screen finishes afterwards.
     */
    private fun editMemberDetailActivityCallback() {
        startActivity(
            Intent(this, AddMemberActivity::class.java)
                .putExtra("memberDetailsList", intent.getStringExtra("memberDetailsList"))
                .putExtra("from", "edit")
                .putExtra("memberDetails", intent.getStringExtra("memberDetails"))
                .putExtra("position", intent.getIntExtra("position", 0))
        )
        finish()
    }

}

/**
 * A stateless layout driven only by its strings and callbacks: the header and a title, then the
 * person, contact and membership blocks, then the two action buttons.
 */
@Composable
fun LinkedMemberDetailsView(
    logoCallback:()->Unit,
    closeCallback:()->Unit,
    editCallback:()->Unit,
    removeCallback:()->Unit,
    name:String,
    dob:String,
    gender:String,
    phone:String,
    email:String,
    memberType:String
) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            header(logoCallback,closeCallback)
            Text(
                text = "MEMBER DETAILS",
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 30.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
                style = modalTypography.titleMedium
            )
            person(name,dob,gender)

            contact(phone,email)
            membership(memberType)

            // The Spacer is a direct child of the Column, so weight(1f) makes it fill all leftover
            // height, which pushes the action buttons to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            action(editCallback,removeCallback)

        }
    }
}

/**
 * Emits two full-width 48dp buttons into the caller's Column: a red filled EDIT DETAILS button and
 * a white REMOVE MEMBER button outlined in red. Each click only invokes its callback.
 */
@Composable
private fun action(
    editCallback: () -> Unit,
    removeCallback: () -> Unit
) {
    // Padding comes before background and border in the modifier chain, so the 15dp side insets
    // stay unpainted and the red fill and border are drawn inside them.
    Button(
        onClick = { editCallback() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 15.dp,
                top = 0.dp,
                end = 15.dp,
                bottom = 0.dp
            )
            .background(vsRed)
            .border(BorderStroke(1.dp, vsRed))
            .height(48.dp),
        colors = ButtonDefaults.elevatedButtonColors(
            containerColor = vsRed,
            contentColor = vsWhite
        )
    ) {
        Text(
            text = "EDIT DETAILS",
            modifier = Modifier.padding(8.dp),
            style = modalTypography.labelLarge
        )
    }
    // The 8dp top padding separates this button from the edit button, and the 16dp bottom padding
    // keeps it off the screen edge.
    Button(
        onClick = { removeCallback() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 15.dp,
                top = 8.dp,
                end = 15.dp,
                bottom = 16.dp
            )
            .background(vsWhite)
            .border(BorderStroke(1.dp, vsRed))
            .height(48.dp),
        colors = ButtonDefaults.elevatedButtonColors(
            containerColor = vsWhite,
            contentColor = vsRed
        )
    ) {
        Text(
            text = "REMOVE MEMBER",
            modifier = Modifier.padding(8.dp),
            style = modalTypography.labelLarge
        )
    }
}

@Composable
private fun membership(memberType: String) {
    Text(
        text = "Membership Type",
        modifier = Modifier.padding(
            start = 16.dp,
            top = 30.dp,
            end = 0.dp,
            bottom = 0.dp
        ),
        fontWeight = FontWeight.Bold,
        style = modalTypography.bodySmall
    )
    // trimStart strips the leading space the activity puts before contractType, so " X MEMBERSHIP"
    // shows as "X MEMBERSHIP".
    Text(
        text = memberType.trimStart(),
        modifier = Modifier.padding(
            start = 16.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 0.dp
        ),
        style = modalTypography.bodySmall
    )
}

@Composable
private fun contact(phone: String,email: String) {
    Text(
        text = "Contact Info",
        modifier = Modifier.padding(
            start = 16.dp,
            top = 30.dp,
            end = 0.dp,
            bottom = 0.dp
        ),
        fontWeight = FontWeight.Bold,
        style = modalTypography.bodySmall
    )
    Text(
        text = "Phone Number: $phone",
        modifier = Modifier.padding(
            start = 16.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 0.dp
        ),
        style = modalTypography.bodySmall
    )
    Text(
        text = email,
        modifier = Modifier.padding(
            start = 16.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 0.dp
        ),
        style = modalTypography.bodySmall
    )
}

@Composable
private fun person(name: String, dob: String, gender: String) {
    // trimStart removes the leading space of the assembled name: for first name "john" and last
    // name "doe", " John  Doe" shows as "John  Doe", keeping the double space between the names.
    Text(
        text = name.trimStart(),
        modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 0.dp, bottom = 0.dp),
        fontWeight = FontWeight.Bold,
        style = modalTypography.bodySmall
    )
    // The activity passes dob with a leading space, so the label reads "Date of Birth:  07/01/59"
    // with two spaces.
    Text(
        text = "Date of Birth: $dob",
        modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        style = vsBody
    )
    Text(
        text = gender,
        modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        style = vsBody
    )
}

/**
 * Places the logo at the left and the close icon at the right, with two equal weighted Spacers
 * centring the title between them. ContentScale.None draws the close drawable at its own size
 * inside the 40x52dp tap area.
 */
@Composable
fun header(logoCallback:()->Unit,closeCallback:()->Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(R.drawable.ic_vasa_logo),
                contentDescription = "Vasa Logo Button",
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp)
                    .clickable(onClick = { logoCallback() }),
                contentScale = ContentScale.Fit
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        Text(
            "MANAGE MEMBERS",
            modifier = Modifier.padding(start = 0.dp, top = 18.dp, end = 0.dp, bottom = 0.dp),
            style = modalTypography.titleSmall
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(com.tordezo.core.R.drawable.ic_close),
            contentDescription = "Close Button",
            modifier = Modifier
                .width(40.dp)
                .height(52.dp).clickable(onClick = { closeCallback() }),
            contentScale = ContentScale.None
        )
    }
}


/**
 * Renders the details view with fixed sample values; only the close callback has any effect,
 * printing a line to standard output.
 */
@Composable
fun LinkedMembersCheckoutDetailsActivityPreview() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LinkedMemberDetailsView(
            logoCallback = {},
            closeCallback = {println("🚩 close")},
            editCallback = {},
            removeCallback = {},
            name = "John Doe",
            dob = "7/1/1959",
            gender = "male",
            phone = "(111) 222-3333",
            email = "john.doe@example.com",
            memberType = "VASA FIT"
        )
    }
}
