/*
 * Pairs a skin type's string resource with its description resource.
 */
package com.tordezo.account.ui.tanningwaiver

data class SkinTypeResource(val typeResId: Int, val descResId: Int)
