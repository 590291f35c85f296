package com.tordezo.account

import com.tordezo.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The My Info tab: demographics, phones, e-mail, address and emergency contacts. */
@RunWith(RobolectricTestRunner::class)
class MyInfoTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun myInfoShowsTheMembersDetailsAndContacts() {
        val account = app.accountScreen("alex.rivera@example.com", "Member#2024")
        val info = app.accountTab(account, "My Info", "AccountInfoFragment")
        val texts = app.waitFor { app.texts(info.requireView()).takeIf { it.any { t -> t.contains("MARIA") } } }
        for (expected in listOf("ALEX RIVERA", "Date of birth: 06/21/1990", "Male", "Cell: (801) 555-1234",
                "Email: alex.rivera@example.com", "88 E 400 S #Apt 5", "Salt Lake City, UT 84111", "MARIA RIVERA")) {
            assertTrue("$expected in $texts", texts.contains(expected))
        }
    }
}
