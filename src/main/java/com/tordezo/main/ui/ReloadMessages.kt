/*
 * Replaces the state's list with the current Message Center inbox messages, recomposing every
 * reader of it.
 */
package com.tordezo.main.ui

import androidx.compose.runtime.MutableState
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter

suspend fun reloadMessages(messages: MutableState<List<Message>>) {
    messages.value = (MessageCenter.shared().inbox.getMessages())
}
