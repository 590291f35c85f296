/*
 * Decides whether a view lies fully inside the visible window frame, after trimming the top by the
 * action bar height and the bottom by a fixed 159 pixels.
 */
package com.tordezo.extensions

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AppCompatActivity

fun View.isViewFullyVisible(): Boolean {
	// Returns false at once when the view or any ancestor is not visible.
	if (!isShown)
		return false
	val actualPosition = Rect()
	getWindowVisibleDisplayFrame(actualPosition)

	val context = context
	val statusBarHeight: Int

	if (context is AppCompatActivity && context.supportActionBar != null) {
		statusBarHeight = context.supportActionBar!!.height
	} else {
		if (context is Activity) {
			statusBarHeight = if (context.actionBar != null) context.actionBar!!.height else 0
		} else {
			statusBarHeight = 0
		}
	}
	// For example, a frame from 0 to 2000 with a 150 px action bar gives a screen rect from 150 to
	// 1841. A view at y 1800 that is 100 tall ends at 1900, so the check fails.
	val screen = Rect(actualPosition.left, actualPosition.top + statusBarHeight, actualPosition.right, actualPosition.bottom - 159)
	val location = IntArray(2)
	this.getLocationInWindow(location)
	val left = location[0]
	val top = location[1]
	val right = left + width
	val bottom = top + height
	val viewRect = Rect(left, top, right, bottom)

	return screen.contains(viewRect)
}
