package com.tordezo.schedule.ui

// Default per-item lambda of the grid: always yields null.
private object EquipmentGridNullKey : (Any?) -> Any? {
    /**
     * Ignores its argument; one shared instance serves every grid.
     */
    override fun invoke(item: Any?): Nothing? = null
}
