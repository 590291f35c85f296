/*
 * Shows a block of text as a red-bordered white box near the bottom of a full-screen, see-through
 * dialog. VasaCustomTooltip, a DialogFragment, widens its window to the whole screen in onStart
 * and hosts a ComposeView that renders VasaCustomTooltipModal with its own text and offsets. The
 * modal stacks a weighted spacer, the text and a fixed spacer, so the box rests 32 dp plus the
 * bottom gap above the screen's lower edge.
 */
package com.tordezo.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tordezo.ui.ui.theme.vsBody
import com.tordezo.ui.ui.theme.vsMediumGray
import com.tordezo.ui.ui.theme.vsRed
import android.graphics.Color as AndroidColor
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment

@Composable
fun VasaCustomTooltipModal(
    text: String,
    topOffset: Float = 100f,
    bottomSpacing: Float = 0f
) {
    var spacerHeight by remember { mutableStateOf(0.dp) }

    Column(
        modifier = Modifier
            .background(Color.Transparent)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Taking all the height the other two children leave, this spacer pushes the text box down
        // against the bottom spacer.
        Spacer(Modifier.weight(1f))

        // The border and white fill wrap the 10 dp padding, so the box edge stays 10 dp from the
        // text on every side, and fillMaxWidth stretches it across the column.
        Text(
            text = text,
            modifier = Modifier
                .border(2.dp, vsRed)
                .background(
                    color = Color.White
                )
                .padding(10.dp)
                .fillMaxWidth()
                .drawWithCache {
                    spacerHeight = (size.height - 100f).dp
                    onDrawWithContent {
                        drawContent()
                    }
                },
            color = vsMediumGray,
            style = vsBody
        )

        // The gap is the fixed 32 plus the caller's value read as dp, so bottomSpacing 50f gives
        // 82.dp under the box.
        Spacer(Modifier.height((32f + bottomSpacing).dp))
    }
}

/**
 * Renders the modal with its default offsets in the IDE preview, without any dialog window.
 */
@Preview
@Composable
fun TooltipPopupPreview() {

    VasaCustomTooltipModal(text="The full monthly membership fee for linked accounts will be charged on the same day as the host\u2019s monthly bill date. The pro-rated amount covers club usage until the host member\u2019s next bill date.")

}

/**
 * Shows VasaCustomTooltipModal over the whole screen on a transparent window. x and y are the
 * anchor's horizontal centre and its distance from the screen bottom; a tap anywhere closes it.
 */
class VasaCustomTooltip(
    private val text: String = "",
    private val x: Float = 0f,
    private val y: Float = 0f
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
    }

    override fun onStart() {
        super.onStart()
        // The null-aware calls skip this setup when no dialog or window is attached.
        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            // Removing the default dialog background leaves only the composable's white box
            // visible over the screen.
            setBackgroundDrawable(ColorDrawable(AndroidColor.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition's disposal to the fragment's view lifecycle, so it is released when
        // the dialog's view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // y becomes bottomSpacing, so a larger y lifts the box higher above the screen bottom.
            VasaCustomTooltipModal(text = text, topOffset = x, bottomSpacing = y)
        }
        setOnClickListener { dismiss() }
    }
}
