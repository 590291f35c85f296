/*
 * Turns a per-item span function into one that takes a list index, and passes the grid's span
 * scope through unchanged.
 */
package com.tordezo.schedule.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Holds the list so that each grid index resolves to its item.
 */
private class ItemSpanLookup(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        lazyGridItemSpanScope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = span(lazyGridItemSpanScope, items[index])
}
