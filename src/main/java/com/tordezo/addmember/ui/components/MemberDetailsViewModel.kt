/*
 * Holds one member's display strings and the callback run on removal.
 */
package com.tordezo.addmember.ui.components

class MemberDetailsViewModel(
    val name: String,
    val membershipType: String,
    val monthlyPrice: String,
    val onRemove: () -> Unit
)
