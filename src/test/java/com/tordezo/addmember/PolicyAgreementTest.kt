package com.tordezo.addmember

import com.tordezo.AppDriver
import com.tordezo.addmember.ui.activities.AddMemberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The add-on policy that the Linked Members tab's add button opens. */
@RunWith(RobolectricTestRunner::class)
class PolicyAgreementTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun theHostReadsThePolicyAndContinuesToTheMemberForm() {
        val policy = app.policyScreen()
        val shown = app.texts(policy.window.decorView)
        assertTrue(shown.toString(), "MEMBERSHIP ADD-ON POLICY AND AGREEMENT" in shown)
        assertTrue(shown.toString(), "Host Discounts:" in shown)

        app.tapText(policy.window.decorView, "CONTINUE")
        assertEquals(AddMemberActivity::class.java.name, shadowOf(policy).nextStartedActivity.component?.className)
        assertTrue(policy.isFinishing)
    }
}
