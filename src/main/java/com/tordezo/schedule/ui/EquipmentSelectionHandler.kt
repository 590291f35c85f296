/*
 * Click handler for equipment cards: it stores the clicked item's id in the shared selection
 * state, then calls the supplied callback with that item.
 */
package com.tordezo.schedule.ui

import androidx.compose.runtime.MutableState
import com.tordezo.schedule.model.Equipment

internal class EquipmentSelectionHandler(
    private val onItemSelected: (Equipment) -> Unit,
    private val selectedEquipmentId: MutableState<Int?>,
) : (Equipment) -> Unit {
    override fun invoke(equipment: Equipment) {
        selectedEquipmentId.value = equipment.id
        onItemSelected(equipment)
    }
}
