/*
 * Renders the grid cell at an index: picks that equipment, marks it selected when its id equals
 * the shared selection state, and gives the card a click handler that writes that state.
 */
package com.tordezo.schedule.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.tordezo.schedule.model.Equipment

private class EquipmentItemContent(
    private val items: List<Equipment>,
    private val onItemSelected: (Equipment) -> Unit,
    private val selectedEquipmentId: MutableState<Int?>,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        val equipment = items[index]
        val selected = selectedEquipmentId.value == equipment.id

        // Keyed on the callback, so a new handler is built only when the callback changes.
        val onSelected = remember(onItemSelected) {
            EquipmentSelectionHandler(onItemSelected, selectedEquipmentId)
        }

        EquipmentCard(
            equipment = equipment,
            isSelected = selected,
            onClick = onSelected,
        )
    }
}
