package com.tordezo.account.ui.tanningwaiver.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.tordezo.account.R
import com.tordezo.core.R as CoreR

/**
 * A question with one radio button per option, laid out in a row. The caller keeps the answer:
 * `answer` is the option shown as picked ("" for none) and a tap reports the tapped option.
 */
@Composable
fun RadioGroupComponent(
    list: List<String>,
    answer: String,
    onValueChange: (String) -> Unit,
    question: String,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = question,
            color = colorResource(R.color.vsDarkGray),
            fontFamily = FontFamily(Font(CoreR.font.montserrat_semibold))
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .selectableGroup(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            list.forEach { option ->
                Row(
                    modifier = Modifier
                        .padding(end = 24.dp)
                        .selectable(
                            selected = option == answer,
                            onClick = { onValueChange(option) },
                            role = Role.RadioButton
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The row handles the tap, so the button itself takes no click.
                    RadioButton(
                        selected = option == answer,
                        onClick = null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = colorResource(R.color.primary_button)
                        )
                    )
                    Text(
                        text = option,
                        modifier = Modifier.padding(start = 4.dp),
                        color = colorResource(R.color.vsDarkGray),
                        fontFamily = FontFamily(Font(CoreR.font.montserrat_regular))
                    )
                }
            }
        }
    }
}
