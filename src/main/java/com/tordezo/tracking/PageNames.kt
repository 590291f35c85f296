/*
 * Defines the string values used as page, tab and screen names, next to the event and parameter
 * keys in the same package. Nested names join a parent name and a child label with "; ", so a tab
 * or sub-screen carries its parent's path. Some of these names are built by templates from other
 * constants, and others spell the parent text out literally.
 */
package com.tordezo.tracking

/**
 * Custom Page Name Params
 */
const val PAGE_SPLASH = "Splash"
const val PAGE_LOGIN = "Login"
const val PAGE_REGISTER = "Register"
const val PAGE_RESET_PASSWORD = "Reset Password"

const val PAGE_SET_NEW_PASSWORD = "Set New Password"
const val PAGE_MEMBER_REACTIVATION = "Member Reactivation"

const val PAGE_HOME = "Home"
const val PAGE_ACCOUNT = "My Account"
const val PAGE_SCHEDULE = "Schedule"
const val PAGE_MY_ACTIVITY = "My Activity"
const val PAGE_LOCATION = "Locations"
const val PAGE_WHATS_NEW = "What's New"
const val PAGE_SETTINGS = "Settings"

/**
 * Each tab name is built by a template from its page constant, and a const val template resolves
 * at compile time. For example, TAB_PLANS becomes "My Account; Plans", so renaming PAGE_ACCOUNT
 * changes every tab under it.
 */
const val TAB_PLANS = "$PAGE_ACCOUNT; Plans"
const val TAB_KID_CARE = "$PAGE_ACCOUNT; KidCare"
const val TAB_BILLING = "$PAGE_ACCOUNT; Billing"
const val TAB_MY_INFO = "$PAGE_ACCOUNT; My Info"
const val TAB_GUEST_PRIVILEGES = "$PAGE_ACCOUNT; Guest Privileges"
const val TAB_MY_CALENDAR = "$PAGE_SCHEDULE; My Calendar"
const val TAB_GYM_SCHEDULE = "$PAGE_SCHEDULE; Gym Schedule"
const val TAB_HISTORY = "$PAGE_MY_ACTIVITY; History"
const val TAB_REFERRALS = "$PAGE_MY_ACTIVITY; Referrals"
const val TAB_REWARDS = "$PAGE_MY_ACTIVITY; Rewards"
const val TAB_OTHER_GYM = "$PAGE_LOCATION; Other Gyms"
const val TAB_GYM_DETAIL = "$PAGE_LOCATION; Gym Details"

// ENROLLMENT
const val PAGE_ADD_MEMBERS = "Add Members"
/**
 * These spell out the "Add Members" prefix literally rather than using PAGE_ADD_MEMBERS, so a
 * change to that constant does not reach them.
 */
const val PAGE_ADD_MEMBERS_POLICY_AGREEMENT = "Add Members; Policy Agreement"
const val PAGE_ADD_MEMBERS_ADD_MEMBER_DETAILS = "Add Members; Add Member Details"

// PURCHASE ADDONS FLOW
const val PAGE_PURCHASE_FLOW = "Purchase Flow"

/**
 * The "Purchase AddOns" prefix is literal text here, so these values must be kept in step with
 * PAGE_PURCHASE_ADDONS by hand.
 */
const val PAGE_PURCHASE_ADDONS = "Purchase AddOns"
const val PAGE_PURCHASE_KID_CARE = "Purchase AddOns; KidCare"
const val PAGE_PURCHASE_REVIEW = "Purchase AddOns; Summary"
const val PAGE_PURCHASE_CONFIRMATION = "Purchase AddOns; Confirmation"
const val PAGE_PURCHASE_GUEST_PRIVILEGE = "Purchase AddOns; Guest Privilege Bundle"

//KID CARE
const val PAGE_MANAGE_KID_CARE = "Manage KidCare"
/**
 * These are derived from PAGE_MANAGE_KID_CARE; for example, PAGE_WAIVER resolves to "Manage
 * KidCare; Waiver".
 */
const val PAGE_ADD_EDIT_CHILD_FORM = "$PAGE_MANAGE_KID_CARE; Add/Edit Children"
const val PAGE_ADD_CHILD = "$PAGE_MANAGE_KID_CARE; Registered Children"
const val PAGE_ADD_EDIT_EMERGENCY_CONTACT_FORM = "$PAGE_MANAGE_KID_CARE; Add/Edit Emergency Contact"
const val PAGE_WAIVER = "$PAGE_MANAGE_KID_CARE; Waiver"

//PAYMENT METHODS
const val PAGE_PAYMENT_METHODS = "Manage Payment Methods"
const val PAGE_ADD_PAYMENT_METHODS = "$PAGE_PAYMENT_METHODS; Add Payment Methods"
const val PAGE_EDIT_PAYMENT_METHODS = "$PAGE_PAYMENT_METHODS; Edit Payment Methods"

// MY INFO
const val PAGE_EDIT_MY_INFO = "$PAGE_ACCOUNT; My Info; Edit My Info"
const val PAGE_EDIT_MY_PASSWORD = "$PAGE_ACCOUNT; My Info; Change Password"
const val PAGE_EDIT_EMERGENCY_INFO = "$PAGE_ACCOUNT; My Info; Edit Emergency Info"

//MANAGE LINKED MEMBER PAYMENTS
const val PAGE_VIEW_LINKED_MEMBER_PAYMENT_METHODS = "$PAGE_PAYMENT_METHODS; View Linked Member Payment Methods"
const val PAGE_ADD_LINKED_MEMBER_PAYMENT_METHODS = "$PAGE_PAYMENT_METHODS; Add Linked Member Payment Methods"

//MANAGE CANCEL/FREEZE
const val PAGE_CANCEL = "$PAGE_ACCOUNT; Plans; Cancel Freeze"

const val PAGE_CHECK_IN = "Check In"
const val PAGE_CLASS_DETAILS = "Class Details"

//WEB VIEW SCREENS
const val WEB_VIEW_PURCHASE_CONFIRMATION = "Purchase Flow; Purchase Confirmation"
const val WEB_VIEW_MEMBERSHIP_PLANS = "Purchase Flow; View Membership Plans"
const val WEB_VIEW_STEPPER_ADDONS = "Purchase Flow; View Add-Ons"
const val WEB_VIEW_STEPPER_PT_PLANS = "Purchase Flow; View PT Plans"
const val WEB_VIEW_STEPPER_PURCHASE_SUMMARY = "Purchase Flow; Purchase Summary"
const val WEB_VIEW_STEPPER_FAMILY_ADDONS = "Purchase Flow; Family Add-On Form"
const val WEB_VIEW_STEPPER_USER_INFO = "Purchase Flow; User Information Form"
const val WEB_VIEW_STEPPER_PAYMENT_INFO = "Purchase Flow; Payment Information Form"
const val WEB_VIEW_STEPPER_PLANS = "Purchase Flow; Change Selected Plan"

//EXTERNAL WEB VIEW SCREENS
const val LINK_MY_ZONE = "MyZone"
const val LINK_IN_BODY = "InBody"
const val LINK_VASA_STORE = "Vasa Store"
const val LINK_VASA_LIFE = "Vasa Life Blog"
const val LINK_HELP = "Help"
const val LINK_SUPPORT_TICKET = "Support Ticket"
