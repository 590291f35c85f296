/*
 * Groups a checklist's task list, badge list and member account status into one value; the status
 * may be null.
 */
package com.tordezo.home.viewmodel

import com.tordezo.model.Badges
import com.tordezo.model.Task
import com.tordezo.pac.models.members.MemberAccountStatus

class ChecklistViewModelState (
    val taskDetails: List<Task>,
    val memberStatus: MemberAccountStatus?,
    val badgeDetails: List<Badges>) {

}
