package com.tordezo.schedule.ui

import android.os.Bundle
import android.util.Log
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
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
import com.tordezo.ui.ui.theme.vsWhite
import dagger.hilt.android.AndroidEntryPoint
import org.koin.androidx.viewmodel.ext.android.viewModel

@AndroidEntryPoint
class StudioBookStationScreen : Hilt_StudioBookStationScreen() {
    private val viewModel: ScheduleViewModel by viewModel()
    var userState: UserState? = null
    var equipment: ArrayList<Equipment> = ArrayList()
    var bookingStationName: String? = null
    var actData: ScheduleCardInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.stationClassData.observe(this) { rs ->
            supportFragmentManager.hideLoadingDialog()
            // A finished result with no stations changes nothing on screen, and any earlier
            // content stays.
            if (!rs.isLoading && rs.stationClasses.isNotEmpty()) {
                supportFragmentManager.hideLoadingDialog()
                // Each emission rebuilds the list, so repeated results do not duplicate stations.
                equipment.clear()
                rs.stationClasses.forEach { stationDetail ->
                    val stationLabel = stationDetail.stationLabel
                    // Order matters because a label can match more than one keyword, and the match
                    // ignores case. A label with both "BENCH" and "RACK" becomes BENCH. A null or
                    // unmatched label falls through to BIKE.
                    val equipmentType = when {
                        stationLabel?.contains("BENCH", true) == true -> EquipmentType.BENCH
                        // "== false" is only true for a non-null label, so the later plain call on
                        // stationLabel is safe.
                        stationLabel?.contains(
                            "TRX",
                            true
                        ) == false && stationLabel.contains("RACK", true) == true -> EquipmentType.RACK
                        // A label with both "TRX" and "RACK" maps to TRACK, never RACK.
                        stationLabel?.contains(
                            "TRX",
                            true
                        ) == true && stationLabel.contains("RACK", true) == true -> EquipmentType.TRACK
                        stationLabel?.contains(
                            "BIKE",
                            true
                        ) == true -> EquipmentType.BIKE
                        // TREADMILL is checked before MAT, so only labels that name no other
                        // keyword become MAT.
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
                    // A station counts as unavailable when it is booked or explicitly inactive. A
                    // null stationActive leaves it available. A missing label becomes "" and a
                    // missing row id becomes 0.
                    equipment.add(
                        Equipment(
                            stationLabel ?: "",
                            equipmentType,
                            stationDetail.stationRowId ?: 0,
                            if (stationDetail.stationBooked == true || stationDetail.stationActive == false) EquipmentStatus.UNAVAILABLE else EquipmentStatus.AVAILABLE
                        )
                    )
                }
                // Runs on every non-empty result and replaces the whole composition with the
                // latest list.
                setContent {
                    Log.d("equipment", "onCreate: ${Gson().toJson(equipment)}")
                    val systemUiController = rememberSystemUiController()
                    systemUiController.setSystemBarsColor(vsWhite)
                    systemUiController.setNavigationBarColor(vsWhite, darkIcons = true)
                    VsTheme {
                        Surface(modifier = Modifier.fillMaxSize()) {
                            StudioWorkStationView(
                                equipment = equipment,
                                actData,
                                onEquipmentSelected = { equipment ->
                                    if (equipment != null) {
                                        bookingStationName = equipment.name
                                        // The name is kept before the request starts. A missing
                                        // class id is sent as 0 and a missing cancelButton as
                                        // false.
                                        viewModel.addStation(
                                            actData?.classId ?: 0,
                                            equipment.id,
                                            equipment.name,
                                            actData?.cancelButton ?: false
                                        )
                                    }
                                },
                                onBack = {
                                    finish()
                                },
                                imageUrl = rs.studioImageLayout,
                                onStudioLayout = {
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
                supportFragmentManager.showLoadingDialog()
            }
        }
        // Without the "data" extra, nothing is loaded and the booking and system-error observers
        // are never registered.
        if (intent != null && intent.hasExtra("data")) {
            val bookingSuccess =
                intent.getStringExtra("data")
            actData =
                Gson().fromJson(
                    bookingSuccess,
                    ScheduleCardInfo::class.java
                )
            // The dialog is shown before the user state arrives. The station observer hides it
            // once results come in.
            supportFragmentManager.showLoadingDialog()
            // Every non-null user state emission reloads the stations for the current class.
            viewModel.userState.observe(this) { userState ->
                if (actData != null && userState != null) {
                    viewModel.loadBookStationClasses(
                        userState, actData?.groupID ?: 0, actData?.classId ?: 0,
                        actData?.stationTemplateRowId ?: 0
                    )
                }
            }
            observeBookingSuccess()
            observeSystemError()
        }
    }

    /**
     * A finished result with done true shows the success modal, and done false shows the error
     * alert. A null done shows nothing. A null isLoading shows the error message, or a generic
     * snackbar when the message is blank.
     */
    private fun observeBookingSuccess() {
        viewModel.stationSuccessData.observe(this) { rs ->
            when {
                rs.isLoading == false -> {
                    when (rs.done) {
                        true -> {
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
                                    // The message is split at its first ":". Text before it is
                                    // regular, and text after it is bold. For example, "you booked
                                    // station: Bike 4" shows "You booked station" followed by "
                                    // Bike 4" in bold, because substringAfter keeps the leading
                                    // space.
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

                            // Without a ":", the whole message is kept, trimmed, and its first
                            // letter uppercased.
                            fun textCamelCase(text: String?): String? {
                                return text
                                    ?.substringBefore(":")
                                    ?.trim()
                                    ?.replaceFirstChar {
                                        if (it.isLowerCase()) it.uppercaseChar() else it
                                    }

                            }

                            // Confirming counts the class and returns RESULT_OK to the caller
                            // before closing.
                            showModalDialog(
                                positiveDoneListener = {
                                    incrementClassCount()
                                    setResult(RESULT_OK)
                                    finish()
                                },
                                dismissListener = {

                                },
                                cancelListener = {},
                                title = rs.successTitle,
                                subTitle = spannedSubText(textCamelCase(rs.successMessage)),
                                image = R.drawable.success_verified_image,
                                negativeButton = "CLOSE",
                                positive = spannedText(rs.stationName)
                            )

                        }
                        // A null error message is shown as an empty body.
                        false -> showCustomAlertDialog(
                            getString(R.string.header_title),
                            false,
                            rs.errorMessage.orEmpty(),
                            "",
                            "",
                            null,
                            null,
                            null,
                            getString(
                                R.string.dismiss
                            )
                        )
                        else -> {}
                    }
                }
                rs.isLoading == true -> supportFragmentManager.showLoadingDialog()
                else -> if (!rs.errorMessage.isNullOrBlank()) {
                    showCustomAlertDialog(
                        getString(R.string.header_title),
                        false,
                        rs.errorMessage.orEmpty(),
                        "",
                        "",
                        null,
                        null,
                        null,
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
            supportFragmentManager.hideLoadingDialog()
        }
    }

    private fun observeSystemError() {
        // Retrying from the system error dialog asks the view model to refresh its services.
        // Declining does nothing.
        viewModel.systemErrorData.observe(this) { rs ->
            when {
                rs.showSystemErrorDialog -> {
                    showSystemErrorDialog(positiveDoneListener = {
                        viewModel.refreshServices()
                    }, positiveNoListener = {
                    })
                }
            }
        }
    }

}
