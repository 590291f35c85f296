/*
 * Wraps a member's club credit, which is null when none is passed.
 */
package com.tordezo.home.viewmodel

import com.tordezo.pac.models.members.MemberClubCredit

class ClubCreditState(val clubCredit: MemberClubCredit? = null) {

}
