package com.tordezo.main

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.navigation.NavigationView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.composeTexts
import com.tordezo.launch
import com.tordezo.main.ui.InAppWaiverVerificationActivity
import com.tordezo.settleCompose
import com.tordezo.tapComposeText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.widget.TextView

/** A member who never signed the liability waiver is asked to when the main screen opens, reads
 *  and signs it in the app, is thanked, and is not asked again. */
@RunWith(RobolectricTestRunner::class)
class InAppWaiverTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun theMemberSignsTheWaiverAndIsNotAskedAgain() {
        var main = app.mainScreen("casey.nguyen@example.com", "Waiver#2024") as FragmentActivity
        app.waitFor { main.supportFragmentManager.findFragmentByTag("in_app_prompt_modalPopup")?.view }
        // the device turns while it asks: the rebuilt screen asks again, with a prompt that works
        main = app.recreate(main) as FragmentActivity
        val prompt = app.waitFor { main.supportFragmentManager.findFragmentByTag("in_app_prompt_modalPopup")?.view }
        app.settleCompose()
        assertTrue(app.composeTexts(prompt).contains("WAIVER NOT SIGNED"))
        app.tapComposeText(prompt, "I understand")
        val toWaiver = app.waitFor { shadowOf(main).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(InAppWaiverVerificationActivity::class.java.name, toWaiver.component?.className)
        assertEquals("CONTRACT", toWaiver.getStringExtra("scanTypeField"))

        val waiver = app.open(toWaiver) as FragmentActivity
        app.settleCompose()
        app.tapComposeText(waiver, "CONTINUE")
        val signing = app.waitFor { waiver.supportFragmentManager.findFragmentByTag("signaturePopup")?.view }
        app.sign(signing.findViewById(R.id.signature_pad))
        signing.findViewById<View>(R.id.submitAndFinishButton_kidcare_popup).performClick()
        val thanks = app.waitFor { waiver.supportFragmentManager.findFragmentByTag("modalPopup")?.view }
        app.settleCompose()
        assertTrue(app.composeTexts(thanks).toString(), app.composeTexts(thanks).contains("THANK YOU"))
        // the device turns while it shows: the rebuilt screen shows it no more
        assertNull((app.recreate(waiver) as FragmentActivity).supportFragmentManager.findFragmentByTag("modalPopup"))

        // the next start finds the waiver on file
        val again = app.open(app.launch()) as FragmentActivity
        val header = again.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        app.waitFor { header.findViewById<TextView>(R.id.memberName).text?.toString()?.takeIf { it.isNotBlank() } }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(again.supportFragmentManager.findFragmentByTag("in_app_prompt_modalPopup"))
    }
}
