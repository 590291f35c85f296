/*
 * Collects five yes/no health answers for the tanning waiver and writes them into the shared
 * waiver state before moving to the next step. HealthScreen draws a fixed header above a scrolling
 * column, and HealthDetails inside that column does the work. HealthDetails keeps each answer in
 * saveable state, shows one radio group per question from a shared option list, and enables
 * continue only when all five answers are non-blank. On continue, each answer is turned into a
 * boolean by toBooleanAnswer and set on a copy of the current TanningWaiverDetails. That copy is
 * sent through onEvent as AddDetails, and then the screen navigates to the "dangerWarning" route.
 */
package com.tordezo.account.ui.tanningwaiver

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.tordezo.account.R
import com.tordezo.account.model.tanningwaiver.TanningWaiverDetails
import com.tordezo.account.ui.tanningwaiver.components.ButtonType
import com.tordezo.account.ui.tanningwaiver.components.Header
import com.tordezo.account.ui.tanningwaiver.components.PrimaryButton
import com.tordezo.account.ui.tanningwaiver.components.RadioGroupComponent
import com.tordezo.account.viewmodel.tanningwaiver.TanningWaiverEvents
import com.tordezo.account.viewmodel.tanningwaiver.TanningWaiverState

@Composable
fun HealthScreen(
    navController: NavHostController,
    tanningWaiverState: TanningWaiverState,
    onEvent: (TanningWaiverEvents) -> Unit
) {
    val context = LocalContext.current
    // The safe cast yields null when the context is not an Activity, so Header may receive null
    // here.
    val activity = context as? Activity
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(activity)
        // Only this inner column scrolls, so the header stays in place while the questions move.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HealthDetails(navController, tanningWaiverState, onEvent)
        }
    }
}

@Composable
fun HealthDetails(
    navController: NavHostController,
    tanningWaiverState: TanningWaiverState,
    onEvent: (TanningWaiverEvents) -> Unit
) {
    val context = LocalContext.current
    // An empty string marks a question as unanswered, which the isNotBlank checks below depend on;
    // rememberSaveable keeps the choice across configuration changes.
    val answer1 = rememberSaveable { mutableStateOf("") }
    val answer2 = rememberSaveable { mutableStateOf("") }
    val answer3 = rememberSaveable { mutableStateOf("") }
    val answer4 = rememberSaveable { mutableStateOf("") }
    val answer5 = rememberSaveable { mutableStateOf("") }

    // Continue is only enabled once every question has been answered
    val isButtonEnabled = remember {
        // derivedStateOf re-evaluates only when one of the five answers changes, and readers
        // recompose only when the combined boolean flips.
        derivedStateOf {
            answer1.value.isNotBlank() &&
                answer2.value.isNotBlank() &&
                answer3.value.isNotBlank() &&
                answer4.value.isNotBlank() &&
                answer5.value.isNotBlank()
        }
    }

    // One option list feeds all five groups; remember reads the resource array once instead of on
    // every recomposition.
    val list = remember { context.resources.getStringArray(R.array.health_options).toList() }
    // Each group is controlled: it shows the value held in its answer state and writes the user's
    // choice back through onValueChange. The order of these groups must match the field mapping in
    // the continue handler.
    RadioGroupComponent(
        list = list,
        answer = answer1.value,
        onValueChange = { answer1.value = it },
        question = stringResource(R.string.health_question_1),
        modifier = Modifier.padding(top = 24.dp)
    )
    RadioGroupComponent(
        list = list,
        answer = answer2.value,
        onValueChange = { answer2.value = it },
        question = stringResource(R.string.health_question_2),
        modifier = Modifier.padding(top = 24.dp)
    )
    RadioGroupComponent(
        list = list,
        answer = answer3.value,
        onValueChange = { answer3.value = it },
        question = stringResource(R.string.health_question_3),
        modifier = Modifier.padding(top = 24.dp)
    )
    RadioGroupComponent(
        list = list,
        answer = answer4.value,
        onValueChange = { answer4.value = it },
        question = stringResource(R.string.health_question_4),
        modifier = Modifier.padding(top = 24.dp)
    )
    RadioGroupComponent(
        list = list,
        answer = answer5.value,
        onValueChange = { answer5.value = it },
        question = stringResource(R.string.health_question_5),
        modifier = Modifier.padding(top = 24.dp)
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 30.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Back only pops the stack and sends no AddDetails, so answers picked here are not written
        // to the shared details.
        PrimaryButton(
            text = stringResource(R.string.back),
            onClick = { navController.popBackStack() },
            modifier = Modifier.weight(1f),
            type = ButtonType.TYPE2
        )
        // AddDetails is dispatched before navigating, and the fields are set on a copy rather than
        // on the object held in tanningWaiverState.
        PrimaryButton(
            text = stringResource(R.string.tanning_continue),
            onClick = {
                val details = tanningWaiverState.tanningWaiverDetails!!.copy()
                details.apply {
                    // answer1 through answer5 map in question order to sunlight allergy,
                    // pregnancy, health awareness, exposure-limit awareness and any-question.
                    isSunlightAllergy = answer1.value.toBooleanAnswer()
                    isPregnant = answer2.value.toBooleanAnswer()
                    isNegativeHealthAware = answer3.value.toBooleanAnswer()
                    isExposureLimitAware = answer4.value.toBooleanAnswer()
                    isAnyQuestion = answer5.value.toBooleanAnswer()
                }
                onEvent(TanningWaiverEvents.AddDetails(details))
                navController.navigate("dangerWarning")
            },
            modifier = Modifier.weight(1f),
            enabled = isButtonEnabled.value,
            type = ButtonType.TYPE1
        )
    }
}

/**
 * Compares the stored answer text against "yes", ignoring case.
 */
fun String.toBooleanAnswer(): Boolean {
    // "Yes" and "YES" give true; "no", an empty string or any other text gives false.
    return this.equals("yes", true)
}

@Preview(showBackground = true)
@Composable
fun HealthScreenPreview() {
    val controller = rememberNavController()
    // The preview passes a default TanningWaiverDetails, so the continue handler finds a non-null
    // value, and its empty lambda ignores every event.
    val state = TanningWaiverState(tanningWaiverDetails = TanningWaiverDetails())
    HealthScreen(controller, state) {}
}
