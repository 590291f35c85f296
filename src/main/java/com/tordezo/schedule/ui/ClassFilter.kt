/*
 * A mutable filter entry that pairs a display name and selected flag with a class id and an
 * optional class or master class type.
 */
package com.tordezo.schedule.ui

import com.tordezo.pac.models.classes.ClassTypes
import com.tordezo.pac.models.classes.MasterClassTypes

class ClassFilter(
        var name: String = "", var selected: Boolean = false,
        var classId: Int = 0, var classType: ClassTypes? = null,
        var masterClassType: MasterClassTypes? = null
)
