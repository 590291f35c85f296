package com.tordezo.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.composeTexts
import com.tordezo.main.ui.AirshipMessageActivity
import com.tordezo.main.ui.AirshipWebViewActivity
import com.tordezo.settleCompose
import com.tordezo.tapComposeText
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The drawer's Messages: the unread count, the inbox list, opening a message (marked read) in
 *  the message viewer, and deleting the messages in edit mode. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun aMemberReadsAMessageAndDeletesTheInbox() {
        val inbox = MessageCenter.shared().inbox
        val base = app.server.baseUrl()
        inbox.add(listOf(
            Message("msg-sundays", "Kid Care now open Sundays", base + "messages/msg-sundays", Date()),
            Message("msg-march", "Your March class schedule", base + "messages/msg-march", Date(System.currentTimeMillis() - 86_400_000L)),
        ))
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        assertEquals("2", main.findViewById<TextView>(R.id.text_view_count).text.toString())

        main.findViewById<View>(R.id.rlHumbergurMenu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.messageAirship, 0)
        val toInbox = shadowOf(main).nextStartedActivity
        assertEquals(AirshipMessageActivity::class.java.name, toInbox.component?.className)
        val messages = app.open(toInbox)
        app.settleCompose()
        val shown = app.composeTexts(messages)
        assertTrue(shown.toString(), shown.containsAll(listOf("Kid Care now open Sundays", "Your March class schedule")))

        app.tapComposeText(messages, "Kid Care now open Sundays")
        val toViewer = shadowOf(messages).nextStartedActivity
        assertEquals(AirshipWebViewActivity::class.java.name, toViewer.component?.className)
        assertEquals(1, inbox.unreadCount)
        val viewer = app.open(toViewer)
        app.settleCompose()
        assertTrue(app.composeTexts(viewer).contains("Kid Care now open Sundays"))

        app.tapComposeText(messages, "Edit")
        app.tapComposeText(messages, "Select All")
        app.tapComposeText(messages, "Delete (2)")
        assertTrue(inbox.messages.isEmpty())
    }
}
