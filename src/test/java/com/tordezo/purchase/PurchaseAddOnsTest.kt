package com.tordezo.purchase

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.tordezo.AppDriver
import com.tordezo.purchase.success.PurchaseAddonSuccessActivity
import com.tordezo.purchase.ui.PurchaseAddOnsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Account → Kid Care → buy: the add-on checkout's steps (kid care, guest privileges, review),
 *  the terms signed for each add-on, the purchase, and the success screen. */
@RunWith(RobolectricTestRunner::class)
class PurchaseAddOnsTest {
    @get:Rule
    val app = AppDriver()

    private lateinit var kidCareTab: Activity
    private lateinit var checkoutIntent: android.content.Intent

    /** The checkout as the Guests tab's buy button opens it for a member with neither add-on:
     *  guest privileges, kid care, review. */
    private fun checkout(email: String = "casey.lane@example.com", password: String = "Wallet#2024"): Activity {
        kidCareTab = app.mainScreen(email, password)
        val info = com.tordezo.model.AddonPurchaseInfo().apply { hasKidCareAddon = false; fromKidCareTab = false; fromGuestTab = true }
        checkoutIntent = android.content.Intent(kidCareTab, PurchaseAddOnsActivity::class.java).putExtra("arg_addon_purchase", info)
        return app.open(checkoutIntent)
    }

    private fun choose(screen: Activity, group: Int, text: String) {
        val radios = app.waitFor { screen.findViewById<RadioGroup>(group)?.takeIf { it.childCount > 0 } }
        val options = (0 until radios.childCount).map { radios.getChildAt(it) as RadioButton }
        options.first { it.text.toString().startsWith(text, ignoreCase = true) }.performClick()
        app.waitFor { screen.findViewById<View>(R.id.save_and_continue_button)?.takeIf { it.isEnabled } }.performClick()
    }

    /** Opens the terms from the agreement's check box, signs in the pad and submits. */
    private fun sign(screen: Activity, checkBox: Int) {
        screen.findViewById<View>(checkBox).performClick()
        app.tapInDialog(com.tordezo.R.id.cancel_Button)
        val pad = app.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(com.tordezo.R.id.signature_pad) }
        app.sign(pad)
        app.tapInDialog(com.tordezo.R.id.submitAndFinishButton_kidcare_popup)
        app.waitFor { screen.findViewById<android.widget.CheckBox>(checkBox).takeIf { it.isChecked } }
    }

    @Test
    fun kidCareAndGuestPrivilegesAreSignedForAndBought() {
        val screen = checkout()
        // step 1: guest privileges, with the dues now and after; step 2: kid care for a child
        choose(screen, R.id.radio_group_guest, "Guest Privileges")
        choose(screen, R.id.radio_group_kidcare, "Kid Care 1 Child")
        // step 3: review; purchase waits for a signature on each add-on's terms
        app.waitFor { screen.findViewById<View>(R.id.guestPrivilegesWaiverAgreementLayout)?.takeIf { it.isShown } }
        val purchase = app.waitFor { screen.findViewById<View>(R.id.purchase_button)?.takeIf { it.isShown && !it.isEnabled } }
        sign(screen, R.id.kidCareWaiver_check_box)
        assertFalse(purchase.isEnabled)
        sign(screen, R.id.guestPrivileges_check_box)
        assertTrue(purchase.isEnabled)
        purchase.performClick()
        app.waitFor { screen.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // the success screen, opened with the amounts as the Guests tab does
        val result = shadowOf(screen).resultIntent
        val success = app.open(android.content.Intent(kidCareTab, PurchaseAddonSuccessActivity::class.java)
            .putExtra("dueNow", result.getDoubleExtra("dueNow", 0.0)).putExtra("newMonthly", result.getDoubleExtra("newMonthly", 0.0)))
        val texts = app.texts(success)
        // guest privileges $5.00 and kid care $12.00 now; 24.99 + 5.00 + 12.00 a month
        assertTrue(texts.toString(), texts.contains("Thank you for your purchase. $17.00 was charged today."))
        assertTrue(texts.toString(), texts.contains("Your new monthly payment is $41.99."))

        // the next read of the account has the kid care plan on the member's Kid Care tab
        app.accountTab(kidCareTab, "Kid Care")
        app.waitFor { app.texts(kidCareTab).takeIf { "Plan: KID CARE 1 CHILD" in it } }
    }

    @Test
    fun aPurchaseTheServerRefusesShowsThePurchaseHasFailed() {
        // a member with a past-due balance: the Contracts call is refused
        var screen = checkout("dana.brooks@example.com", "PastDue#2024")
        // the device turns on the first step: the rebuilt checkout goes on from its restored stepper and tab
        app.waitFor { screen.findViewById<RadioGroup>(R.id.radio_group_guest)?.takeIf { it.childCount > 0 } }
        screen = app.recreate(screen)
        choose(screen, R.id.radio_group_guest, "Guest Privileges")
        choose(screen, R.id.radio_group_kidcare, "No thanks")
        val purchase = app.waitFor { screen.findViewById<View>(R.id.purchase_button)?.takeIf { it.isShown } }
        sign(screen, R.id.guestPrivileges_check_box)
        purchase.performClick()
        val failed = app.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "We're Sorry, the Purchase has Failed" in app.texts(it.window!!.decorView) } }
        assertTrue("Try Again?" in app.texts(failed.window!!.decorView))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aFrozenMemberResumesOnTheGuestsTabThenOpensTheCheckoutFromIt() {
        val account = app.accountScreen("casey.frost@example.com", "Frozen#2024")
        val tab = app.accountTab(account, "Guests", "GuestFragement")
        // once the tab has read the frozen status: its paused-plan card and resume button
        app.waitFor { tab.childFragmentManager.findFragmentByTag("FrozenMembershipFragment") }
        tab.requireView().findViewById<View>(com.tordezo.R.id.resume_pause_button).performClick()
        app.waitFor { tab.childFragmentManager.findFragmentByTag("customDialog")?.view }.findViewById<View>(com.tordezo.R.id.delete_button).performClick()
        // resumed: the guest privileges can be bought
        val buy = app.waitFor { tab.requireView().findViewById<android.widget.Button>(com.tordezo.R.id.buyGuestAddon).takeIf { it.isShown } }
        assertEquals("Buy Guest Privileges", buy.text.toString())
        buy.performClick()
        val opened = app.waitFor { shadowOf(account.requireActivity()).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(PurchaseAddOnsActivity::class.java.name, opened.component?.className)
        val screen = app.open(opened)
        app.waitFor { screen.findViewById<RadioGroup>(R.id.radio_group_guest)?.takeIf { it.childCount > 0 } }
    }

    @Test
    fun cancelLeavesTheCheckoutWithNothingBought() {
        val screen = checkout()
        choose(screen, R.id.radio_group_guest, "Guest Privileges")
        app.waitFor { screen.findViewById<RadioGroup>(R.id.radio_group_kidcare) }
        // back goes to the guest step, cancel leaves
        screen.findViewById<View>(R.id.toolbar_image).performClick()
        app.waitFor { screen.findViewById<RadioGroup>(R.id.radio_group_guest) }
        screen.findViewById<View>(R.id.cancelButton).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    @Test
    fun theKidCareTabsCheckoutOffersGuestPrivilegesAfterKidCare() {
        val account = app.accountScreen("casey.lane@example.com", "Wallet#2024")
        val tab = app.accountTab(account, "Kid Care", "KidCareTabFragment")
        app.waitFor { app.texts(tab.requireView()).takeIf { "No kids registered yet" in it } }
        tab.requireView().findViewById<View>(com.tordezo.R.id.buy_kidCare_button).performClick()
        val screen = app.open(app.waitFor { shadowOf(account.requireActivity()).nextStartedActivity?.takeIf { it.component != null } })
        // a member with neither add-on: kid care, then guest privileges (which may be declined), then review
        choose(screen, R.id.radio_group_kidcare, "Kid Care 1 Child")
        choose(screen, R.id.radio_group_guest, "No thanks")
        app.waitFor { screen.findViewById<View>(R.id.purchase_button)?.takeIf { it.isShown } }
    }

    @Test
    fun theKidCareTabOpensTheCheckoutWhoseChangePlanLeadsToTheMembershipPlans() {
        val account = app.accountScreen("casey.lane@example.com", "Wallet#2024")
        val main = account.requireActivity()
        val tab = app.accountTab(account, "Kid Care", "KidCareTabFragment")
        // once the tab has read the account (no kids yet, no kid care plan): its buy button
        app.waitFor { app.texts(tab.requireView()).takeIf { "No kids registered yet" in it } }
        tab.requireView().findViewById<View>(com.tordezo.R.id.buy_kidCare_button).performClick()
        val opened = app.waitFor { shadowOf(main).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(PurchaseAddOnsActivity::class.java.name, opened.component?.className)
        val screen = app.open(opened)
        // a FITNESS member may change the plan instead: the checkout closes and the plans open
        app.waitFor { screen.findViewById<View>(R.id.changePlanButton)?.takeIf { it.isShown } }.performClick()
        assertTrue(screen.isFinishing)
        shadowOf(main).receiveResult(opened, shadowOf(screen).resultCode, null)
        val plans = app.waitFor { shadowOf(main).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(com.tordezo.account.ui.plans.purchase.PurchaseActivity::class.java.name, plans.component?.className)
        assertEquals("gym", plans.getStringExtra("arg_purchase_process"))
    }
}
