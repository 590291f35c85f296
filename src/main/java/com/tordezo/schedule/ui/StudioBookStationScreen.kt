/*
 * Shows the station-picking screen for one class and books the station the user picks. The
 * activity reads the class card from the intent JSON and waits for a user state. It then asks the
 * view model for the class's stations and turns each one into an Equipment with a type taken from
 * its label and an availability status. It renders StudioWorkStationView, where names are
 * normalized, parsed into a text part and a number, and sorted. For some class types they are also
 * grouped by kind. EquipmentGrid reports the card the user taps, and BOOK sends it to addStation.
 * The booking-result observer then shows a success modal, which sets RESULT_OK and finishes, or an
 * error dialog or snackbar, while several observers show and hide one shared loading dialog.
 */
package com.tordezo.schedule.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.gson.Gson
import com.tordezo.UserState
import com.tordezo.extensions.showSnackBar
import com.tordezo.schedule.R
import com.tordezo.schedule.model.Equipment
import com.tordezo.schedule.model.EquipmentStatus
import com.tordezo.schedule.model.EquipmentType
import com.tordezo.schedule.model.ScheduleCardInfo
import com.tordezo.schedule.viewmodel.ScheduleViewModel
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.black
import com.tordezo.ui.ui.theme.vsGray
import com.tordezo.ui.ui.theme.vsRed
import com.tordezo.ui.ui.theme.vsStationBGColor
import com.tordezo.ui.ui.theme.vsTextText
import com.tordezo.ui.ui.theme.vsWhite
import dagger.hilt.android.AndroidEntryPoint
import org.koin.androidx.viewmodel.ext.android.viewModel

@AndroidEntryPoint
class StudioBookStationScreen : Hilt_StudioBookStationScreen() {
    /**
     * Resolved through Koin's viewModel delegate, so the instance is created on first access
     * inside onCreate and scoped to this activity.
     */
    private val viewModel: ScheduleViewModel by viewModel()
    var userState: UserState? = null
    /**
     * Shared between the station observer and the composable: it is cleared and refilled on each
     * usable emission, and the same list instance is passed to StudioWorkStationView.
     */
    var equipment: ArrayList<Equipment> = ArrayList()
    /**
     * Set to the picked station's name just before addStation is called, so it holds the station
     * of the most recent booking attempt.
     */
    var bookingStationName: String? = null
    /**
     * Filled from the "data" extra in onCreate; while it is null the class id, group id and
     * template id used below all fall back to 0.
     */
    var actData: ScheduleCardInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each emission first hides the loading dialog, so a dialog shown by onCreate or a
        // previous load is dismissed whatever the result is.
        viewModel.stationClassData.observe(this) { rs ->
            hideLoadingDialog(supportFragmentManager)
            // Rebuilds only on a finished, non-empty result; a finished empty result leaves
            // whatever content was already set.
            if (!rs.isLoading && rs.stationClasses.isNotEmpty()) {
                hideLoadingDialog(supportFragmentManager)
                equipment.clear()
                rs.stationClasses.forEach { stationDetail ->
                    val stationLabel = stationDetail.stationLabel
                    // Branch order decides the type: BENCH is tested first, so "Bench Rack 1" is
                    // BENCH. For example, "TRX Rack #4" is TRACK, "Rack #2" is RACK, "Mat 3" is
                    // MAT, and a label matching no keyword, such as "TRX 1", falls to BIKE.
                    val equipmentType = when {
                        stationLabel?.contains("BENCH", true) == true -> EquipmentType.BENCH
                        // A nullable contains compared with false only holds for a non-null label,
                        // which is why the second contains can be called on stationLabel without a
                        // safe call.
                        stationLabel?.contains(
                            "TRX",
                            true
                        ) == false && stationLabel.contains("RACK", true) == true -> EquipmentType.RACK
                        stationLabel?.contains(
                            "TRX",
                            true
                        ) == true && stationLabel.contains("RACK", true) == true -> EquipmentType.TRACK
                        stationLabel?.contains(
                            "BIKE",
                            true
                        ) == true -> EquipmentType.BIKE
                        stationLabel?.contains(
                            "TREADMILL",
                            true
                        ) == true -> EquipmentType.TREADMILL
                        stationLabel?.contains(
                            "MAT",
                            true
                        ) == true -> EquipmentType.MAT
                        else -> EquipmentType.BIKE
                    }
                    // A missing label becomes an empty name and a missing row id becomes 0. Only
                    // an explicit booked=true or active=false marks the station UNAVAILABLE; for
                    // example, booked=null and active=null gives AVAILABLE.
                    equipment.add(
                        Equipment(
                            stationLabel ?: "",
                            equipmentType,
                            stationDetail.stationRowId ?: 0,
                            if (stationDetail.stationBooked == true || stationDetail.stationActive == false) EquipmentStatus.UNAVAILABLE else EquipmentStatus.AVAILABLE
                        )
                    )
                }
                // Content is set again on every usable emission, each time with the freshly
                // rebuilt list and the latest studio layout string.
                setContent {
                    // Dumps the mapped list as JSON under the "equipment" tag, which helps check
                    // the label-to-type mapping above.
                    Log.d("equipment", "onCreate: ${Gson().toJson(equipment)}")
                    // Both system bars are painted white, and the navigation bar is asked for dark
                    // icons so they stay visible on white.
                    val systemUiController = rememberSystemUiController()
                    systemUiController.setSystemBarsColor(vsWhite)
                    systemUiController.setNavigationBarColor(vsWhite, darkIcons = true)
                    VsTheme {
                        Surface(modifier = Modifier.fillMaxSize()) {
                            // The view passes null when nothing is selected, and then nothing is
                            // booked. The studio button opens StudioLayoutActivity with the layout
                            // string as "imageLayout" and the appointment title as "classType".
                            StudioWorkStationView(
                                equipments = equipment,
                                actData,
                                onClickSuccess = { equipment ->
                                    if (equipment != null) {
                                        // Remembered before the request so the station name is
                                        // known once the booking result arrives.
                                        bookingStationName = equipment.name
                                        // Sends the class id (0 if unknown), the station row id,
                                        // its display name and the card's cancelButton flag, which
                                        // defaults to false.
                                        viewModel.addStation(
                                            actData?.classId ?: 0,
                                            equipment.id,
                                            equipment.name,
                                            actData?.cancelButton ?: false
                                        )
                                    }
                                },
                                onClickClose = {
                                    finish()
                                },
                                studioImageLayout = rs.studioImageLayout,
                                onClickViewStudioButton = {
                                        stringImage ->
                                    startActivity(
                                        Intent(
                                            this,
                                            StudioLayoutActivity::class.java
                                        ).putExtra("imageLayout", stringImage).putExtra(
                                            "classType",
                                            actData?.appointmentTitle
                                        )
                                    )
                                }
                            )
                        }
                    }
                }
            } else if (rs.isLoading) {
                // A loading emission shows the dialog; the next non-loading emission hides it at
                // the top of this observer.
                showLoadingDialog(supportFragmentManager)
            }
        }
        // Without the "data" extra nothing is loaded, and neither the booking nor the system-error
        // observer is registered.
        if (intent != null && intent.hasExtra("data")) {
            val cardInfoJson =
                intent.getStringExtra("data")
            // Gson maps the JSON onto ScheduleCardInfo; a null string gives a null actData, which
            // blocks the load in the user-state observer.
            actData =
                Gson().fromJson(
                    cardInfoJson,
                    ScheduleCardInfo::class.java
                )
            // Shown before the user state arrives; the stationClassData observer hides it when the
            // station result comes in.
            showLoadingDialog(supportFragmentManager)
            // Every non-null user-state emission starts a new station load for this class, so a
            // changed user state reloads the grid.
            viewModel.userStateData.observe(this) { userState ->
                if (actData != null && userState != null) {
                    viewModel.loadBookStationClasses(
                        userState, actData?.groupID ?: 0, actData?.classId ?: 0,
                        actData?.stationTemplateRowId ?: 0
                    )
                }
            }
            // Registered after the card is parsed, so booking results and system errors are
            // handled only for a screen opened with a card.
            observeBookingSuccess()
            observeSystemError()
        }
    }

    /**
     * Turns each booking-result emission into UI. isLoading and done are both nullable: isLoading
     * false with done true gives the success modal, done false gives an error dialog, and done
     * null gives nothing. isLoading true shows the loader. isLoading null shows the error message
     * if there is one, otherwise a generic failure snackbar.
     */
    private fun observeBookingSuccess() {
        viewModel.stationSuccessData.observe(this) { rs ->
            when {
                rs.isLoading == false -> {
                    when (rs.done) {
                        true -> {
                            // Builds the large station-name line in bold black 24sp; toString
                            // turns a null name into the text "null".
                            fun spannedText(enterText: String?): AnnotatedString {
                                return buildAnnotatedString {
                                    withStyle(
                                        style = SpanStyle(
                                            color = black,
                                            fontSize = 24.sp,
                                            fontFamily = FontFamily(Font(R.font.montserrat_bold))
                                        )
                                    ) {
                                        append(enterText.toString())
                                    }
                                }
                            }

                            // Builds the sub-text from two parts: the given text in regular 12sp,
                            // then, only when successMessage has a colon, everything after the
                            // first colon in bold. For example, "booked for: Bike #3" becomes
                            // "Booked for" in regular and " Bike #3" in bold.
                            fun spannedSubText(enterText: String?): AnnotatedString {
                                return buildAnnotatedString {
                                    withStyle(
                                        style = SpanStyle(
                                            fontSize = 12.sp,
                                            fontFamily = FontFamily(Font(R.font.montserrat_regular))
                                        )
                                    ) {
                                        append(enterText)
                                    }
                                    if (rs.successMessage?.contains(":") == true) {
                                        withStyle(
                                            style = SpanStyle(
                                                fontSize = 12.sp,
                                                fontFamily = FontFamily(Font(R.font.montserrat_bold))
                                            )
                                        ) {
                                            append(rs.successMessage?.substringAfter(":"))
                                        }
                                    }
                                }
                            }

                            // Keeps the part before the first colon, trims it and upper-cases only
                            // its first character. For example, "booked for: Bike #3" gives
                            // "Booked for", and text without a colon is kept whole and trimmed.
                            fun textCamelCase(text: String?): String? {
                                return text
                                    ?.substringBefore(":")
                                    ?.trim()
                                    ?.replaceFirstChar {
                                        if (it.isLowerCase()) it.uppercaseChar() else it
                                    }

                            }

                            // The activity only closes from the modal's CLOSE action, which first
                            // counts the class, then returns RESULT_OK to the caller. Dismissing
                            // the modal does nothing.
                            showModalDialog(
                                callBack = {
                                    incrementClassCount()
                                    setResult(RESULT_OK)
                                    finish()
                                },
                                dismiss = {

                                },
                                imageCallback = {},
                                title = rs.successTitle,
                                text = spannedSubText(textCamelCase(rs.successMessage)),
                                imageId = R.drawable.success_verified_image,
                                actionText = "CLOSE",
                                stationName = spannedText(rs.stationName)
                            )

                        }
                        // A finished but failed booking shows the server message, or an empty
                        // message if there is none, with only a dismiss action.
                        false -> showCustomAlertDialog(
                            getString(R.string.header_title),
                            false,
                            rs.errorMessage.orEmpty(),
                            "",
                            "",
                            null,
                            {},
                            "",
                            getString(
                                R.string.dismiss
                            )
                        )
                        else -> {}
                    }
                }
                // The loader stays up until a later emission with isLoading not true reaches the
                // hide call at the end.
                rs.isLoading == true -> showLoadingDialog(supportFragmentManager)
                else -> if (!rs.errorMessage.isNullOrBlank()) {
                    // With isLoading null, a non-blank error message takes priority over the
                    // generic failure snackbar.
                    showCustomAlertDialog(
                        getString(R.string.header_title),
                        false,
                        rs.errorMessage.orEmpty(),
                        "",
                        "",
                        null,
                        {},
                        "",
                        getString(
                            R.string.dismiss
                        )
                    )
                } else {
                    showSnackBar(
                        getString(R.string.failure_booking)
                    )
                }
            }
            // Runs after every branch, so any emission that is not loading, including a null flag,
            // removes the loader beneath the dialog just shown.
            if (rs.isLoading != true) hideLoadingDialog(supportFragmentManager)
        }
    }

    private fun observeSystemError() {
        // Shows the system error dialog only when the flag is set; its retry action asks the view
        // model to refresh services, and dismissing does nothing.
        viewModel.systemErrorData.observe(this) { rs ->
            when {
                rs.showSystemErrorDialog -> {
                    showSystemErrorDialog(callBack = {
                        viewModel.refreshServices()
                    }, dismissCallBack = {
                    })
                }
            }
        }
    }

}


/**
 * Renders the picker: a close icon, the class title, a title that depends on the class, an
 * optional note and studio button, the station grid, and a BOOK button. The station list is
 * normalized and sorted on every recomposition. Selection comes up from EquipmentGrid into
 * selectedEquipment, and BOOK hands that value to onClickSuccess.
 */
@Composable
fun StudioWorkStationView(
    equipments: List<Equipment>,
    info: ScheduleCardInfo?,
    onClickSuccess: (Equipment?) -> Unit,
    onClickClose: () -> Unit,
    studioImageLayout: String,
    onClickViewStudioButton: (String) -> Unit
) {
    // Works on copies with "#" spacing collapsed, so the displayed names and the sort keys use the
    // same form.
    val normalizedEquipments = equipments
        .map { it.copy(name = normalizeEquipmentName(it.name)) }
    // Orders by the parsed text part with plain case-sensitive string comparison, then by number,
    // with a missing number counted as 0. For example, "Bike #2" comes before "Bike #10" (2 < 10,
    // not text order), and "Bench #5" comes before "Bike #1" because 'e' < 'i'.
    val comparator = remember {
        Comparator<Equipment> { item1, item2 ->
            val parsed1 = parseEquipmentName(item1.name)
            val parsed2 = parseEquipmentName(item2.name)
            if (parsed1.first == parsed2.first) {
                (parsed1.second ?: 0).compareTo(parsed2.second ?: 0)
            } else {
                parsed1.first.compareTo(parsed2.first)
            }
        }
    }
    // Only class types containing "red" in any case are grouped: bikes, benches, treadmills, TRX
    // items, then racks without TRX. A name matching none of these keywords is left out, and one
    // matching two groups appears in both.
    val sortedList = if (info?.classType?.uppercase()?.contains("red", true) == true)
    {
        val bikeList = normalizedEquipments
            .filter { it.name.uppercase().contains("BIKE") }
        val benchList = normalizedEquipments
            .filter { it.name.uppercase().contains("BENCH") }
        val treadmillList = normalizedEquipments
            .filter { it.name.uppercase().contains("TREADMILL") }

        val trxList = normalizedEquipments
            .filter { it.name.uppercase().contains("TRX") }

        // A name with both RACK and TRX goes only to the TRX group, so "TRX Rack #1" is listed
        // once, before the plain racks.
        val rackList = normalizedEquipments
            .filter { item1 ->
                val name = item1.name.uppercase()
                name.contains("RACK") && !name.contains("TRX")
            }


        // The group order here sets the screen order; each group is sorted on its own, so
        // numbering restarts per group.
        val finalList = bikeList.sortedWith(comparator).toMutableList()
        finalList.addAll(benchList.sortedWith(comparator))
        finalList.addAll(treadmillList.sortedWith(comparator))
        finalList.addAll(trxList.sortedWith(comparator))
        finalList.addAll(rackList.sortedWith(comparator))


        finalList
    }
    else
    {
        // Any other class type gets a single list sorted by name and number, which in practice
        // groups same-named stations together.
        normalizedEquipments.sortedWith(comparator)
    }
    Log.d("sortedList", "StudioWorkStationView: $sortedList")

    val configuration = LocalConfiguration.current
    // Used only to push the BOOK button down to about 60dp above the bottom of the screen.
    val screenHeight = configuration.screenHeightDp.dp
    // Holds the last card reported by the grid; it starts as null, which keeps BOOK disabled.
    var selectedEquipment  = remember { mutableStateOf<Equipment?>(null) }
    // Derived state, so readers recompose only when the selection switches between empty and set.
    var isSelected = remember {
        derivedStateOf { selectedEquipment.value != null }
    }
    Column(modifier = Modifier.fillMaxSize())
    {
        Row (
            modifier = Modifier.fillMaxWidth()
        ) {
            // The weighted spacer pushes the close icon to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "Close Button",
                modifier = Modifier
                    .width(52.dp)
                    .height(52.dp)
                    .clickable {
                        onClickClose()
                    }
                    .padding(end = 8.dp),
                contentScale = ContentScale.None,
            )
        }

        // Shows the appointment title upper-cased, or an empty line when the card or title is
        // missing.
        Text(
            text = (info?.appointmentTitle
                ?.uppercase()) ?: "",
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = vsRed,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                textAlign = TextAlign.Center
            )
        )
        // Classes whose title contains "FLOW" pick a spot; all others pick a station.
        val title = if ((info?.appointmentTitle?.contains("FLOW", ignoreCase = true) == true))
        {
            "SELECT YOUR SPOT"
        } else {
            "SELECT YOUR STATION"
        }


        Text(
            text = title,
            modifier = Modifier.fillMaxWidth().padding(4.dp),
            style = TextStyle(
                color = vsTextText,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                textAlign = TextAlign.Center
            )
        )


        // An extra note appears only for titles containing "LFT".
        if (info?.appointmentTitle?.contains("LFT", ignoreCase = true) == true) {
            Text(
                text = "TWO MEMBERS WILL SHARE\nONE RACK DURING CLASS.",
                modifier = Modifier.fillMaxWidth().padding(4.dp),
                style = TextStyle(
                    color = vsTextText,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_regular)),
                    textAlign = TextAlign.Center
                )
            )
        }

        // "Stretch" classes get the studio button only when a layout string exists, while
        // "Restore" and "Flow" classes always get it. For example, "Stretch 45" with an empty
        // layout gives false, and "Flow" with an empty layout gives true.
        val showStudioButton = if (studioImageLayout.isNotEmpty() && info?.appointmentTitle?.contains("Stretch", ignoreCase = true) == true)
            true
        else info?.appointmentTitle?.contains("Restore", ignoreCase = true) == true ||
                info?.appointmentTitle?.contains("Flow", ignoreCase = true) == true

        if (showStudioButton) {
            // Both onClick and the clickable modifier open the layout with the same string.
            Button(
                onClick = {
                    onClickViewStudioButton(studioImageLayout)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .background(
                        color = vsWhite,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = vsRed,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clickable {
                        onClickViewStudioButton(studioImageLayout)
                    }
                    .height(48.dp),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.elevatedButtonColors(containerColor = vsWhite)
            ) {
                Text(
                    text = "VIEW YOUR STUDIO",
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_bold))
                    ),
                    color = vsRed
                )
            }
        }

        // The 100dp bottom padding keeps the last grid rows clear of the BOOK button drawn over
        // the bottom of the screen.
        Column(
            modifier = Modifier.padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 100.dp)

        ) {
            // The grid reports the tapped card here, which drives BOOK's enabled state and the
            // value sent on booking.
            EquipmentGrid(
                sortedList,
                onItemSelected = { equipment ->
                    selectedEquipment.value = equipment
                }
            )  // The EquipmentGrid to select stations
        }
    }

    // Placed after the Column rather than inside it, so it is drawn over the same area. Its top
    // padding moves it down, so on an 800dp-tall screen the button starts 740dp from the top.
    Button(
        onClick = {
            onClickSuccess(selectedEquipment.value)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, top = (screenHeight - 60.dp), end= 15.dp, bottom = 10.dp)
            .background(
                color = if (isSelected.value) vsRed else vsGray,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable {
                // The clickable modifier calls the same callback as onClick, with the current
                // selection.
                onClickSuccess(selectedEquipment.value)
            }
            .height(48.dp),
        enabled = isSelected.value,
        shape = RoundedCornerShape(4.dp),
        colors = if (isSelected.value) ButtonDefaults.elevatedButtonColors(
            containerColor = vsRed
        )
        else ButtonDefaults.elevatedButtonColors(
            containerColor = vsGray
        )
    ) {
        Text(
            text = "BOOK",
            style = TextStyle(
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_bold))
            ),
            color = vsWhite
            )
    }

}

// Normalize names like "Bike # 20" to "Bike #20"
private fun normalizeEquipmentName(name: String): String {
    // Every "#" followed by whitespace loses that whitespace, for example "Bike #  20" becomes
    // "Bike #20"; whitespace before "#" is kept.
    return name.replace(Regex("#\\s+"), "#")
}

// Helper to parse "Bike #20" into (name, number) for sorting
private fun parseEquipmentName(name: String): Pair<String, Int?> {
    // Normalizes again so the parser also accepts names that did not pass through the view's
    // mapping.
    val normalized = normalizeEquipmentName(name)
    // find takes the first run of non-digits followed directly by "#" and digits, so a name
    // without "#" or without digits after it does not match.
    val regex = Regex("(\\D+)#(\\d+)")  // e.g., "Bike #20" -> "Bike", "20"
    val matchResult = regex.find(normalized)
    return if (matchResult != null) {
        val namePart = matchResult.groups[1]?.value?.trim() ?: normalized
        // toIntOrNull gives null for digit runs too long for Int; the comparator then treats that
        // number as 0.
        val numberPart = matchResult.groups[2]?.value?.toIntOrNull()
        namePart to numberPart
    } else {
        normalized to null  // no number: the whole name, without a number
    }
}


/**
 * Preview with an info value of null, so there is no grouping, no studio button and the default
 * "SELECT YOUR STATION" title. Names have no "#", so they sort only by text: benches first, then
 * bikes, then treadmills. The sort is stable, so same-named items keep their listed order.
 */
@Composable
fun StudioWorkStationPreview() {
    // Sample data for preview
    val sampleEquipments = remember {
        mutableStateOf(
            listOf(
                Equipment(name = "Bike", type = EquipmentType.BIKE, id = 1, status = EquipmentStatus.AVAILABLE),
                Equipment(name = "Bike", type = EquipmentType.BIKE, id = 2, status = EquipmentStatus.SELECTED),
                Equipment(name = "Bike", type = EquipmentType.BIKE, id = 3, status = EquipmentStatus.AVAILABLE),
                Equipment(name = "Bike", type = EquipmentType.BIKE, id = 4, status = EquipmentStatus.UNAVAILABLE),
                Equipment(name = "Treadmill", type = EquipmentType.TREADMILL, id = 5, status = EquipmentStatus.AVAILABLE),
                Equipment(name = "Treadmill", type = EquipmentType.TREADMILL, id = 6, status = EquipmentStatus.AVAILABLE),
                Equipment(name = "Treadmill", type = EquipmentType.TREADMILL, id = 7, status = EquipmentStatus.AVAILABLE),
                Equipment(name = "Treadmill", type = EquipmentType.TREADMILL, id = 8, status = EquipmentStatus.AVAILABLE),
                Equipment(name = "Bench", type = EquipmentType.BENCH, id = 9, status = EquipmentStatus.AVAILABLE),
                Equipment(name = "Bench", type = EquipmentType.BENCH, id = 10, status = EquipmentStatus.AVAILABLE),
            )
        )
    }

    StudioWorkStationView(
        equipments = sampleEquipments.value,
        onClickSuccess = { /* Handle success */ },
        onClickClose = { /* Handle close */ },
        studioImageLayout = "",
        onClickViewStudioButton = { /* Handle image button */ },
        info = null
    )
}


/**
 * Draws one station. Unavailability overrides selection for the background, icon tint and
 * clickability; a selected card turns red with white icon and text.
 */
@Composable
fun EquipmentCard(
    equipment: Equipment,
    isSelected: Boolean,
    onClick: (Equipment) -> Unit
)
{
    // Determine background color based on status
    val backgroundColor = when {
        equipment.status == EquipmentStatus.UNAVAILABLE -> vsStationBGColor
        isSelected -> vsRed
        else -> Color.White

    }

    // Unavailable cards ignore taps, so the grid can never select them.
    val isClickable = equipment.status != EquipmentStatus.UNAVAILABLE

    Card(
        modifier = Modifier
            .padding(4.dp)
            .clickable(
                enabled = isClickable,
            ) {  onClick(equipment) }
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(8.dp)
            )
            .height(72.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 8.dp
        )
    ) {
        Column(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icon for equipment type
                val icon = when (equipment.type) {
                    EquipmentType.BIKE -> painterResource(id = R.drawable.bike_available)
                    EquipmentType.TREADMILL -> painterResource(id = R.drawable.treadmill_available)
                    EquipmentType.BENCH -> painterResource(id = R.drawable.bench_available)
                    EquipmentType.RACK -> painterResource(id = R.drawable.rack_available)
                    EquipmentType.MAT -> painterResource(id = R.drawable.mat_available)
                    EquipmentType.TRACK -> painterResource(id = R.drawable.trx_rack_available)
                }


                // Grey for unavailable, white on the red selected background, red otherwise.
                val tint = if (equipment.status == EquipmentStatus.UNAVAILABLE) {
                    vsTextText
                } else if (isSelected) {
                    vsWhite
                } else {
                    vsRed
                }

                Image(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    colorFilter = ColorFilter.tint(tint)
                )

                Spacer(modifier = Modifier.height(8.dp)) // Space between icon and text

                // The name is bold 16sp, followed by a smaller "UNAVAILABLE" line for blocked
                // stations. The whole string is then upper-cased for display, while the reported
                // Equipment keeps its original name.
                val annotatedString = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = if (isSelected) vsWhite else vsTextText,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.montserrat_bold))
                        )
                    ) {
                        append(equipment.name)
                    }
                    if (equipment.status == EquipmentStatus.UNAVAILABLE) {
                        withStyle(
                            style = SpanStyle(
                                color = if (isSelected) vsWhite else vsTextText,
                                fontSize = 12.sp,
                                fontFamily = FontFamily(Font(R.font.montserrat_bold))
                            )
                        ) {
                            append("\nUNAVAILABLE")
                        }
                    }
                }

                // Equipment name
                Text(
                    text = annotatedString.toUpperCase(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp),
                    style = TextStyle(
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}

/**
 * Shows the stations in a two-column lazy grid and keeps its own selected index. A tap marks that
 * position as selected and passes the clicked Equipment up through onItemSelected.
 */
@Composable
fun EquipmentGrid(
    equipments: List<Equipment>,
    onItemSelected: (Equipment) -> Unit
) {
    // Local to the grid and separate from the parent's selectedEquipment; it starts with nothing
    // selected.
    val selectedIndex = remember { mutableStateOf<Int?>(null) }

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),  // 2 columns in the grid
        contentPadding = PaddingValues(8.dp)
    ) {
        items(equipments) { equipment ->
            val index = equipments.indexOf(equipment)
            EquipmentCard(
                equipment = equipment,
                isSelected = selectedIndex.value == index,
                onClick = { clicked ->
                    selectedIndex.value = index
                    onItemSelected(clicked)
                }
            )
        }
    }
}
