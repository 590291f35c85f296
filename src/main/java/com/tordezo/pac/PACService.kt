package com.tordezo.pac

import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.models.members.MemberAccountStatus

/**
 * @dev Maps a list of [PACMemberAccountStatus] to a [MemberAccountStatus].
 * @return A [MemberAccountStatus], or null
 */
fun List<PACMemberAccountStatus>.mapToMemberAccountStatus(): MemberAccountStatus? {
    // Only the first status is used. An empty list gives null.
    val status = this.firstOrNull()
    return status?.let { PACMemberAccountStatus.fromDto(it) }
}
