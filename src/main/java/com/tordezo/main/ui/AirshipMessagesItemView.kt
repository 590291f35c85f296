/*
 * Renders an Airship Message Center inbox screen in Jetpack Compose: a top bar with back and
 * Edit/Done, a card holding the message rows, and, in edit mode, a bottom row with Select All,
 * Mark Read and Delete. AirshipMessagesItemView owns all screen state: the message list, the edit
 * flag, a per-row checked list kept parallel to the messages, a select-all flag and the selected
 * ids. It passes the state holders themselves, not their values, to AirshipMessagesItemContent.
 * Every action that changes the selection or the list clears both selection structures and refills
 * checked with false at the current list size. Bulk actions send the selected ids to
 * MessageCenter.shared().inbox, then either reload through reloadMessages in a coroutine or filter
 * the local list.
 */
package com.tordezo.main.ui

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import com.tordezo.R
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.black
import com.tordezo.ui.ui.theme.vsIconTint
import com.tordezo.ui.ui.theme.vsLightGray
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsTextBorderColor
import com.tordezo.ui.ui.theme.vsWhite
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

@Composable
fun AirshipMessagesItemView(
    initialMessages: List<Message>,
    onItemClick: (Message) -> Unit, onBackClick: () -> Unit
) {
    // The remember calls have no keys, so initialMessages is read only on first composition; a
    // different list passed in later does not replace this state.
    val messagesState = remember { mutableStateOf(initialMessages) }
    var messages by messagesState
    val isEditingState = remember { mutableStateOf(false) }
    var isEditing by isEditingState
    // Starts with one false entry per message, so checked[i] describes messages[i]; the loops
    // below index messages by checked's indices and rely on both lists having the same length.
    val checked = remember { mutableStateListOf<Boolean>().apply { addAll(Array(messages.size) { false }) } }
    val allSelectedState = remember { mutableStateOf(false) }
    var allSelected by allSelectedState
    // Holds the ids that are sent to the inbox; it is updated alongside checked rather than
    // derived from it, so each handler must change both.
    val selectedIds = remember { mutableStateListOf<String>() }
    // The scope is tied to this composition, so a reload launched here is cancelled if the screen
    // leaves composition.
    val scope = rememberCoroutineScope()

    Column {
        // Deleting every message also lands here, because messages is state and the filtered list
        // becomes empty.
        if (messages.isEmpty()) {
            AirshipMessagesEmptyItemView(onBackClick)
        } else {
            // Toggling resets the selection both when entering and when leaving edit mode, so no
            // stale checks carry over into the next edit session.
            CustomTopBar(onBackClick = onBackClick, {
                isEditing = !isEditing
                selectedIds.clear()
                checked.clear()
                allSelected = false
                checked.addAll(Array(messages.size) { false })
            }, isEditing, true)

            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                Column(
                    modifier = Modifier
                        .background(Color.White) // Set the background color to white
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    Card(
                        modifier = Modifier
                            .shadow(
                                elevation = 4.dp,
                                ambientColor = Color(0x1F000000),
                                spotColor = Color(0x1F000000),
                            )
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp),
                        shape = RoundedCornerShape(4.dp),
                        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                    ) {
                        // State holders are passed rather than plain values so the child can
                        // change messages, the edit flag and the select-all flag directly.
                        AirshipMessagesItemContent(
                            messagesState,
                            checked,
                            onItemClick,
                            scope,
                            isEditingState,
                            allSelectedState,
                            selectedIds
                        )
                    }
                }

                if (isEditing) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = if (allSelected) "Deselect All" else "Select All",
                            modifier = Modifier.clickable {
                                // When selecting all, every flag is set and each id is added only
                                // once; if rows 0 and 2 of three were already chosen, only
                                // messages[1].id is appended.
                                allSelected = !allSelected
                                if (allSelected) {
                                    for (i in checked.indices) {
                                        checked[i] = true
                                        if (!selectedIds.contains(messages[i].id)) selectedIds.add(messages[i].id)
                                    }
                                } else {
                                    // Deselecting rebuilds checked from scratch at the current
                                    // list size instead of flipping the flags one by one.
                                    selectedIds.clear()
                                    checked.clear()
                                    checked.addAll(Array(messages.size) { false })
                                }
                            },
                            color = vsRed,
                            fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                            fontSize = 14.sp
                        )
                        // The count comes from checked, not selectedIds, and is recomputed on each
                        // recomposition because reading the snapshot list subscribes to it;
                        // checked of [true, false, true] gives "Mark Read (2)".
                        var selectedItems = 0
                        for (i in checked) {
                            if (i) selectedItems += 1
                        }
                        Text(
                            text = if (selectedItems > 0) "Mark Read ($selectedItems)" else "Mark Read",
                            modifier = Modifier.clickable {
                                // The ids are copied into a HashSet, which both matches the set
                                // the inbox call receives and drops any duplicates.
                                val idsSet = HashSet<String>()
                                for (i in selectedIds.indices) idsSet.add(selectedIds[i])
                                MessageCenter.shared().inbox.markMessagesRead(idsSet)
                                // The reload runs asynchronously, so the reset below happens at
                                // once and sizes checked to the list as it is before the reload
                                // finishes.
                                scope.launch { reloadMessages(messagesState) }
                                selectedIds.clear()
                                checked.clear()
                                allSelected = false
                                checked.addAll(Array(messages.size) { false })
                            },
                            color = vsRed,
                            fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                            fontSize = 14.sp
                        )

                        Text(
                            text = if (selectedItems > 0) "Delete ($selectedItems)" else "Delete",
                            modifier = Modifier.clickable {
                                val idsSet = HashSet<String>()
                                for (i in selectedIds.indices) idsSet.add(selectedIds[i])
                                // The local list is filtered as well, so the rows disappear
                                // without waiting for a reload; checked is rebuilt after
                                // filtering, so five messages with two selected leave three rows
                                // and three false flags.
                                MessageCenter.shared().inbox.deleteMessages(idsSet)
                                messages = messages.filterNot { it.id in selectedIds }
                                selectedIds.clear()
                                checked.clear()
                                allSelected = false
                                checked.addAll(Array(messages.size) { false })
                                Log.d("Delete", "AirshipMessagesItemView: $idsSet")
                            },
                            color = vsRed,
                            fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}


/**
 * Draws one inbox row. Tapping it calls onItemClick and marks the message read both in the inbox
 * and on the Message object. In edit mode it adds a red minus button that reports the message
 * through onDeleteClicked and a round checkbox that reports the toggled value through
 * onCheckedChange. It shows a red dot for unread messages, then the title and sent date and a
 * right arrow. messageSize is the full list and is used only to decide whether a divider follows
 * this row.
 */
@Composable
fun MemberCard(
    message: Message,
    isEditing: Boolean,
    messageSize: List<Message>,
    index: Int,
    onCheckedChange: (Boolean) -> Unit,
    isChecked: Boolean, // Holds checkbox state
    modifier: Modifier = Modifier,
    onItemClick: (Message) -> Unit,
    onDeleteClicked:(Message) -> Unit,
    isHighlighted: Boolean
) {
    Box(
        modifier = Modifier
            .wrapContentWidth()
            .clickable {
                // The callback runs before the read calls, so code inside onItemClick still sees
                // the message's earlier read flag.
                onItemClick(message)
                val idsSet = HashSet<String>()
                idsSet.add(message.id)
                MessageCenter.shared().inbox.markMessagesRead(idsSet)
                message.markRead()
            }
            .background(if (isHighlighted || isChecked) vsLightGray else Color.White)
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .background(if (isHighlighted || isChecked) vsLightGray else Color.White),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            val isRead = message.isRead
            val borderColor =
                if (isChecked) vsIconTint else Color.Transparent
            if (isEditing) {
                Spacer(modifier = Modifier.width(4.dp))
                // Add the delete icon before the checkbox icon
                Box(
                    modifier = modifier
                        .size(20.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(vsRed)
                        .border(width = 2.dp, color = vsRed, shape = RoundedCornerShape(12.dp))
                        .clickable {
                            onDeleteClicked(message)
                        }
                        .wrapContentSize()
                ) {
                    Text(
                        "-",
                        color = vsWhite,
                        fontSize = 20.sp,
                        modifier = Modifier.wrapContentSize()
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                // Checkbox icon
                Box(
                    modifier = modifier
                        .size(20.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(borderColor)
                        .border(
                            width = 2.dp,
                            color = vsTextBorderColor,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clickable {
                            // The row does not store the checked state; it reports the inverted
                            // value and the caller decides what is shown on the next composition.
                            onCheckedChange(!isChecked)
                        }
                        .wrapContentSize()
                ) {
                    if (isChecked) {
                        Text(text = "\u2713", color = Color.White, modifier = Modifier.wrapContentSize())
                    }
                }
                Spacer(modifier = Modifier.width(8.dp))
            }
            // isRead is read once during composition, so the dot reflects the value at that
            // moment.
            if (!isRead) {
                // Red dot marks an unread message
                Box(
                    modifier = Modifier
                        .align(Alignment.Top)
                        .size(16.dp)
                        .background(Color.Red, shape = CircleShape)
                )
                Spacer(modifier = Modifier.width(4.dp))
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(8.dp)
            ) {
                Text(
                    text = message.title,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = convertTimestampToDate(message.sentDate.time),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular))
                )
            }
        }
        Image(
            painter = painterResource(id = R.drawable.round_arrow_right_24),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterEnd) // Align to center right
        )
        Spacer(modifier = Modifier.width(4.dp))
    }
    // With three messages, indices 0 and 1 get a divider and index 2 does not; a single message
    // gets none.
    if (messageSize.size > 1 && index < messageSize.size-1) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = vsLightGray,
            thickness = 1.dp
        )
    }
}

/**
 * A new formatter is created on every call, so no SimpleDateFormat instance is shared between
 * callers. The pattern spells out the month name in US English, then a two-digit day and a
 * four-digit year. The result is uppercased and uses the device's default time zone.
 */
private fun convertTimestampToDate(timestamp: Long): String {
    val dateFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.US)
    val date = Date(timestamp)
    return dateFormat.format(date).uppercase()
}

/**
 * Shows a back arrow, an Edit/Done action only when isShow is true, then a fixed "Message Center"
 * heading and a divider. The action label only reflects isEditing; the caller flips that flag
 * inside onEditClick.
 */
@Composable
fun CustomTopBar(onBackClick: () -> Unit, onEditClick: () -> Unit, isEditing: Boolean, isShow: Boolean) {
    Column {
        var colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
        TopAppBar(
            title = {},
            modifier = Modifier.wrapContentWidth(),
            navigationIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.round_arrow_left),
                    contentDescription = "Back",
                    modifier = Modifier
                        .clickable { onBackClick() }
                        .size(54.dp)
                        .padding(end = 8.dp),
                    tint = vsRed
                )
            },
            actions = {
                if (isShow) {
                    Text(
                        text = if (isEditing) "Done" else "Edit",
                        modifier = Modifier
                            .clickable { onEditClick() }
                            .padding(end = 8.dp),
                        color = vsRed,
                        fontFamily = FontFamily(Font(R.font.montserrat_medium))
                    )
                }
            },
            colors = colors
        )

        // Add your desired title text here
        Text(
            text = "Message Center", // Your desired title text
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, bottom = 4.dp),
            color = black,
            fontSize = 24.sp, // Change the font size as needed
            fontFamily = FontFamily(Font(R.font.montserrat_bold)),
            textAlign = TextAlign.Start
        )

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = vsLightGray,
            thickness = 1.dp
        )
    }
}

/**
 * The preview wraps an empty VsTheme, so it renders none of this file's composables.
 */
@Preview(showBackground = true)
@Composable
fun PreviewMessageCard() {
    VsTheme {
    }
}
