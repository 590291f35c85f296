/*
 * Draws a divider drawable under each visible RecyclerView row, spanning the width inside the
 * list's left and right padding, and skips the row at the last adapter position.
 */
package com.tordezo.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.core.R

class DetailItemDecoration constructor(context: Context) : RecyclerView.ItemDecoration() {
    val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider)
    override fun onDrawOver(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight
        // No divider below the last item
        val childCount = parent.adapter?.itemCount?.minus(1) ?: 0

        // The loop walks attached children by index, and the bound comes from the adapter, so
        // getChildAt returns null past the last visible child.
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i) ?: continue
            // childCount holds the last adapter position here, so with 5 items the row at position
            // 4 gets no line.
            if (parent.getChildAdapterPosition(child) == childCount) continue

            val params = child.layoutParams as RecyclerView.LayoutParams
            // The line starts below the child's bottom margin, not inside it.
            val dividerTop = child.bottom + params.bottomMargin
            // Set the height from the drawable as the height of the divider line.
            val dividerBottom: Int = dividerTop + drawable!!.intrinsicHeight
            drawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            drawable.draw(c)
        }

    }
}
