package com.tordezo.addmember.ui.fragments

/**
 * These key strings match the extra names LinkedMembersFragment.onItemClick sends.
 */
private const val ARG_planTypeViewModel = "selectedPlanType"
private const val ARG_MEMBER_MODEL = "selectedMemberModel"
private const val ARG_memberDetails = "memberDetails"
private const val ARG_from = "from"
private const val ARG_POSITION = "position"
