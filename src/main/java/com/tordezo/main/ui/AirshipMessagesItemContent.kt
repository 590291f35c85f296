/*
 * Renders one MemberCard for each entry in messages and keeps three pieces of shared selection
 * state in step: checkedStates holds one Boolean per message by position, selectedMessageIds holds
 * the ids of checked messages, and isAllSelected drives the highlight. checkedStates needs at
 * least as many entries as messages, because every card reads checkedStates[index]. A delete
 * removes the message from the inbox, starts a reload of the list in coroutineScope, and resets
 * all selection state.
 */
package com.tordezo.main.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Card content: one MemberCard per inbox message, with selection and delete handling.
@Composable
fun ColumnScope.AirshipMessagesItemContent(
    messages: MutableState<List<Message>>,
    checkedStates: SnapshotStateList<Boolean>,
    onItemClick: (Message) -> Unit,
    coroutineScope: CoroutineScope,
    isEditing: MutableState<Boolean>,
    isAllSelected: MutableState<Boolean>,
    selectedMessageIds: SnapshotStateList<String>
) {
    // Positions in messages and checkedStates line up, so index links a card to its checkbox; the
    // callbacks below look up the id through messages.value when they run, not when the card is
    // built.
    messages.value.forEachIndexed { index, message ->
        val isEditingV = isEditing.value
        val messagesV = messages.value
        val selectedV = checkedStates[index]

        MemberCard(message = message,
            isEditing = isEditingV,
            messageSize = messagesV,
            index = index,
            onCheckedChange = { isChecked ->
                checkedStates[index] = isChecked
                if (isChecked) {
                    // The contains check keeps each id at most once, so checking an already
                    // checked card adds nothing.
                    if (!selectedMessageIds.contains(messages.value[index].id)) {
                        selectedMessageIds.add(messages.value[index].id)
                    }
                } else {
                    selectedMessageIds.remove(messages.value[index].id)
                    // Unchecking any single card clears the select-all flag, which removes the
                    // highlight from every card.
                    isAllSelected.value = false
                }
            },
            isChecked = selectedV,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterHorizontally),
            onItemClick = onItemClick,
            onDeleteClicked = { messageData ->
                val set = hashSetOf<String>()
                set.add(messageData.id)

                MessageCenter.shared().inbox.deleteMessages(set)
                coroutineScope.launch {
                    // The list is refreshed inside the launched coroutine, and the new value
                    // recomposes this content with the remaining messages.
                    messages.value = (MessageCenter.shared().inbox.getMessages())
                }
                selectedMessageIds.clear()
                checkedStates.clear()
                val initialValues: Array<Boolean> = Array(messages.value.size) { false }
                checkedStates.addAll(initialValues)
            },
            isHighlighted = isAllSelected.value
        )
    }
}
