package com.tordezo.account

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.gcacace.signaturepad.views.SignaturePad
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.account.ui.AccountFragment
import com.tordezo.account.ui.tanningwaiver.TanningWaiverActivity
import com.tordezo.observerCount
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pickInCompose
import com.tordezo.settleCompose
import com.tordezo.tapEachText
import com.tordezo.windowRoots
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A member whose plan has tanning signs the tanning waiver from the Plans tab: skin type, health
 *  questions, the danger warning and a signature; the button then hides, also on the next read. */
@RunWith(RobolectricTestRunner::class)
class TanningWaiverTest {
    @get:Rule
    val app = AppDriver()

    private fun signaturePad(view: View): SignaturePad? = when (view) {
        is SignaturePad -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { signaturePad(view.getChildAt(it)) }
        else -> null
    }

    /** Tessa's Account screen on its Plans tab once the tanning waiver button shows, and the button. */
    private fun tanningWaiverButton(): Pair<AccountFragment, TextView> {
        val account = app.accountScreen("tessa.sun@example.com", "Tanning#2024")
        val plans = app.accountTab(account, "Plans", "PlansFragment")
        app.waitFor { plans.requireView().findViewById<TextView>(R.id.membershipType).text.takeIf { it.isNotBlank() } }
        return account to app.waitFor { plans.requireView().findViewById<TextView>(R.id.btTanning).takeIf { it.isShown } }
    }

    @Test
    fun aMemberSignsTheTanningWaiver() {
        val (account, button) = tanningWaiverButton()
        val main = account.requireActivity()
        assertEquals("Sign tanning waiver", button.text.toString())
        while (shadowOf(main).nextStartedActivity != null) continue
        button.performClick()
        val intent = app.nextScreen(main, TanningWaiverActivity::class.java)
        val waiver = app.open(intent)
        val screen = waiver.window.decorView
        app.settleCompose()

        // skin type: one answer from each drop-down; the score and type follow them
        app.pickInCompose(screen, "Eye color", "Blue")
        app.pickInCompose(screen, "Hair color", "Sandy red")
        app.pickInCompose(screen, "Skin color", "Reddish")
        app.pickInCompose(screen, "Freckles", "Many")
        app.pickInCompose(screen, "Reaction to sun", "Painful redness, blistering, peeling")
        app.pickInCompose(screen, "Tan degree", "Hardly or not at all")
        app.pickInCompose(screen, "Face reaction to sun", "Very sensitive")
        val skin = app.texts(screen)
        assertTrue(skin.toString(), "Skin type score: 2" in skin && "Type I" in skin)
        app.tapText(screen, "CONTINUE")

        // health questions: Continue waits for all five answers
        app.waitForDrawn { app.texts(screen).takeIf { texts -> texts.any { it == "Yes" } } }
        app.tapEachText(screen, "No")
        app.tapText(screen, "CONTINUE")

        // the danger warning, then the signature
        app.waitForDrawn { app.texts(screen).takeIf { "DANGER: Ultraviolet radiation" in it } }
        app.tapText(screen, "CONTINUE")
        val dialog = app.waitForDrawn { app.windowRoots().lastOrNull { signaturePad(it) != null } }
        app.sign(signaturePad(dialog)!!)
        app.settleCompose()
        app.tapText(dialog, "SUBMIT")
        val thanks = app.waitForDrawn { app.windowRoots().lastOrNull { "THANK YOU" in app.texts(it) } }
        app.tapText(thanks, "OK")
        app.waitFor { waiver.isFinishing.takeIf { it } }
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(waiver).resultIntent)
        app.waitFor { button.takeIf { !it.isShown } }

        // the next read: a new Plans tab no longer asks for the signature
        app.accountTab(account, "My Info", "AccountInfoFragment")
        val again = app.accountTab(account, "Plans", "PlansFragment")
        app.waitFor { again.requireView().findViewById<TextView>(R.id.membershipType).text.takeIf { it.isNotBlank() } }
        Thread.sleep(300)
        app.settleCompose()
        assertFalse(again.requireView().findViewById<View>(R.id.btTanning).isShown)
    }

    @Test
    fun aClosedTanningWaiverStopsObservingTheMember() {
        val (account, button) = tanningWaiverButton()
        val main = account.requireActivity()
        // the member's data, as the waiver's view model gets it
        val member = GlobalContext.get().get<PACUserDataManager>().stateData
        val before = observerCount(member)
        while (shadowOf(main).nextStartedActivity != null) continue
        button.performClick()
        val waiver = Robolectric.buildActivity(TanningWaiverActivity::class.java, app.nextScreen(main, TanningWaiverActivity::class.java)).setup()
        app.settleCompose()
        assertEquals(before + 1, observerCount(member))
        // closed: finished and destroyed
        waiver.get().finish()
        waiver.pause().stop().destroy()
        app.waitFor { true }
        assertEquals(before, observerCount(member))
    }
}
