/*
 * Callbacks for linked-member rows: close passes position and list, item tap passes member and
 * position.
 */
package com.tordezo.addmember.delegates

import com.tordezo.pac.models.members.MemberDetails

import java.util.ArrayList

interface LinkedMemberDeleteDelegate {

    fun onCloseClick(position: Int, memberList: ArrayList<MemberDetails>)

    fun onItemClick(memberDetails: MemberDetails, position: Int)
}
