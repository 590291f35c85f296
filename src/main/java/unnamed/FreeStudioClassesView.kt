/*
 * Renders a card that offers either free classes or a membership upgrade, driven only by the
 * remainingClasses string and teamGym flag of a FreeClassViewState. One flag, computed from
 * remainingClasses, picks the title, description, button label and which of the two callbacks the
 * button fires, so the text and the action always agree. The card itself holds no state and reads
 * localized strings through the current Context. The preview composes it with a default state and
 * empty callbacks.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordezo.home.R
import com.tordezo.home.viewmodel.FreeClassViewModel
import com.tordezo.ui.ui.theme.Black
import com.tordezo.ui.ui.theme.VsMediumGray
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsTextText
import com.tordezo.ui.ui.theme.VsWhite
import java.util.Locale

@Composable
fun FreeStudioClassesCard(
    viewState: FreeClassViewModel.FreeClassViewState, viewClassSchedule: () -> Unit, buttonClickCallback: () -> Unit
) {
    val shape = RoundedCornerShape(4.dp)
    // Because shadow comes before padding, it is drawn around the full-width outer box, including
    // the 18dp side margins, on top of the Card's own 4dp elevation.
    val modifier =
        Modifier.shadow(4.dp, ambientColor = Color(0x1F000000), spotColor = Color(0x1F000000)).fillMaxWidth()
            .padding(start = 18.dp, top = 4.dp, end = 18.dp, bottom = 8.dp)
    val elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    val colors = CardDefaults.cardColors(Color.White)
    Card(modifier = modifier, shape = shape, elevation = elevation, colors = colors) {
        val context = LocalContext.current
        // Only an empty string or exactly "0" selects the upgrade branch; any other value, even a
        // non-numeric one, is shown as the count. For example, "2" gives "2/3" with the schedule
        // button, while "0" hides the count and shows the upgrade button.
        val unlimitedClasses = viewState.remainingClasses.isEmpty() || viewState.remainingClasses == "0"
        val title: String
        val description: String
        // Title and description come from a two-by-two choice: the upgrade or free-class wording,
        // each in a team or studio variant picked by teamGym.
        if (unlimitedClasses) {
            if (viewState.teamGym) {
                title = context.getString(R.string.unlimited_team_classes_title)
                description = context.getString(R.string.upgrade_team_membership_description)
            } else {
                title = context.getString(R.string.unlimited_studio_classes_title)
                description = context.getString(R.string.upgrade_studio_membership_description)
            }
        } else {
            title = if (viewState.teamGym) {
                context.getString(R.string.free_team_training_title)
            } else {
                context.getString(R.string.free_studio_class_title)
            }
            description = if (viewState.teamGym) {
                context.getString(R.string.free_team_training_description)
            } else {
                context.getString(R.string.free_studio_description)
            }
        }
        // Uppercasing with Locale.US keeps the label the same on every device, since
        // locale-sensitive rules such as Turkish dotted and dotless i would otherwise change
        // letters.
        val buttonTitle: String = if (unlimitedClasses) {
            context.getString(R.string.upgrade_membership_button).uppercase(Locale.US)
        } else {
            context.getString(R.string.view_class_schedule).uppercase(Locale.US)
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            if (!unlimitedClasses) {
                // Remaining count in red, followed by the "/3" total in black
                val remainingText = buildAnnotatedString {
                    // Index 0 is the remaining count and index 1 is the fixed "/3" suffix; the
                    // total is hard-coded and not read from the state.
                    for ((index, string) in listOf(viewState.remainingClasses, "/3").withIndex()) {
                        pushStyle(
                            SpanStyle(
                                color = if (index == 1) Black else VsRed,
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                            )
                        )
                        append(string)
                        // Popping right after each append ends that span, so the count's style
                        // does not run on into the suffix.
                        pop()
                    }
                }
                // Both spans set their own color, so the gray in this TextStyle does not show for
                // either piece.
                Text(
                    text = remainingText,
                    style = TextStyle(
                        color = VsMediumGray,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                    ),
                    modifier = Modifier.padding(start = 0f.dp, top = 14.dp, end = 0f.dp, bottom = 4.dp)
                )
            }
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                color = VsTextText,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_medium)),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = description,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                color = VsTextText,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_regular)),
            )
            Spacer(modifier = Modifier.height(22.dp))
            // The lambda captures the same unlimitedClasses value used for the label, so a
            // recomposition with a new state updates both together.
            Button(
                onClick = {
                    if (unlimitedClasses) {
                        buttonClickCallback()
                    } else {
                        viewClassSchedule()
                    }
                },
                colors = ButtonDefaults.elevatedButtonColors(
                    contentColor = VsWhite, containerColor = VsRed
                ),
                modifier = Modifier.fillMaxWidth().widthIn(max = 320.dp).height(48.dp)
                    .clip(MaterialTheme.shapes.extraSmall).background(color = VsRed, shape = RoundedCornerShape(4.dp)),
            ) {
                Text(
                    text = buttonTitle,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_medium)),
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewFreeStudioClassesCard() {
    // Uses the state's default constructor values and no-op callbacks, so the preview shows
    // whichever branch those defaults select.
    val viewState = FreeClassViewModel.FreeClassViewState()
    FreeStudioClassesCard(viewState, {}, {})
}
