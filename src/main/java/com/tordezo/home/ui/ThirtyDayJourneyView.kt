/*
 * Renders a thirty-day journey section with Jetpack Compose. It shows a header, a day counter, an
 * optional badge progress row, a checklist card of tasks and, while a matching task is still open,
 * a guest-pass card. The public entry composable forwards every argument to a private card
 * composable. That card counts completed tasks and passes the count, the total and the first badge
 * to the progress row, which draws its bar through a Canvas-based composable. Each task row picks
 * its body text and tap action by matching its description against string resources, so each
 * navigation callback passed in at the top is reached only from rows whose text matches. No state
 * is kept here: everything is rebuilt from the arguments on each recomposition.
 */
package com.tordezo.home.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.tordezo.home.R
import com.tordezo.model.Badges
import com.tordezo.model.Task
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.ui.ui.theme.Black
import com.tordezo.ui.ui.theme.VsMediumGray
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsTextText
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.VsWhite

/**
 * Public entry point; all arguments may be null except the callbacks, and the card below decides
 * what to omit when they are.
 */
@Composable
fun ThirtyDayJourneyView(
    tasks: List<Task>?,
    memberAccountStatus: MemberAccountStatus?,
    badges: List<Badges>?,
    navigateOpenPtc: () -> Unit,
    navigateOpenGymSchedule: () -> Unit,
    navigateOpenGuestDetails: () -> Unit
) {
    // Arguments are forwarded unchanged and in the same order, so the private card's parameter
    // order must stay in step with this call.
    ThirtyDayJourneyCard(tasks, memberAccountStatus, badges, navigateOpenPtc, navigateOpenGymSchedule, navigateOpenGuestDetails)
}


/**
 * Draws one badge icon beside a styled "done/total" label and a thin progress bar.
 */
@Composable
fun TaskProgressIndicator(completedTasks: Int, totalTasks: Int, badgeDetails: Badges) {
    // Float division gives the fraction of the bar to fill, e.g. 2 of 4 tasks gives 0.5. On the
    // path in this file, totalTasks comes from a list already checked to be non-empty, so it is at
    // least 1.
    val completionRatio = completedTasks.toFloat() / totalTasks.toFloat()
    // Only an explicit true for earnedBefore counts as earned; false and null both fall through to
    // the greyed local drawable.
    val badgeImage: Painter = if (badgeDetails.earnedBefore == true) {
        if (!badgeDetails.image.isNullOrEmpty()) {
            // A non-empty image value is handed to Coil as the model, so the earned badge is
            // loaded asynchronously rather than from resources.
            rememberAsyncImagePainter(model = badgeDetails.image)
        } else {
            // With no remote image, the local earned drawable is chosen by task count: exactly 5
            // tasks picks the five-star variant, and any other count picks the four-task one.
            painterResource(id = if (totalTasks == 5) R.drawable.five_star_red else R.drawable.set_four_success)

        }
    } else {
        // Same count-based split as the earned case, but with grey drawables, so a 5-task set and
        // any other set each have a distinct unearned look.
        painterResource(id = if (totalTasks == 5) R.drawable.five_star_grey else R.drawable.setfoursuccess_reward_grey)
    }

    Row(
        modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {


        Image(
            painter = badgeImage,
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
        )

        Spacer(modifier = Modifier.width(8.dp))

        Column {

            // Three spans are appended in order into one Text, so the count, the "/total" part and
            // the label share a baseline while differing in size and colour.
            Text(
                buildAnnotatedString {

                    withStyle(
                        style = SpanStyle(
                            color = VsRed,
                            fontSize = 24.sp,
                            fontFamily = FontFamily(Font(R.font.montserrat_bold))
                        )
                    ) {
                        // The completed count gets the largest, red span, e.g. "2" in "2/4 Tasks
                        // Completed".
                        append(completedTasks.toString())
                    }

                    withStyle(
                        style = SpanStyle(
                            color = Black,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.montserrat_bold))
                        )
                    ) {
                        // The leading slash sits inside this span so the total reads directly
                        // after the count with no space.
                        append("/$totalTasks")
                    }

                    withStyle(
                        style = SpanStyle(
                            color = VsTextText,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.montserrat_medium))
                        )
                    ) {
                        append(" Tasks Completed")
                    }
                }
            )

            Spacer(modifier = Modifier.height(4.dp))

            // The bar is 4.dp tall and no barHeight is passed, so its corner radius stays at the
            // 2.dp default. That is half the height, which gives fully rounded ends.
            RoundedCornerProgressBar(
                progress = completionRatio,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp),
                progressColor = Color.Red,
                backgroundColor = Color.LightGray
            )
        }
    }
}

/**
 * Draws a horizontal progress bar as two rounded rectangles. The corner radius comes from
 * barHeight, not from the height the modifier sets.
 */
@Composable
fun RoundedCornerProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    progressColor: Color = Color.Red,
    backgroundColor: Color = Color.LightGray,
    barHeight: Dp = 2.dp,
) {

    // The canvas takes its size from the caller's modifier; with no size set there, the bar may
    // have nothing to draw into.
    Canvas(modifier = modifier) {
        // Width and height are read in pixels from the draw scope, so the fill scales with
        // whatever width layout gives the canvas.
        val canvasWidth = size.width
        val canvasHeight = size.height
        // Draw the background
        drawRoundRect(
            color = backgroundColor,
            size = Size(canvasWidth, canvasHeight),
            cornerRadius = CornerRadius(barHeight.toPx(), barHeight.toPx())
        )

        // Draw the progress
        drawRoundRect(
            color = progressColor,
            size = Size(canvasWidth * progress, canvasHeight),
            cornerRadius = CornerRadius(barHeight.toPx(), barHeight.toPx())
        )
    }
}

/**
 * Builds the whole journey column: header, day counter, optional progress row, task checklist card
 * and guest-pass cards.
 */
@Composable
private fun ThirtyDayJourneyCard(
    tasks: List<Task>?,
    memberAccountStatus: MemberAccountStatus?,
    badges: List<Badges>?,
    navigateOpenPtc: () -> Unit,
    navigateOpenGymSchedule: () -> Unit,
    navigateOpenGuestDetails: () -> Unit
) {

    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {

        // The outer TextStyle only supplies defaults; each span overrides the colour and font, so
        // the header renders red in mixed medium and bold weights.
        Text(
            buildAnnotatedString {

                withStyle(
                    style = SpanStyle(
                        color = VsRed,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_medium))
                    )
                ) {
                    append("Track your")
                }

                withStyle(
                    style = SpanStyle(
                        color = VsRed,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_bold))
                    )
                ) {
                    append(" 30 Day ")
                }

                withStyle(
                    style = SpanStyle(
                        color = VsRed,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_medium))
                    )
                ) {
                    append("Journey!")
                }
            },
            style = TextStyle(
                color = VsMediumGray,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_regular))
            ),
        )

        Text(
            buildAnnotatedString {

                withStyle(
                    style = SpanStyle(
                        color = VsTextText,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_regular))
                    )
                ) {
                    append("Set yourself up for success by completing these activities in your first 30 days to earn a badge and \$5 REVIVE credit. You’re on day ")
                }

                withStyle(
                    style = SpanStyle(
                        color = VsRed,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_bold))
                    )
                ) {
                    // A null status or a null day count both show "0", so the line reads "day
                    // 0/30" until data arrives.
                    append(memberAccountStatus?.taskDaysIn?.toString() ?: "0")
                }

                withStyle(
                    style = SpanStyle(
                        color = VsTextText,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_regular))
                    )
                ) {
                    append("/30.")
                }
            },
            modifier = Modifier.padding(top = 14.dp, bottom = 8.dp),
            style = TextStyle(
                color = VsMediumGray,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_light))
            ),
        )

        // The progress row needs both a badge and at least one task. If either list is null or
        // empty, it is skipped, which also keeps totalTasks from being 0 below.
        if (!badges.isNullOrEmpty()) {
            if (!tasks.isNullOrEmpty()) {
                // Only the first badge is used, whatever the size of the badge list; the count is
                // the number of tasks whose completed flag is true.
                TaskProgressIndicator(
                    completedTasks = tasks.count { it.completed },
                    totalTasks = tasks.size,
                    badges[0]
                )
            }
        }

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 2.dp, top = 8.dp, end = 2.dp, bottom = 8.dp),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            // map is used only to emit one checklist row per task in list order; the resulting
            // list is discarded. A null task list leaves the card empty.
            tasks?.map {
                ChecklistProgressItem(it, navigateOpenPtc, navigateOpenGymSchedule, navigateOpenGuestDetails)
            }
        }

        // Offer the guest pass while the "work out with a friend" task is still open
        val context = LocalContext.current
        // The loop emits one guest-pass card per task that matches, so it appears only while such
        // a task is incomplete.
        tasks?.map {
            // The match is case-insensitive and a null description never matches, because the safe
            // call yields null and that is not equal to true.
            if (it.description?.contains(context.getString(R.string.work_out_with_a_friend), true) == true && !it.completed) {
                OnetimeGuestPassCard(navigateOpenGuestDetails)
            }
        }
    }
}

/**
 * Renders one checklist row: a header, an optional body or action link, and a check-mark icon
 * whose colour shows completion.
 */
@Composable
fun ChecklistProgressItem(
    model: Task,
    navigateOpenPtc: () -> Unit,
    navigateOpenGymSchedule: () -> Unit,
    navigateOpenGuestDetails: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        val context = LocalContext.current

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            verticalAlignment = Alignment.Top
        ) {


            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 40.dp)
            ) {

                // The header is built from a format string in the core module with the description
                // as its argument; its colour switches to the alternate red once the task is
                // completed.
                Text(
                    context.getString(com.tordezo.core.R.string.checklist_header, model.description),
                    color = (if (model.completed) colorResource(id = R.color.vsAltRed) else colorResource(
                        id = R.color.vsHeaderLabel
                    )),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_medium))
                )

                // A null description becomes empty so the contains checks below can run. An empty
                // string matches no branch, so the row gets no body.
                val description = model.description.orEmpty()

                // Incomplete tasks get at most one body line or link, chosen by the first matching
                // branch of the when below.
                if (!model.completed) {
                    // Both link texts are built on every recomposition, even when neither is
                    // shown; the underline spans from 0 to the full appended length.
                    val bookNowText = buildAnnotatedString {
                        append(stringResource(R.string.book_now))
                        addStyle(
                            style = SpanStyle(textDecoration = TextDecoration.Underline),
                            start = 0,
                            end = this.length
                        )
                    }

                    val sendGuestPass = buildAnnotatedString {
                        append(stringResource(R.string.send_free_guest_pass))
                        addStyle(
                            style = SpanStyle(textDecoration = TextDecoration.Underline),
                            start = 0,
                            end = this.length
                        )
                    }
                    when {

                        // Checked first, so a description containing both the check-in text and
                        // another key string shows the check-in body. This match and the next
                        // three are case-sensitive.
                        description.contains(context.getString(R.string.four_check_in)) -> {
                            // The check-in body is formatted with the task's activity and goal
                            // fields in that order, matching the placeholders of that string
                            // resource.
                            Text(
                                text = context.getString(R.string.checklist_checkIn_body, model.activity, model.goal),
                                color = colorResource(id = R.color.vsHeaderLabel),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.montserrat_medium))
                            )
                        }

                        // This branch and the training branch below both route to navigateOpenPtc;
                        // only the studio branch goes to the schedule.
                        description.contains(context.getString(R.string.one_inbody)) -> {
                            Text(
                                text = bookNowText,
                                modifier = Modifier
                                    .padding(bottom = 4.dp)
                                    .clickable {
                                        navigateOpenPtc.invoke()
                                    },
                                color = colorResource(id = R.color.vsRed),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.montserrat_medium))
                            )
                        }

                        description.contains(context.getString(R.string.one_studio_red_class)) -> {
                            Text(
                                text = bookNowText,
                                modifier = Modifier
                                    .padding(bottom = 4.dp)
                                    .clickable {
                                        navigateOpenGymSchedule.invoke()
                                    },
                                color = colorResource(id = R.color.vsRed),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.montserrat_medium))
                            )
                        }
                        description.contains(context.getString(R.string.one_training_description)) -> {
                            Text(
                                text = bookNowText,
                                modifier = Modifier
                                    .padding(bottom = 4.dp)
                                    .clickable {
                                        navigateOpenPtc.invoke()
                                    },
                                color = colorResource(id = R.color.vsRed),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.montserrat_medium))
                            )
                        }
                        // Unlike the branches above, this match ignores case, which keeps it
                        // consistent with the guest-pass check in the card composable.
                        description.contains(context.getString(R.string.work_out_with_a_friend), ignoreCase = true) -> {
                            Text(
                                text = sendGuestPass,
                                modifier = Modifier
                                    .padding(bottom = 4.dp)
                                    .clickable {
                                        navigateOpenGuestDetails.invoke()
                                    },
                                color = colorResource(id = R.color.vsRed),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.montserrat_medium))
                            )
                        }
                    }
                } else {
                    // Completed tasks keep only the check-in body, and it is shown without the
                    // colour, size and font set on the incomplete version; every other completed
                    // task shows just the header.
                    if (description.contains(context.getString(R.string.four_check_in))) {
                        Text(
                            text = context.getString(R.string.checklist_checkIn_body, model.activity, model.goal),
                        )
                    }
                }
            }

            // The icon is a local drawable passed to Coil's AsyncImage, red when completed and
            // grey otherwise, at a fixed 24.dp.
            if (model.completed) {
                AsyncImage(
                    model = R.drawable.check_mark_red,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            } else {
                AsyncImage(
                    model = R.drawable.check_mark_grey,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}

/**
 * A standalone card inviting the member to send a guest pass; both its button and the checklist
 * link call the same callback.
 */
@Composable
fun OnetimeGuestPassCard(navigateOpenGuestDetails: () -> Unit) {
    val shape = RoundedCornerShape(4.dp)

    // The shadow is applied before the padding, so it follows the card's outer bounds at a
    // low-alpha black, in addition to the card's own elevation.
    Card(
        modifier = Modifier
            .shadow(
                elevation = 4.dp,
                ambientColor = Color(0x1F000000),
                spotColor = Color(0x1F000000)
            )
            .fillMaxWidth()
            .padding(start = 2.dp, top = 8.dp, end = 2.dp, bottom = 4.dp),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {

            Text(
                text = "Free Guest Pass",
                modifier = Modifier.fillMaxWidth(),
                color = VsTextText,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = "Invite a friend to work out with you during your first month of membership! Once you send a pass, it will be valid for 48 hours.",
                modifier = Modifier
                    .fillMaxWidth(),
                color = VsTextText,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.height(22.dp))
            // The click handler is the callback itself, not a wrapper. The width fills the card
            // but is capped at 320.dp, and the red background is set both by the modifier and by
            // the container colour.
            Button(
                onClick = navigateOpenGuestDetails,
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = 320.dp)
                    .height(48.dp)
                    .clip(MaterialTheme.shapes.extraSmall)
                    .background(VsRed, RoundedCornerShape(4.dp)),
                colors = ButtonDefaults.elevatedButtonColors(
                    containerColor = VsRed,
                    contentColor = VsWhite
                )
            ) {

                Text(
                    text = "Get Guest Pass",
                    color = VsWhite,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)))
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewOnetimeGuestPassCard() {
    // The trailing lambda is an empty callback, so tapping the button in the preview does nothing.
    OnetimeGuestPassCard {}
}

@Preview(showBackground = true)
@Composable
fun ChecklistProgressItemPreview() {
    // Builds a sample task positionally; the arguments must follow the order of the Task
    // constructor.
    val task = Task(2, 2.0, "Jordan", 1, 1, true)
    ChecklistProgressItem(
        model = task,
        navigateOpenPtc = {  },
        navigateOpenGymSchedule = {  },
        navigateOpenGuestDetails = {  }
    )
}

@Preview(showBackground = true)
@Composable
private fun ThirtyDayJourneyPreview() {
    // All-null inputs show the fallback layout: the header, "day 0/30", no progress row, an empty
    // checklist card and no guest-pass card.
    VsTheme {
        ThirtyDayJourneyCard(
            tasks = null,
            memberAccountStatus = null,
            badges = null,
            navigateOpenPtc = { },
            navigateOpenGymSchedule = { },
            navigateOpenGuestDetails = { })
    }
}

@Preview(showBackground = true)
@Composable
fun TaskProgressIndicatorPreview() {
    val view = Badges()
    // 2 of 4 fills half the bar, and a total of 4 selects the non-five-star drawables; whether the
    // earned or grey one shows depends on the Badges defaults.
    TaskProgressIndicator(completedTasks = 2, totalTasks = 4, badgeDetails = view)
}
