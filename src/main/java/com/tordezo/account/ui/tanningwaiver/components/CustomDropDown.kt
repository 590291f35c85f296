/*
 * Renders a read-only text field showing the chosen option, with a popup list of options under it
 * that matches the field's width. The caller holds the expansion state. A click on the field, a
 * dismiss and each item pick all call onExpandedChange, and the caller sets the next value of
 * expanded. A pick reports the option string and its index before that call.
 */
package com.tordezo.account.ui.tanningwaiver.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.tordezo.core.R

@Composable
fun CustomDropdownMenu(
    expanded: Boolean,
    options: List<String>,
    selectedOption: String,
    onItemSelected: (String, Int) -> Unit,
    modifier: Modifier = Modifier,
    onExpandedChange: () -> Unit = {},
    label:String=""
) {

    // Holds the field's measured size in pixels. It starts at zero, so the menu is 0 dp wide until
    // the layout callback below stores the real size and causes a recomposition.
    var textFieldSize by remember { mutableStateOf(IntSize.Zero) }
    val montserratRegular = FontFamily(Font(R.font.montserrat_regular))

    Box(
        modifier = modifier
            .fillMaxWidth()
    ) {

        // onValueChange does nothing and readOnly is set, so the shown text changes only when the
        // caller passes a new selectedOption.
        CustomTextInput(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    textFieldSize = coordinates.size

                },
            onValueChange = {},
            value = selectedOption,
            isClickable = true,
            onClick = { onExpandedChange() },
            readOnly = true,
            hint = label,
            trailingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_drop_down_field),
                    contentDescription = "Dropdown",
                    modifier = Modifier.padding(end = 10.dp)
                )
            }
        )

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onExpandedChange,
            modifier = Modifier
                .width(with(LocalDensity.current) { textFieldSize.width.toDp() })
                .heightIn(max = 200.dp)
                .background(Color.White)
        ) {
            options.forEachIndexed { index,s ->
                DropdownMenuItem(
                    text = {
                     Text(text = s,fontFamily = montserratRegular)
                    }
                    , {
                        // Reports the pick first, then asks the caller to close the menu. The
                        // index lets the caller tell duplicate strings apart.
                        onItemSelected(s, index)
                        onExpandedChange()
                    })

                // Draws dividers only between items. With three options (lastIndex 2), dividers
                // follow indices 0 and 1, and an empty list draws none.
                if (index< options.lastIndex){
                    // Add a line divider
                    Divider(
                        thickness = 1.dp,
                        color = Color.LightGray
                    )
                }

            }
        }
    }
}
