package com.tordezo.tracking

/**
 * Custom Page Name Params
 */
const val PAGE_NAME = "PageName"
/**
 * Snake_case key, unlike PAGE_NAME; the two are distinct keys.
 */
const val SCREEN_NAME = "screen_name"
