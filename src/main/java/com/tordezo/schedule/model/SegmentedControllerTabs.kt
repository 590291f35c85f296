/*
 * Lists the three tab choices a segmented schedule controller can select.
 */
package com.tordezo.schedule.model

enum class SegmentedControllerTabs {
    CLASSES_TAB,
    PT_TAB,
    KIDCARE_TAB
}
