/*
 * Data for one What's New page: an optional drawable, a title, a description and bullet points.
 */
package com.tordezo.whatsnew.model

import androidx.annotation.DrawableRes

class WhatsNew(@DrawableRes val assetLink: Int? = null,
               val title: String = "",
               val description: String = "",
               val bulletPoints: List<String> = ArrayList())
