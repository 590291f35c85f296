/*
 * Shows the gym states passed in by the caller as a tappable list and sends one chosen state back
 * as the activity result. onCreate reads the array from the GYMSTATES extra, sets up the toolbar
 * and hands the array to StateListView. StateListView keeps its own editable copy of the list, in
 * which at most one entry has isSelected set at a time. The Apply button passes the selected
 * entry, or null, to applyFilterCallback, which stores it under SELECTEDSTATE, sets RESULT_OK and
 * finishes.
 */
package com.tordezo.location.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tordezo.AbstractVasaActivity
import com.tordezo.location.R
import com.tordezo.ui.ui.theme.VsMediumGray
import com.tordezo.ui.ui.theme.VsRed
import com.tordezo.ui.ui.theme.VsWhite
import unnamed.GymState

class LocationFilterActivity : AbstractVasaActivity() {

    /**
     * Extra keys shared with the caller: GYMSTATES carries the input array and SELECTEDSTATE
     * carries the returned state.
     */
    companion object {
        const val GYMSTATES = "gymstates"
        const val SELECTEDSTATE = "selectedstate"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Elements that are not GymState are dropped by filterIsInstance. A missing extra gives an
        // empty array, so the list shows only its header and Apply returns null.
        @Suppress("DEPRECATION")
        val states =
            intent.getParcelableArrayExtra(GYMSTATES)?.filterIsInstance<GymState>()?.toTypedArray()
                ?: emptyArray()

        setContentView(R.layout.activity_location_filter)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.form_cancel)
        setSupportActionBar(toolbar)
        // Closing here never calls setResult, so the caller receives Activity.RESULT_CANCELED and
        // no SELECTEDSTATE extra.
        toolbar.setNavigationOnClickListener {
            finish()
        }
        // With right-to-left layout direction, the toolbar draws the navigation (cancel) icon at
        // the opposite end from its usual left-to-right position.
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL
        findViewById<TextView>(R.id.toolbarText).text = getString(R.string.filter)
        setStatusBarWhite()

        val composeView = findViewById<ComposeView>(R.id.compose_view)
        composeView.setContent {
            StateListView(states)
        }
    }

    /**
     * The result is RESULT_OK even when state is null, so the caller must check the extra for null
     * to tell that nothing was chosen.
     */
    private fun applyFilterCallback(state: GymState?) {
        val result = Intent()
        result.putExtra(SELECTEDSTATE, state)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    @Composable
    private fun StateListView(states: Array<GymState>) {
        // remember copies the array into a snapshot list only on first composition, so later
        // changes to states are ignored. Replacing an element through the index setter triggers
        // recomposition of the rows.
        val stateList = remember { mutableStateListOf(*states) }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopStart)
            ) {
                Text(
                    "STATE (A-Z)",
                    style = TextStyle(
                        color = VsMediumGray,
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_bold))
                    )
                )
                // Worked example: with [A selected, B] and a tap on B (index 1), A becomes false
                // and B becomes true && !false = true. A second tap on B gives true && !true =
                // false, which leaves nothing selected.
                stateList.forEachIndexed { index, state ->
                    Row(
                        modifier = Modifier
                            .clickable {
                                // Only the tapped state can be selected; tapping it again deselects it
                                stateList.forEachIndexed { whichIdx, _ ->
                                    stateList[whichIdx] =
                                        stateList[whichIdx].copy(isSelected = whichIdx == index && !stateList[whichIdx].isSelected)
                                }
                            }
                            .padding(start = 26.dp, top = 30.dp)
                    ) {
                        // The font weight is the only visual sign of selection: bold when
                        // isSelected is set, light otherwise.
                        Text(
                            state.stateName,
                            style = TextStyle(
                                color = VsRed,
                                fontSize = 22.sp,
                                fontFamily = FontFamily(
                                    Font(
                                        if (state.isSelected) {
                                            R.font.montserrat_bold
                                        } else {
                                            R.font.montserrat_light
                                        }
                                    )
                                )
                            )
                        )

                    }

                }
            }
            // The click rule leaves at most one selected entry, so firstOrNull returns that entry,
            // or null when none is selected.
            Button(
                onClick = { applyFilterCallback(stateList.firstOrNull { it.isSelected }) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(59.dp)
                    .align(Alignment.BottomCenter)
                    .clip(MaterialTheme.shapes.extraSmall)
                    .background(VsRed, shape = RoundedCornerShape(4.dp)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = VsRed,
                    contentColor = VsWhite
                )
            ) {
                Text(stringResource(R.string.apply))
            }
        }
    }

    /**
     * Builds a one-element array for the preview; plus returns a new array, which is why
     * whichStates is reassigned.
     */
    @Preview(showBackground = true)
    @Composable
    private fun StateListViewPreview() {
        var whichStates = arrayOf<GymState>()
        whichStates = whichStates.plus(GymState("NY", "NY", false))
        StateListView(whichStates)
    }

}
