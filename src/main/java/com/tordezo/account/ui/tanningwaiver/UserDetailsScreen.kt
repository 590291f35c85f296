/*
 * Collects a member's personal details for a tanning waiver as a form and hands them on as one
 * TanningWaiverDetails object. UserDetailsScreen draws a fixed Header above a scrolling column
 * that holds UserDetails. UserDetails keeps each field in local saveable state and pre-fills it
 * from TanningWaiverState through keyed LaunchedEffects. Every field's validity is recomputed on
 * each recomposition, and Continue is enabled only when all of them pass. Pressing Continue sends
 * an AddDetails event through onEvent and then navigates to the "skinType" route.
 */
package com.tordezo.account.ui.tanningwaiver

import android.app.Activity
import android.app.DatePickerDialog
import android.util.Patterns
import android.widget.DatePicker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.tordezo.account.R
import com.tordezo.account.model.tanningwaiver.TanningWaiverDetails
import com.tordezo.account.ui.tanningwaiver.components.CustomDropdownMenu
import com.tordezo.account.ui.tanningwaiver.components.Header
import com.tordezo.account.ui.tanningwaiver.components.PrimaryButton
import com.tordezo.account.ui.tanningwaiver.components.CustomTextInput
import com.tordezo.account.viewmodel.tanningwaiver.TanningWaiverEvents
import com.tordezo.account.viewmodel.tanningwaiver.TanningWaiverState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
fun UserDetailsScreen(
    navController: NavHostController,
    tanningWaiverState: TanningWaiverState,
    onEvent:(TanningWaiverEvents)->Unit
) {
    // A safe cast, so activity is null when the composition's context is not an Activity, as in a
    // preview; Header receives that nullable value.
    val activity =
        LocalContext.current as? Activity
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header (activity)
        // Only this inner column scrolls, so the Header above it stays in place while the fields
        // move.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            UserDetails(navController, tanningWaiverState, onEvent)
        }
    }
}

@Composable
fun UserDetails(
    navController: NavHostController,
    tanningWaiverState: TanningWaiverState,
    onEvent:(TanningWaiverEvents)->Unit
) {
    // Remembered so the formatter is not rebuilt on every recomposition; both the birth date
    // pre-fill and the date picker callback write dob in this dd/MM/yyyy form.
    val format = remember { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()) }
    val mContext = LocalContext.current

    // Saveable state for each field
    var name by rememberSaveable { mutableStateOf("") }
    // rememberSaveable keeps typed values across configuration changes, while dropdownExpanded
    // below uses plain remember and falls back to false.
    var memberNo by rememberSaveable { mutableStateOf("") }
    var clubId by rememberSaveable { mutableStateOf("") }
    var addressLine1 by rememberSaveable { mutableStateOf("") }
    var apt by rememberSaveable { mutableStateOf("") }
    var city by rememberSaveable { mutableStateOf("") }
    var usState by rememberSaveable { mutableStateOf("") }
    var zip by rememberSaveable { mutableStateOf("") }
    var phone by rememberSaveable { mutableStateOf("") }
    var dob by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var dropdownExpanded by remember { mutableStateOf(false) }

    // Reruns whenever userData changes and overwrites both fields each time, falling back to empty
    // strings when userData is null.
    LaunchedEffect(tanningWaiverState.userData) {
        memberNo = tanningWaiverState.userData?.memberNumber ?: ""
        clubId = tanningWaiverState.userData?.clubId ?: ""
    }

    LaunchedEffect(tanningWaiverState.vasaAccount) {
        // Pre-fills only while the stored details have a null or blank name; otherwise these
        // fields keep their current values. Example: firstName "Jane" and a null lastName give
        // "Jane " before trim, so the name is "Jane".
        if (tanningWaiverState.tanningWaiverDetails?.name.isNullOrBlank()) {
            name =
                ((tanningWaiverState.vasaAccount?.firstName ?: "") + " " + (tanningWaiverState.vasaAccount?.lastName ?: "")).trim()
            phone = (tanningWaiverState.vasaAccount?.cellPhone ?: "").trim()
            apt = tanningWaiverState.vasaAccount?.address?.addressLine2 ?: ""
            email = tanningWaiverState.vasaAccount?.email ?: ""

            // Assigning dob
            tanningWaiverState.vasaAccount?.birthDate?.let { birthDate ->
                dob = format.format(birthDate.toDate())
            }
        }
    }

    // Keyed on address and guarded by the stored details' address, the same way the effect above
    // is guarded by the name.
    LaunchedEffect(tanningWaiverState.address) {
        if (tanningWaiverState.tanningWaiverDetails?.address.isNullOrBlank()) {
            addressLine1 = tanningWaiverState.address?.addressLine1 ?: ""
            zip = tanningWaiverState.address?.zipCode ?: ""
            city = tanningWaiverState.address?.city ?: ""
            usState = tanningWaiverState.address?.state ?: ""
        }
    }

    // Derived validation states
    val isNameValid = name.isNotBlank()
    val isMemberNoValid = memberNo.isNotBlank()
    val isClubIdValid = clubId.isNotBlank()
    val isAddressValid = addressLine1.isNotBlank()
    val isAptValid = apt.isNotBlank()
    val isCityValid = city.isNotBlank()
    val isStateValid = usState.isNotBlank()
    val isZipValid = zip.isNotBlank()
    // Requires exactly ten characters; the phone field's onValueChange keeps only digits, so
    // "801555123" (nine digits) fails and "8015551234" passes.
    val isPhoneValid = phone.isNotBlank() && phone.length == 10
    val isDobValid = dob.isNotBlank()
    // Uses Android's built-in email pattern, so a value such as "a@b" with no domain suffix fails.
    val isEmailValid = email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    // All eleven checks must hold, and that includes a non-blank apartment, so an empty Apt field
    // keeps Continue disabled.
    val isButtonEnabled = listOf(
        isNameValid, isMemberNoValid, isClubIdValid, isAddressValid, isAptValid,
        isCityValid, isStateValid, isZipValid, isPhoneValid, isDobValid, isEmailValid
    ).all { it }

    // A new Calendar is read on every recomposition, but the remembered dialog below captures only
    // the first one and its date as the initial selection.
    val mCalendar = Calendar.getInstance()
    val mYear = mCalendar[Calendar.YEAR]
    val mMonth = mCalendar[Calendar.MONTH]
    val mDay = mCalendar[Calendar.DAY_OF_MONTH]

    // The callback parameters shadow the outer mYear, mMonth and mDay. Both DatePicker and
    // Calendar.set use zero-based months, so picking March 5 sets month 2 and dob becomes
    // "05/03/yyyy".
    val mDatePickerDialog = remember {
        DatePickerDialog(
            mContext,
            { _: DatePicker, mYear: Int, mMonth: Int, mDay: Int ->
                mCalendar.set(mYear, mMonth, mDay)
                dob = format.format(mCalendar.time)
            }, mYear, mMonth, mDay
        )
    }
    // The state names are read once from a string-array resource and reused as the dropdown's
    // options.
    val state = remember { mContext.resources.getStringArray(R.array.state_array).toList() }

    // UI Inputs
    CustomTextInput(
        hint = stringResource(id = R.string.name),
        value = name,
        inputValidation = stringResource(id = R.string.tanning_validation, stringResource(id = R.string.name)),
        onValueChange = { name = it },
        isError = { !isNameValid }
    )

    // Read-only because its value comes only from userData in the first effect; club ID below
    // works the same way.
    CustomTextInput(
        hint = stringResource(id = R.string.memberNo),
        value = memberNo,
        keyboardType = KeyboardType.Number,
        inputValidation = stringResource(id = R.string.tanning_validation, stringResource(id = R.string.memberNo)),
        readOnly = true,
        onValueChange = { memberNo = it },
        isError = { !isMemberNoValid }
    )

    CustomTextInput(
        hint = stringResource(id = R.string.club_id),
        value = clubId,
        keyboardType = KeyboardType.Number,
        inputValidation = stringResource(id = R.string.tanning_validation, stringResource(id = R.string.club_id)),
        readOnly = true,
        onValueChange = { clubId = it },
        isError = { !isClubIdValid }
    )

    CustomTextInput(
        hint = stringResource(id = R.string.address),
        value = addressLine1,
        inputValidation = stringResource(id = R.string.tanning_validation, stringResource(id = R.string.address)),
        onValueChange = { addressLine1 = it },
        isError = { !isAddressValid }
    )

    CustomTextInput(
        hint = stringResource(id = R.string.apt_unit),
        value = apt,
        inputValidation = stringResource(id = R.string.tanning_validation, stringResource(id = R.string.apt_unit)),
        onValueChange = { apt = it },
        isError = { !isAptValid }
    )

    CustomTextInput(
        hint = stringResource(id = R.string.city),
        value = city,
        inputValidation = stringResource(id = R.string.tanning_validation, stringResource(id = R.string.city)),
        onValueChange = { city = it },
        isError = { !isCityValid }
    )

    // onExpandedChange toggles the flag itself and ignores any value passed in. Unlike the text
    // inputs, no error state is supplied here, so an empty state shows only through the disabled
    // button.
    CustomDropdownMenu(
        expanded = dropdownExpanded,
        options = state,
        selectedOption = usState,
        onItemSelected = { selected, _ -> usState = selected },
        onExpandedChange = { dropdownExpanded = !dropdownExpanded },
        label = stringResource(id = R.string.state_title)
    )

    CustomTextInput(
        hint = stringResource(id = R.string.zip_code),
        value = zip,
        keyboardType = KeyboardType.Number,
        inputValidation = stringResource(id = R.string.tanning_validation, stringResource(id = R.string.zip_code)),
        onValueChange = { zip = it },
        isError = { !isZipValid }
    )

    // The stored value holds only digits, and USPhoneNumberTransformation changes just how it is
    // displayed. Example: pasting "(801) 555-1234" stores "8015551234", and extra digits past ten
    // are dropped by take(10).
    CustomTextInput(
        hint = stringResource(id = R.string.contact_phone),
        value = phone,
        inputValidation = stringResource(id = R.string.tanning_valid_phone),
        keyboardType = KeyboardType.Number,
        visualTransformation = USPhoneNumberTransformation(),
        onValueChange = {
            phone = it.filter { char -> char.isDigit() }.take(10)
        },
        isError = { !isPhoneValid }
    )

    // Typing is blocked, so dob changes only through the date picker dialog that opens on click or
    // through the pre-fill effect.
    CustomTextInput(
        hint = stringResource(id = R.string.date_of_birth_hint),
        value = dob,
        onValueChange = { dob = it },
        inputValidation = stringResource(id = R.string.tanning_validation, stringResource(id = R.string.date_of_birth_hint)),
        readOnly = true,
        isClickable = true,
        onClick = {
            mDatePickerDialog.show()
        },
        trailingIcon = {
            Icon(imageVector = Icons.Default.DateRange, contentDescription = null)
        },
        isError = { !isDobValid }
    )

    CustomTextInput(
        hint = stringResource(id = R.string.email_hint),
        value = email,
        inputValidation = stringResource(id = R.string.tanning_valid_email),
        keyboardType = KeyboardType.Email,
        onValueChange = { email = it },
        isError = { !isEmailValid }
    )

    // The last positional argument passes isButtonEnabled to PrimaryButton. The event is sent
    // before navigation, so the collected details are handed to onEvent before the "skinType"
    // route opens.
    PrimaryButton(
        stringResource(id = R.string.tanning_continue),
        onClick = {
            val tanningWaiverDetails = TanningWaiverDetails()
            tanningWaiverDetails.name = name
            tanningWaiverDetails.memberNo = memberNo
            tanningWaiverDetails.clubID = clubId
            tanningWaiverDetails.address = addressLine1
            tanningWaiverDetails.apt = apt
            tanningWaiverDetails.city = city
            tanningWaiverDetails.state = usState
            tanningWaiverDetails.zip = zip
            tanningWaiverDetails.phone = phone
            tanningWaiverDetails.dob = dob
            tanningWaiverDetails.email = email
            onEvent(TanningWaiverEvents.AddDetails(tanningWaiverDetails))
            navController.navigate("skinType")
        }, modifier = Modifier.fillMaxWidth(), isButtonEnabled
    )
}

/**
 * Supplies only an empty TanningWaiverDetails; the state's other constructor parameters take their
 * defaults, and onEvent does nothing.
 */
@Preview
@Composable
fun UserDetailsScreenPreview() {
    val navController = rememberNavController()
    val tanningWaiverState = TanningWaiverState(
        tanningWaiverDetails = TanningWaiverDetails(),
    )
    UserDetailsScreen(
        navController, tanningWaiverState,onEvent = {}
    )
}
