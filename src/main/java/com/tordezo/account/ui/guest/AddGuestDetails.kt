/*
 * Collects a guest's first name, last name, phone number, email and date of birth in a Compose
 * form, then shows them back in a short toast when the submit button is pressed. The activity only
 * hosts the form. It colours the system bars white and passes addMemberView two callbacks that
 * both finish it. addMemberView keeps every field's value, error flag and error message as
 * remembered state, and each field's onValueChange rewrites its own value and flag on every
 * keystroke. The date of birth is filled from a date picker whose listener runs an age check, and
 * the submit button's colour and enabled state are recomputed from isEnabled on each
 * recomposition.
 */
package com.tordezo.account.ui.guest

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tordezo.AbstractVasaActivity
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.vsWhite
import dagger.hilt.android.AndroidEntryPoint
import android.app.DatePickerDialog
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tordezo.AbstractVasaFragment
import com.tordezo.ValidationPatterns
import com.tordezo.ui.ui.theme.ModalTypography
import com.tordezo.ui.ui.theme.vsAddOnSmall
import com.tordezo.ui.ui.theme.vsGray
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsSecondaryText
import com.tordezo.ui.ui.theme.vsSmallTextBold
import com.tordezo.ui.ui.theme.vsSmallTextBoldRed
import com.tordezo.ui.ui.theme.vsSmallWhiteBold
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Hilt entry point whose onCreate replaces the content with the guest form. The logo tap and the
 * close tap both end the activity with finish, so leaving the form by either route discards
 * everything typed.
 */
@AndroidEntryPoint
class AddGuestDetails() : Hilt_AddGuestDetails() {
    private var mSelectedDate: Int = 0
    private var mSelectedMonth: Int = 0
    private var mSelectedYear: Int = 0
    val dateOfBirth: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val systemUiController = rememberSystemUiController()
            // Both bars are set to white. The navigation bar also asks for dark icons so they stay
            // visible against the white background.
            systemUiController.setSystemBarsColor(vsWhite)
            systemUiController.setNavigationBarColor(vsWhite, darkIcons = true)
            VsTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = vsWhite) {
                    addMemberView(
                        logoCallback = {
                            finish()
                        },
                        closeCallback = {
                            finish()
                        },
                        context = this
                    )
                }
            }
        }
    }
}

/**
 * Lays out the logo at the start, the title in the middle and the close icon at the end. The two
 * weight(1f) spacers split the leftover row width equally, so the title sits midway between the
 * two images rather than at the exact screen centre. The logo column takes 36dp plus 8dp padding
 * on each side, 52dp in all, against the close icon's 40dp.
 */
@Composable
fun headerToolbar(logoCallback: () -> Unit, closeCallback: () -> Unit) {

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    )
    {
        Column(
            modifier = Modifier
                .padding(8.dp)
                .background(color = vsWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Image(
                painter = painterResource(id = com.tordezo.payment.R.drawable.ic_vasa_logo),
                contentDescription = "Vasa Logo Button",
                modifier = Modifier
                    .width(36.dp)
                    .height(36.dp)
                    .clickable(onClick = logoCallback),
                contentScale = ContentScale.Fit
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // The 18dp top padding is the only thing that moves the title down, since the row aligns
        // every child to the top.
        Text(
            text = "ADD GUEST",
            modifier = Modifier.padding(
                start = 0.dp,
                top = 18.dp,
                end = 0.dp,
                bottom = 0.dp
            ),
            color = Color(0xFF717171),
            style = ModalTypography.titleSmall
        )

        Spacer(modifier = Modifier.weight(1f))

        // ContentScale.None draws the close drawable at its own size inside the 40 by 52dp box,
        // and the clickable covers that whole box rather than just the drawn icon.
        Image(
            painter = painterResource(id = com.tordezo.core.R.drawable.ic_close),
            contentDescription = "Close Button",
            modifier = Modifier
                .width(40.dp)
                .height(52.dp)
                .clickable(onClick = closeCallback),
            contentScale = ContentScale.None
        )

    }

}

/**
 * Thin wrapper that forwards both callbacks unchanged to headerToolbar.
 */
@Composable
fun Toolbar(logoCallback: () -> Unit, closeCallback: () -> Unit) {
    headerToolbar(logoCallback, closeCallback)
}

/**
 * Builds the whole form and owns all of its state. context is used for the string resources, the
 * date picker and the toast, and the activity passes itself as that context.
 */
@Composable
fun addMemberView(logoCallback: () -> Unit, closeCallback: () -> Unit,
                  context: Context
                  ) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp

    // Pushes the submit button toward the bottom of the screen. On an 800dp-tall configuration it
    // gets 740dp of top padding, and with its 48dp height and 10dp bottom padding the button takes
    // 798dp in all.
    val buttonTopPadding = screenHeight - 60.dp

    // Each field has three pieces of state: its text, its error message and its error flag. The
    // flag decides both the red border and whether the message is drawn beneath the field.
    val firstName = remember { mutableStateOf("") }
    val firstNameErrorMessage = remember { mutableStateOf("") }
    val isFirstNameError = remember { mutableStateOf(false) }

    val lastName = remember { mutableStateOf("") }
    val lastNameErrorMessage = remember { mutableStateOf("") }
    val isLastNameError = remember { mutableStateOf(false) }

    val phoneNumber = remember { mutableStateOf("") }
    val phoneErrorMessage = remember { mutableStateOf("") }
    val isPhoneError = remember { mutableStateOf(false) }

    val email = remember { mutableStateOf("") }
    val emailErrorMessage = remember { mutableStateOf("") }
    val isEmailError = remember { mutableStateOf(false) }

    val dateOfBirth = remember { mutableStateOf("") }
    val dateOfBirthErrorMessage = remember { mutableStateOf("") }
    val isDateOfBirthError = remember { mutableStateOf(false) }
    val bodContent = remember { mutableStateOf("") }

    // The last picked year, month and day are handed to showCalendar every time the picker is
    // opened again. All three start at 0 before the first pick.
    var selectedYear by remember { mutableStateOf(0) }
    var selectedMonth by remember { mutableStateOf(0) }
    var selectedDay by remember { mutableStateOf(0) }
    var selectedDate: Date? = null

    // Email regex pattern
    val emailRegex = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}".toRegex()



    // Builds a new date-set listener and passes it to showCalendar on a new AddGuestDetails
    // instance. It also passes the MAX_DATE option, a calendar for the current moment, the context
    // and the last picked year, month and day.
    fun createDatePicker() {

        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            val calendar = Calendar.getInstance()
            // The calendar starts at the current moment and only its year, month and day are
            // replaced. Because twelveYearsAgo is also taken from the current moment, both carry
            // nearly the same time of day, and the comparison turns on the date.
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            // MONTH is zero-based in both the picker and Calendar, while MM prints it one-based,
            // so month 0, day 5 is shown as 01/05. Locale.US keeps the digits in ASCII whatever
            // the device locale is.
            val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            selectedYear = year
            selectedMonth = month
            selectedDay = day
            // twelveYearsAgo is this moment moved back 12 years. With it, a birth date 11 years
            // back fails the check and one 13 years back passes.
            val twelveYearsAgo = Calendar.getInstance()
            twelveYearsAgo.add(Calendar.YEAR, -12)

            // Dates later than 12 years ago are rejected
            if (twelveYearsAgo.before(calendar) || twelveYearsAgo == calendar) {
                // For a date that is too young, the message comes from a string resource and the
                // flag turns on, which keeps isEnabled false. The formatted date is still written
                // to the field afterwards, so the rejected date stays visible beside its error.
                dateOfBirthErrorMessage.value =
                    context.getString(com.tordezo.addmember.R.string.member_is_too_young)
                isDateOfBirthError.value = true
            } else {
                dateOfBirthErrorMessage.value =
                    ""
                isDateOfBirthError.value = false
                selectedDate = calendar.getTime()
            }

            dateOfBirth.value = dateFormat.format(calendar.time)
            bodContent.value = dateFormat.format(calendar.time)
        }
        var datePH = AddGuestDetails()
        datePH.showCalendar(
            dateSetListener,
            AbstractVasaFragment.DateEnum.MAX_DATE,
            Calendar.getInstance(),context, selectedYear, selectedMonth, selectedDay
        )
    }

    // Check if all fields are filled (non-empty)
    fun isEnabled(): Boolean {
        // The button turns on once all five fields are non-empty and the date of birth passes the
        // age check. The other error flags play no part in this.
        return firstName.value.isNotEmpty() && lastName.value.isNotEmpty() && phoneNumber.value.isNotEmpty() &&
                email.value.isNotEmpty() && dateOfBirth.value.isNotEmpty() && !isDateOfBirthError.value
    }


    // The toolbar stays fixed above the inner column, and only the inner column scrolls. The
    // submit button is emitted as a sibling of this column, not inside it, so its position comes
    // from the parent layout and its own top padding.
    Column(modifier = Modifier.fillMaxSize()) {


        Toolbar(logoCallback, closeCallback)

        // The padding is applied before verticalScroll, so the scrolling area itself ends 100dp
        // above the column's bottom, and fields never scroll into that strip.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 100.dp)
                .verticalScroll(rememberScrollState())
        ){

            Box(modifier = Modifier.height(24.dp))
            Text(
                text = "ENTER GUEST DETAILS",
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 16.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
                style = ModalTypography.titleMedium
            )

            Text(
                text = "All field are required.",
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 4.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
                color = vsSecondaryText,
                style = vsAddOnSmall)
            // The name fields only flag emptiness. Clearing a name after typing turns its border
            // red, but a field that has never been edited stays unflagged even while empty.
            CustomOutlinedTextField(
                value = firstName.value,
                errorMessage = firstNameErrorMessage.value,
                onValueChange = { newValue ->
                    firstName.value = newValue
                    isFirstNameError.value = newValue.isEmpty()
                },
                isError = isFirstNameError.value,
                label = {
                    Text(
                        modifier = Modifier.background(color = vsWhite),
                        text = "Guest First Name *"
                    )
                },
                modifier = Modifier
                    .padding(vertical = 8.dp, horizontal = 0.dp)
                    .fillMaxWidth(),
                keyboardType =  KeyboardType.Text,
                textStyle = vsSmallTextBold
            )

            CustomOutlinedTextField(
                value = lastName.value,
                errorMessage = lastNameErrorMessage.value,
                onValueChange = { newValue ->
                    lastName.value = newValue
                    isLastNameError.value = newValue.isEmpty()
                },
                isError = isLastNameError.value,
                label = {
                    Text(
                        modifier = Modifier.background(color = vsWhite),
                        text = "Guest Last Name *"
                    )
                },
                modifier = Modifier
                    .padding(vertical = 8.dp, horizontal = 0.dp)
                    .fillMaxWidth(),
                keyboardType = KeyboardType.Text,
                textStyle = vsSmallTextBold
            )

            // The digits are reformatted on every keystroke, so the stored value always carries
            // the spaces and the dash, and validation runs on that formatted text. containsMatchIn
            // accepts a match anywhere in the value, not only across the whole of it.
            CustomOutlinedTextField(
                value = phoneNumber.value,
                errorMessage = phoneErrorMessage.value,
                onValueChange = { newValue ->
                    // Format the phone number on each change
                    phoneNumber.value = formatPhoneNumber(newValue)

                    isPhoneError.value = phoneNumber.value.isEmpty() || !ValidationPatterns.phoneNumber.containsMatchIn(phoneNumber.value)

                    phoneErrorMessage.value =
                        if (isPhoneError.value) {
                            context.getString(com.tordezo.addmember.R.string.error_phone_incorrect)
                        } else {
                            ""
                        }
                },
                isError = isPhoneError.value,
                label = {
                    Text(
                        modifier = Modifier.background(color = vsWhite),
                        text = "Guest Phone Number *"
                    )
                },
                modifier = Modifier
                    .padding(vertical = 8.dp, horizontal = 0.dp)
                    .fillMaxWidth(),
                keyboardType = KeyboardType.Number,
                textStyle = vsSmallTextBold
            )

            // matches requires the whole value to fit emailRegex: a local part, an @, a domain,
            // then a dot and two or more letters. An ending of a single letter fails, and so does
            // any leading or trailing space. The error message here is a literal string, while the
            // phone error comes from resources.
            CustomOutlinedTextField(
                value = email.value,
                errorMessage = emailErrorMessage.value,
                onValueChange = { newValue ->
                    email.value = newValue
                    isEmailError.value = newValue.isEmpty() || !emailRegex.matches(newValue)

                    emailErrorMessage.value =
                        if (isEmailError.value) {
                            "Invalid email address"
                        } else {
                            ""
                        }
                },
                isError = isEmailError.value,
                label = {
                    Text(
                        modifier = Modifier.background(color = vsWhite),
                        text = "Guest Email Address *"
                    )
                },
                modifier = Modifier
                    .padding(vertical = 8.dp, horizontal = 0.dp)
                    .fillMaxWidth(),
                keyboardType = KeyboardType.Email,
                textStyle = vsSmallTextBold
            )

            // Three routes open the date picker: a tap on this box, a tap on the field through its
            // own modifier, and the trailing calendar icon. Each route calls createDatePicker,
            // which builds a fresh listener per call.
            Box(modifier = Modifier
                .padding(vertical = 8.dp, horizontal = 0.dp)
                .fillMaxWidth()
                .clickable {
                    createDatePicker()
                }, contentAlignment = Alignment.TopStart){
                CustomOutlinedTextFieldWithIcon(
                    value = dateOfBirth.value,
                    errorMessage = dateOfBirthErrorMessage.value,
                    onValueChange = { newValue ->
                        dateOfBirth.value = newValue
                        isDateOfBirthError.value = newValue.isEmpty()
                    },
                    isError = isDateOfBirthError.value,
                    iconDrawableID = com.tordezo.account.R.drawable.calendar,
                    label = {
                        Text(
                            modifier = Modifier.background(color = vsWhite),
                            text = "Guest Date of Birth *"
                        )
                    },
                    modifier = Modifier
                        .padding(vertical = 8.dp, horizontal = 0.dp)
                        .clickable {
                            createDatePicker()

                        }
                        .fillMaxWidth(),
                    keyboardType =  KeyboardType.Text,
                    textStyle = vsSmallTextBold,
                    calendarCallback = {
                        createDatePicker()
                    })
            }
        }
    }
    // onClick and the clickable modifier both call guestPassPopup with the current field values.
    // enabled and the clickable flag both follow isEnabled, so neither fires while any field is
    // empty or the birth date is flagged.
    Button(
        onClick = {
            guestPassPopup(context, firstName.value, lastName.value, phoneNumber.value, email.value, dateOfBirth.value)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, top = buttonTopPadding, end = 15.dp, bottom = 10.dp)
            .background(
                color = if (isEnabled())
                    vsRed else vsGray, RoundedCornerShape(4.dp)
            )
            .clip(MaterialTheme.shapes.extraSmall)
            .clickable(enabled = isEnabled()) {
                guestPassPopup(context, firstName.value, lastName.value, phoneNumber.value, email.value, dateOfBirth.value)
            }
            .height(48.dp),
        enabled = isEnabled(),
        colors =
        if( isEnabled()) {
                // The container colour mirrors the enabled state: red once isEnabled is true, gray
                // otherwise. The text is white in both cases, matching the background modifier
                // above.
                ButtonDefaults.elevatedButtonColors(
                    containerColor = vsRed,
                    contentColor = vsWhite
            )
        } else{
            ButtonDefaults.elevatedButtonColors(
                containerColor = vsGray,
                contentColor = vsWhite
            )
        }
    ) {
        Text(
            text = "ADD GUEST TO CHECK-IN",
            style = vsSmallWhiteBold
            )
    }



}

// Keeps only the digits and groups them with spaces and a dash
private fun formatPhoneNumber(input: String): String {
    // \\D strips every non-digit, including the spaces and dash this function added, so feeding
    // its output back in returns the same text. That lets onValueChange reformat safely on every
    // keystroke, and input with no digits returns an empty string. There is no length cap, so
    // twelve digits become "555 123 456-789".
    val cleanedInput = input.replace("\\D".toRegex(), "")
    val formattedBuilder = StringBuilder()
    for (i in cleanedInput.indices) {
        formattedBuilder.append(cleanedInput[i])
        // A space follows the third and sixth digits and a dash follows the ninth, so "5551234567"
        // becomes "555 123 456-7". A separator is added only once a later digit follows, so "555"
        // comes back as "555".
        if ((i == 2 || i == 5) && i < cleanedInput.lastIndex) {
            formattedBuilder.append(' ')
        }
        if (i == 8 && i < cleanedInput.lastIndex) {
            formattedBuilder.append('-')
        }
    }
    return formattedBuilder.toString()
}

/**
 * Joins the five values with newlines into one short toast. Nothing is stored or sent from this
 * function.
 */
private fun guestPassPopup(context: Context, firstName: String, lastName: String, phoneNumber: String, email: String, dateOfBirth: String) {
    val message = "$firstName\n$lastName\n$phoneNumber\n$email\n$dateOfBirth"
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * Wraps an OutlinedTextField with an optional error line beneath it. The border turns red only
 * while the field is unfocused and in error, because the focused border stays gray. The error text
 * is drawn only when isError is true. isError defaults to true, so a caller that omits it gets the
 * red border and the message line.
 */
@Composable
fun CustomOutlinedTextField(
    value: String,
    errorMessage: String,
    onValueChange: (String) -> Unit,
    isError: Boolean = true,
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    textStyle: TextStyle
) {
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = keyboardType)

    val colors = TextFieldDefaults.outlinedTextFieldColors(
        focusedBorderColor = vsGray,
        unfocusedBorderColor = if(isError) vsRed else vsGray
    )

    Column() {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            label = label,
            keyboardOptions = keyboardOptions,
            textStyle = textStyle,
            colors = colors
        )
        if (isError) {
            Text(
                text = errorMessage,
                color = vsRed,
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 2.dp,
                    end = 0.dp,
                    bottom = 0.dp),
                style = vsSmallTextBold)
        }
    }
}

/**
 * Works like CustomOutlinedTextField, plus a trailing icon whose tap calls calendarCallback. The
 * error line takes its colour from the vsSmallTextBoldRed style instead of an explicit red, and
 * isError has no default.
 */
@Composable
fun CustomOutlinedTextFieldWithIcon(
    value: String,
    errorMessage: String,
    onValueChange: (String) -> Unit,
    isError: Boolean,
    iconDrawableID: Int,
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    textStyle: TextStyle,
    calendarCallback: () -> Unit
) {
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = keyboardType)

    val colors = TextFieldDefaults.outlinedTextFieldColors(
        focusedBorderColor = vsGray,
        unfocusedBorderColor = if(isError) vsRed else vsGray
    )
    Column() {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            label = label,
            textStyle = textStyle,
            trailingIcon = {
                Image(
                    painter = painterResource(id = iconDrawableID),
                    contentDescription = "Close Button",
                    modifier = Modifier
                        .width(40.dp)
                        .height(52.dp)
                        .clickable(
                            onClick = calendarCallback,
                        ),
                    contentScale = ContentScale.None
                )

            },
            keyboardOptions = keyboardOptions,
            colors = colors
        )
        if (isError) {
            Text(
                text = errorMessage,
                style = vsSmallTextBoldRed,
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 2.dp,
                    end = 0.dp,
                    bottom = 0.dp)
            )
        }
    }
}

/**
 * Renders the form with no-op callbacks and a newly constructed AddGuestDetails passed as the
 * context.
 */
@Preview(showBackground = true)
@Composable
fun AddGuestDetailsPreview() {
    Column(
        modifier = Modifier
    ) {
        addMemberView(logoCallback = {}, closeCallback = {}, AddGuestDetails())

    }
}
