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

/**
 * Shows one linked member picked from the list passed in as JSON. Back, close and delete all
 * reopen LinkedMemberActivity with the current list and plan instead of returning to the previous
 * screen.
 */
class LinkedMembersCheckoutDetailsActivity : AbstractVasaActivity() {
    val EXTRA_CLEAR_BACKSTACK = "clear_backstack"

    private var planTypeViewModel: PlanTypeViewModel? = null
    var position = 0
    private var memberDetailsList: ArrayList<MemberDetails> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = vsWhite.toArgb()
        window.navigationBarColor = Color.Black.toArgb()
        // All four extras must be present. If any is missing, only an empty surface is shown and
        // memberDetailsList stays empty.
        if (intent.hasExtra("memberDetailsList") && intent.hasExtra("position") && intent.hasExtra(
                "memberDetails"
            ) && intent.hasExtra("selectedPlanType")
        ) {
            val memberDetails: MemberDetails =
                Gson().fromJson(intent.getStringExtra("memberDetails"), MemberDetails::class.java)
            // Gson needs the full generic type because List<MemberDetails> loses its element type
            // at runtime.
            val listType = object : TypeToken<List<MemberDetails?>?>() {}.type
            memberDetailsList =
                Gson().fromJson(intent.getStringExtra("memberDetailsList"), listType)
            // Index of the shown member within memberDetailsList. The delete action removes the
            // entry at this index.
            position = intent.getIntExtra("position", 0)
            planTypeViewModel = Gson().fromJson(
                intent.getStringExtra("selectedPlanType"),
                PlanTypeViewModel::class.java
            )
            val inputDateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val outputDateFormat = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
            // Rendered as MM/dd/yy, so a date of 7 March 1990 shows as 03/07/90.
            val dob = memberDetails.dob?.let { outputDateFormat.format(it) }
            val number = memberDetails.phoneNumber?.phoneFormat()
            setContent {
                val systemUiController = rememberSystemUiController()
                systemUiController.setSystemBarsColor(color = vsWhite)
                systemUiController.setNavigationBarColor(
                    color = vsWhite,
                    darkIcons = true
                )
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = vsWhite
                ) {
                    LinkedMemberDetailsView(
                        onChange = {
                        },
                        { closeActivity() },
                        { editMemberDetailActivityCallback() },
                        {
                            showDeleteDialog(
                                fun() {
                                    // This throws if position is outside the deserialized list.
                                    // The removal must come before the list is serialized below,
                                    // so LinkedMemberActivity receives the list without this
                                    // member.
                                    memberDetailsList.removeAt(position)
                                    val fullList = Gson().toJson(memberDetailsList)
                                    Log.d(
                                        "linkedcheckout",
                                        "onCreate: $fullList\n${memberDetailsList.size}"
                                    )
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
                                    // Finished so back from LinkedMemberActivity does not return
                                    // to a member that was just deleted.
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
     * super is not called. The screen is replaced by a fresh LinkedMemberActivity that carries the
     * list and plan. With no extras, these are an empty list and a null plan.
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
     * Close takes the same route as the system back action.
     */
    private fun closeActivity() {
        onBackPressed()
    }

    /**
     * Forwards the raw JSON extras as received, not the in-memory list. "from" = "edit" opens
     * AddMemberActivity in edit mode for this position.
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
