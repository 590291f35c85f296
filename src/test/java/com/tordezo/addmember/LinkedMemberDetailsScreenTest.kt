package com.tordezo.addmember

import android.content.Intent
import com.tordezo.AppDriver
import com.tordezo.addmember.ui.LinkedMemberDetailsActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The "Manage members" details screen, which nothing in the app opens: opened by its intent. */
@RunWith(RobolectricTestRunner::class)
class LinkedMemberDetailsScreenTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun itShowsTheMemberDetailsAndItsTwoActions() {
        app.mainScreen("alex.rivera@example.com", "Member#2024")
        val screen = app.open(Intent(RuntimeEnvironment.getApplication(), LinkedMemberDetailsActivity::class.java))
        val shown = app.waitForDrawn { app.texts(screen.window.decorView).takeIf { it.isNotEmpty() } }
        for (expected in listOf("MEMBER DETAILS", "Contact Info", "Membership Type", "STUDIO MEMBERSHIP", "LOG ACCESS", "UNLINK"))
            assertTrue(shown.toString(), expected in shown)
    }
}
