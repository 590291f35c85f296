package com.tordezo.tracking

/**
 * Custom Page Name Events
 */

/**
 *  Page View Event for Page name
 */
const val PAGE_VIEW_EVENT = "page_event_view"
