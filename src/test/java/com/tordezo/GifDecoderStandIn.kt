package com.tordezo

import android.widget.ImageView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for android-gif-drawable's native GIF decoder, which has no build for this JVM: a GIF
 * view is given no animated drawable, so it shows its image as a plain ImageView does. Set for
 * every run in robolectric.properties (with the GIF library's package instrumented).
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
class GifDecoderStandIn {
    companion object {
        @JvmStatic
        @Implementation
        fun setResource(view: ImageView, isSrc: Boolean, resId: Int): Boolean = false
    }
}
