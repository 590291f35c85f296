/*
 * Contract for passing a page position to an implementer such as the What's New adapter.
 */
package com.tordezo.whatsnew.adapter

interface WhatsNewPageState {
    fun pagePosition(pos: Int)
}
