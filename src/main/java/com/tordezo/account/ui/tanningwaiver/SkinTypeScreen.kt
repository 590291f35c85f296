/*
 * Builds a scrolling Compose form where the user picks seven skin traits from dropdowns, and shows
 * a skin type from the summed scores of those picks. SkinTypeScreen places a header above a
 * scrolling, padded column that hosts SkinDetails. SkinDetails holds each choice as a text value
 * plus an integer score, adds the scores on every recomposition and passes the total to
 * SkinTypeResult. SkinTypeResult turns the total into a pair of string resources through
 * getSkinTypeResource. The Continue button stays disabled until all seven choices are non-blank.
 * On click it copies the choices into the shared waiver details, sends them through onEvent and
 * then navigates to the healthDetails route.
 */
package com.tordezo.account.ui.tanningwaiver

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.tordezo.account.R
import com.tordezo.account.model.tanningwaiver.TanningWaiverDetails
import com.tordezo.account.ui.tanningwaiver.components.ButtonType
import com.tordezo.account.ui.tanningwaiver.components.CustomDropdownMenu
import com.tordezo.account.ui.tanningwaiver.components.Header
import com.tordezo.account.ui.tanningwaiver.components.PrimaryButton
import com.tordezo.account.viewmodel.tanningwaiver.TanningWaiverEvents
import com.tordezo.account.viewmodel.tanningwaiver.TanningWaiverState
import com.tordezo.core.R as CoreR

/**
 * Screen entry point: it adds no state of its own and passes the navigation controller, waiver
 * state and event callback on to SkinDetails.
 */
@Composable
fun SkinTypeScreen(
    navController: NavHostController,
    tanningWaiverState: TanningWaiverState,
    onEvent: (TanningWaiverEvents) -> Unit
) {
    val context = LocalContext.current
    // A safe cast, so activity is null when the composition's context is not an Activity; the
    // value goes to Header unchanged.
    val activity = context as? Activity
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Header(activity)
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            // SkinDetails emits its dropdowns, button and result texts straight into this
            // scrolling Column, so they stack vertically and scroll together.
            SkinDetails(navController, tanningWaiverState, onEvent)
        }
    }
}

/**
 * Holds the seven trait selections and their scores. It also computes the total and the Continue
 * button's enabled state, and writes the selections into the waiver details only when Continue is
 * pressed. Until then, choices stay local to this composable.
 */
@Composable
fun SkinDetails(
    navController: NavHostController,
    tanningWaiverState: TanningWaiverState,
    onEvent: (TanningWaiverEvents) -> Unit
) {

    // to use context
    val context = LocalContext.current
    // Savable states
    val eyeColor = rememberSaveable { mutableStateOf("") }
    // An empty string means the trait has not been picked yet, which canContinue treats as
    // missing. rememberSaveable keeps picks across activity recreation such as rotation.
    val hairColor = rememberSaveable { mutableStateOf("") }
    val skinColor = rememberSaveable { mutableStateOf("") }
    val freckles = rememberSaveable { mutableStateOf("") }
    val sunReaction = rememberSaveable { mutableStateOf("") }
    val tanDegree = rememberSaveable { mutableStateOf("") }
    val faceReaction = rememberSaveable { mutableStateOf("") }
    // Savable integers value to calculate result
    val eyeScore = rememberSaveable { mutableIntStateOf(0) }
    // Every score starts at 0, so before any pick the total is 0 and the result already shows skin
    // type 1.
    val hairScore = rememberSaveable { mutableIntStateOf(0) }
    val skinScore = rememberSaveable { mutableIntStateOf(0) }
    val frecklesScore = rememberSaveable { mutableIntStateOf(0) }
    val sunScore = rememberSaveable { mutableIntStateOf(0) }
    val tanScore = rememberSaveable { mutableIntStateOf(0) }
    val faceScore = rememberSaveable { mutableIntStateOf(0) }


    // dropdown items
    val eyeColors = remember {
        // Each option list is read from a string array resource once and kept by remember for as
        // long as this composable stays in the composition.
        context.resources.getStringArray(R.array.eye_color).toList()
    }
    val hairColors = remember {
        context.resources.getStringArray(R.array.hair_color).toList()
    }
    val skinColors = remember {
        context.resources.getStringArray(R.array.skin_color).toList()
    }
    val frecklesOptions = remember {
        context.resources.getStringArray(R.array.freckles_array).toList()
    }
    val sunReactions = remember {
        context.resources.getStringArray(R.array.sun_reaction_array).toList()
    }
    val tanDegrees = remember {
        context.resources.getStringArray(R.array.tan_degree_array).toList()
    }
    val faceReactions = remember {
        context.resources.getStringArray(R.array.face_reaction_array).toList()
    }

    // field states for expansion
    val eyeExpanded = remember { mutableStateOf(false) }
    // Open or closed flags use plain remember, not rememberSaveable, so an open dropdown closes
    // again when the activity is recreated, while the picks survive.
    val hairExpanded = remember { mutableStateOf(false) }
    val skinExpanded = remember { mutableStateOf(false) }
    val frecklesExpanded = remember { mutableStateOf(false) }
    val sunExpanded = remember { mutableStateOf(false) }
    val tanExpanded = remember { mutableStateOf(false) }
    val faceExpanded = remember { mutableStateOf(false) }

    // Calculate the total skin type score
    val totalScore = (eyeScore.intValue +
            hairScore.intValue +
            skinScore.intValue +
            frecklesScore.intValue +
            sunScore.intValue +
            tanScore.intValue +
            faceScore.intValue)

    // Enable Continue button based on field values
    val canContinue = remember {
        // remember has no keys, yet this still updates because derivedStateOf reads the remembered
        // state objects. Any change to one of the seven text values re-evaluates the check, and
        // the button recomposes only when the Boolean result changes.
        derivedStateOf {
            eyeColor.value.isNotBlank() &&
                    hairColor.value.isNotBlank() &&
                    skinColor.value.isNotBlank() &&
                    freckles.value.isNotBlank() &&
                    sunReaction.value.isNotBlank() &&
                    tanDegree.value.isNotBlank() &&
                    faceReaction.value.isNotBlank()
        }
    }

    // Eye Color
    CustomDropdownMenu(
        eyeExpanded.value,
        eyeColors,
        eyeColor.value,
        onItemSelected = { selectedEyeColor, score ->
            eyeColor.value = selectedEyeColor
            eyeScore.intValue = score
        },
        onExpandedChange = { eyeExpanded.value = !eyeExpanded.value },
        label = stringResource(R.string.eye_color)
    )
    // Hair Color
    CustomDropdownMenu(
        hairExpanded.value,
        hairColors,
        hairColor.value,
        onItemSelected = { selectedHairColor, score ->
            hairColor.value = selectedHairColor
            hairScore.intValue = score
        },
        onExpandedChange = { hairExpanded.value = !hairExpanded.value },
        label = stringResource(R.string.hair_color)
    )
    // Skin Color
    CustomDropdownMenu(
        skinExpanded.value,
        skinColors,
        skinColor.value,
        onItemSelected = { selectedSkinColor, score ->
            skinColor.value = selectedSkinColor
            skinScore.intValue = score
        },
        onExpandedChange = { skinExpanded.value = !skinExpanded.value },
        label = stringResource(R.string.skin_color)
    )
    // Freckles
    CustomDropdownMenu(
        frecklesExpanded.value,
        frecklesOptions,
        freckles.value,
        onItemSelected = { selectedFreckles, score ->
            freckles.value = selectedFreckles
            frecklesScore.intValue = score
        },
        onExpandedChange = { frecklesExpanded.value = !frecklesExpanded.value },
        label = stringResource(R.string.freckles)
    )
    // Sun Reaction
    CustomDropdownMenu(
        sunExpanded.value,
        sunReactions,
        sunReaction.value,
        onItemSelected = { selectedFreckles, score ->
            sunReaction.value = selectedFreckles
            sunScore.intValue = score
        },
        onExpandedChange = { sunExpanded.value = !sunExpanded.value },
        label = stringResource(R.string.sun_reaction)
    )
    // Tan Degree
    CustomDropdownMenu(
        tanExpanded.value,
        tanDegrees,
        tanDegree.value,
        onItemSelected = { selectedTanDegree, score ->
            tanDegree.value = selectedTanDegree
            tanScore.intValue = score
        },
        onExpandedChange = { tanExpanded.value = !tanExpanded.value },
        label = stringResource(R.string.tan_degree)
    )
    // Face Reaction
    CustomDropdownMenu(
        faceExpanded.value,
        faceReactions,
        faceReaction.value,
        onItemSelected = { selectedFaceReaction, score ->
            faceReaction.value = selectedFaceReaction
            faceScore.intValue = score
        },
        onExpandedChange = { faceExpanded.value = !faceExpanded.value },
        label = stringResource(R.string.face_reaction)
    )

    // Continue Button
    PrimaryButton(
        text = stringResource(R.string.tanning_continue),
        onClick = {
            val tanningWaiverDetails = tanningWaiverState.tanningWaiverDetails.copy(
                eyeColor = eyeColor.value,
                eyeColorScore = eyeScore.intValue,
                hairColor = hairColor.value,
                hairColorScore = hairScore.intValue,
                skinColor = skinColor.value,
                skinColorScore = skinScore.intValue,
                freckles = freckles.value,
                frecklesScore = frecklesScore.intValue,
                sunDamage = sunReaction.value,
                sunDamageScore = sunScore.intValue,
                tanDegree = tanDegree.value,
                tanDegreeScore = tanScore.intValue,
                faceReaction = faceReaction.value,
                faceReactionScore = faceScore.intValue
            )
            onEvent(TanningWaiverEvents.AddDetails(tanningWaiverDetails))
            navController.navigate("healthDetails")
        },
        enabled = canContinue.value,
        type = ButtonType.TYPE1,
        modifier = Modifier.fillMaxWidth()
    )
    // Display the total score and result
    Text(
        text = stringResource(R.string.skin_type_score, totalScore),
        color = colorResource(R.color.tanning_green),
        fontFamily = FontFamily(Font(CoreR.font.montserrat_bold))
    )

    // Display the skin type based on the total score
    SkinTypeResult(totalScore)
}

/**
 * Shows a skin type title and its description for a score. The caller recomputes the score on
 * every recomposition of SkinDetails, so the shown result follows each new pick at once.
 */
@Composable
fun SkinTypeResult(score: Int) {
    // Destructures the returned SkinTypeResource into its two string resource ids: the type name
    // first, then its description.
    val (typeResId, descriptionResId) = getSkinTypeResource(score)
    val skinType = stringResource(typeResId)
    val description = stringResource(descriptionResId)

    // Display the skin type and description
    Spacer(modifier = Modifier.height(16.dp))
    // Title in the bold font with a fixed black color, separated from the score line above by a
    // 16dp spacer.
    Text(
        text = skinType,
        fontFamily = FontFamily(Font(CoreR.font.montserrat_bold)),
        color = Color.Black
    )
    Spacer(modifier = Modifier.height(4.dp))
    // Description in the semibold font, kept 4dp under the title.
    Text(
        text = description,
        fontFamily = FontFamily(Font(CoreR.font.montserrat_semibold)),
        color = Color.Black,
    )
}

/**
 * Maps a total score to resource ids through fixed inclusive bands: 0..3 type 1, 4..10 type 2,
 * 11..17 type 3, 18..24 type 4, 25..28 type 5. For example, scores 2, 3, 1, 2, 2, 1, 1 add to 12,
 * which falls in 11..17 and gives skin_type_3 with its description.
 */
fun getSkinTypeResource(score: Int): SkinTypeResource {
    return when (score) {
        in 0..3 -> SkinTypeResource(R.string.skin_type_1, R.string.skin_type_1_desc)
        in 4..10 -> SkinTypeResource(R.string.skin_type_2, R.string.skin_type_2_desc)
        in 11..17 -> SkinTypeResource(R.string.skin_type_3, R.string.skin_type_3_desc)
        in 18..24 -> SkinTypeResource(R.string.skin_type_4, R.string.skin_type_4_desc)
        in 25..28 -> SkinTypeResource(R.string.skin_type_5, R.string.skin_type_5_desc)
        else -> {
            // Any total outside 0..28 lands here and throws IllegalArgumentException, both
            // negative values and 29 or more. SkinTypeResult calls this during composition, so the
            // exception would surface while composing the screen.
            throw IllegalArgumentException("Score must be between 0 and 35")
        }
    }
}

/**
 * Preview on a fixed 411 by 891 dp device spec. It renders the whole screen with empty selections,
 * so the result shows type 1 for a total of 0.
 */
@Preview(device = "spec:width=411dp,height=891dp,dpi=420")
@Composable
fun SkinTypeScreenPreview() {
    // Simulated NavHostController and state for the preview
    val navController = rememberNavController()
    // Uses default TanningWaiverDetails, which onClick would copy from; no selections are
    // prefilled from it, because SkinDetails starts every field empty.
    val tanningWaiverState = TanningWaiverState(
        tanningWaiverDetails = TanningWaiverDetails()
    )
    // The remembered no-op lambda swallows every event, so pressing Continue in the preview only
    // attempts navigation.
    val onEvent = remember { { _: TanningWaiverEvents -> } }

    // Display your composable
    SkinTypeScreen(
        navController = navController,
        tanningWaiverState = tanningWaiverState,
        onEvent = onEvent
    )
}
