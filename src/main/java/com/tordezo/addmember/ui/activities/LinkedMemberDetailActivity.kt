/*
 * Shows one linked membership that reaches this screen as JSON in the "response" extra, and lets
 * the user unlink it. Gson parses the extra into a LinkedMemberItem, which fills the text views
 * and chooses the unlink path. The user state comes in asynchronously from the view model into a
 * field that the confirm callback reads later. Unlink requests go through the two guarded helper
 * methods. The result LiveData either sends the user back to the main screen or opens an error
 * dialog that retries the same request.
 */
package com.tordezo.addmember.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.tordezo.UserState
import com.tordezo.addmember.R
import com.tordezo.addmember.viewmodel.UnlinkMembersViewModel
import com.tordezo.pac.models.linkedMember.LinkedMemberItem
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Skips all member-specific setup when the "response" extra is missing, leaving only the toolbar
 * and close button working.
 */
@AndroidEntryPoint
class LinkedMemberDetailActivity : Hilt_LinkedMemberDetailActivity() {
    /**
     * Obtained lazily through Koin's viewModel delegate and scoped to this activity.
     */
    private val viewModel: UnlinkMembersViewModel by viewModel()
    /**
     * Stays null until the first emission of getUserState(); until then the unlink helpers send
     * nothing.
     */
    private var userState: UserState? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_linked_member_detail)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(toolbar)
        setStatusBarWhite()
        findViewById<ImageView>(R.id.closeButton).setOnClickListener { finish() }
        if (intent.hasExtra("response")) {
            // The observer is registered before the confirm button exists, so a value that has
            // already been emitted is usually present by the time the user taps.
            viewModel.getUserState().observe(this){
                userState = it
            }
            val singleMember = Gson().fromJson(intent.getStringExtra("response"), LinkedMemberItem::class.java)

            // For example, "1990-04-05T00:00:00" is parsed by formatIn and formatted by formatOut
            // as "04/05/90".
            val formatIn = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val formatOut = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
            val dateStr = singleMember.birthDate.toString()
            // runCatching turns a ParseException into null, so a malformed date never crashes the
            // screen.
            val formattedDate = runCatching { formatIn.parse(dateStr) }.getOrNull()?.let { formatOut.format(it) }


            findViewById<TextView>(R.id.tv_dob).text = "Date of Birth: "+formattedDate
            findViewById<TextView>(R.id.tv_name).text =
                singleMember.firstName.toString().trim() + " " + singleMember.lastName.toString().trim()
            findViewById<TextView>(R.id.tv_phone).text = "Cell number: "+singleMember.phoneNumber
            findViewById<TextView>(R.id.tv_email).text = singleMember.email.toString()
            // For example, a membershipType of "Family" becomes "FAMILY MEMBERSHIP"; Locale.ROOT
            // keeps the uppercasing independent of the device language.
            findViewById<TextView>(R.id.tv_studio).text = singleMember.membershipType.plus(" MEMBERSHIP") .uppercase(
                Locale.ROOT)
            // Dialog text for primary members, with only the "30 days" span set in bold.
            val primaryContent = AnnotatedString(
                "When you unlink your membership from your host's account, you will have",
                spanStyle = SpanStyle(fontWeight = FontWeight.Thin)
            ).plus(
                AnnotatedString(
                    " 30 days ",
                    spanStyle = SpanStyle(fontWeight = FontWeight.Bold)
                )
            ).plus(
                AnnotatedString(
                    "to add a payment method to continue your membership or it will be cancelled.",
                    spanStyle = SpanStyle(fontWeight = FontWeight.Thin)
                )
            )
            // Dialog text for non-primary members, which also sets the Montserrat font families.
            val secondaryContent = AnnotatedString(
                "We require a",
                spanStyle = SpanStyle(
                    fontWeight = FontWeight.Thin,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular))
                )
            ).plus(
                AnnotatedString(
                    " 30-day notice ",
                    spanStyle = SpanStyle(
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.montserrat_semibold))
                    )
                )
            ).plus(
                AnnotatedString(
                    "when unlinking memberships. You will be charged one more time for this membership, and then it will be unlinked from your account.",
                    spanStyle = SpanStyle(
                        fontWeight = FontWeight.Thin,
                        fontFamily = FontFamily(Font(R.font.montserrat_regular))
                    )
                )
            )
            // Compares case-insensitively, so "employee" or "EMPLOYEE" also hide the unlink
            // button.
            findViewById<View>(R.id.btnDeleteMember).visibility = if (singleMember.membershipType.equals("Employee", true)) View.GONE else View.VISIBLE
            findViewById<MaterialButton>(R.id.btnDeleteMember).setOnClickListener {
                showModalDialog(
                    {
                        // A null isPrimaryMember counts as non-primary, because only an explicit
                        // true takes this branch.
                        if (singleMember.isPrimaryMember == true){
                            // Uses the same null checks as the helper, so the loading dialog
                            // appears only when a request is actually sent.
                            if (userState != null && singleMember.clubId != null && singleMember.membNum != null) showLoadingDialog(supportFragmentManager)
                            callPrimaryUnlinkService(userState, singleMember.clubId, singleMember.membNum)
                        }
                        else {
                            if (userState != null && singleMember.clubId != null && singleMember.membNum != null) showLoadingDialog(supportFragmentManager)
                            callUnlinkService(userState, singleMember.clubId, singleMember.membNum)
                        }
                    },
                    {
                        System.out.println("\uD83D\uDEA9LinkedMembersFragment.addMemberbutton.click dismiss callback")
                    },
                    {
                        System.out.println("\uD83D\uDEA9LinkedMembersFragment.addMemberbutton.click image callback")
                    },
                    "UNLINK MEMBERSHIP",
                    if (singleMember.isPrimaryMember == true) primaryContent else secondaryContent,
                    null,
                    "CONFIRM",
                    AnnotatedString("")
                )
            }
            // The same navigation runs for both unlink results: the flags clear the existing task
            // and start MainActivity fresh. MainActivity is loaded by name through Class.forName,
            // so this module needs no compile-time reference to it.
            viewModel.getUserUnlinkData().observe(this) {
                hideLoadingDialog(supportFragmentManager)
                startActivity(
                    Intent(
                        this,
                        Class.forName("com.tordezo.main.ui.MainActivity")
                    ).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    ).putExtra("isLinkedMember", true).putExtra("memberName", singleMember.firstName.toString().trim())
                )
                // Ends this screen after handing off to MainActivity.
                finish()
            }
            viewModel.getUserPrimaryUnlinkData().observe(this) {
                hideLoadingDialog(supportFragmentManager)
                startActivity(
                    Intent(
                        this,
                        Class.forName("com.tordezo.main.ui.MainActivity")
                    ).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    ).putExtra("isLinkedMember", true).putExtra("memberName", singleMember.firstName.toString().trim())
                )
                finish()
            }

            // Hides any loading dialog, then shows the message, with an empty string in place of
            // null. The first callback repeats the request branch that was originally chosen from
            // isPrimaryMember.
            viewModel.getErrorPopupData().observe(this) {
                hideLoadingDialog(supportFragmentManager)
                showDeleteDialog({
                    if (singleMember.isPrimaryMember == true){
                        callPrimaryUnlinkService(userState, singleMember.clubId, singleMember.membNum)
                    }else {
                        callUnlinkService(userState, singleMember.clubId, singleMember.membNum)
                    }

                }, {

                }, "Error", it.orEmpty())
            }
        }
    }

    /**
     * Sends the non-primary unlink request only when all three arguments are non-null; otherwise
     * it does nothing and no result LiveData fires.
     */
    private fun callUnlinkService(
        userState: UserState?,
        linkedClubId: String?,
        linkedMemberNum: String?
    ) {
        if (userState != null && linkedClubId != null && linkedMemberNum != null) {
            viewModel.onUnlinkMemberService(userState, linkedClubId, linkedMemberNum)
        }
    }

    /**
     * The primary-member counterpart of callUnlinkService, with the same all-non-null
     * precondition.
     */
    private fun callPrimaryUnlinkService(
        userState: UserState?,
        primaryClubId: String?,
        primaryMemberNum: String?
    ) {
        if (userState != null && primaryClubId != null && primaryMemberNum != null) {
            viewModel.onUnlinkPrimaryMemberService(userState, primaryClubId, primaryMemberNum)
        }
    }
}
