package com.tordezo.account.ui.plans.purchase

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat

/**
 * Serves the bundled purchase web app: requests to the asset loader's host are answered from the
 * app's assets and resources, anything else goes to the network.
 */
class PurchasingViewClient(private val assetLoader: WebViewAssetLoader) : WebViewClientCompat() {

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return assetLoader.shouldInterceptRequest(request.url)
    }
}
