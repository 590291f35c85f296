/*
 * Displays an HTML layout passed in through the launching intent inside a full-screen WebView,
 * under a header row titled with the class type. onCreate colours the system bars white. Only when
 * the intent carries the "imageLayout" extra does it pass that string and the "classType" extra to
 * WebViewScreen. WebViewScreen stacks StudioLayoutHeader, a 24 dp gap and the WebView, and the
 * header's close image calls back to finish the activity. The WebView is built once by its factory
 * and filled from the HTML string in its update block.
 */
package com.tordezo.schedule.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tordezo.AbstractVasaActivity
import com.tordezo.schedule.R
import com.tordezo.ui.ui.theme.modalTypography
import com.tordezo.ui.ui.theme.vsHeaderTitleText
import com.tordezo.ui.ui.theme.vsWhite

class StudioLayoutActivity : AbstractVasaActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the status bar before any composition runs. The controller calls below apply white
        // to the bars again on each recomposition, with dark navigation icons so they stay visible
        // against white.
        window.statusBarColor = vsWhite.toArgb()
        setContent {
            val systemUiController = rememberSystemUiController()
            systemUiController.setSystemBarsColor(
                color = vsWhite
            )
            systemUiController.setNavigationBarColor(
                color = vsWhite, darkIcons = true
            )

            // The layout screen is only shown when an HTML layout was passed in
            if (intent != null && intent.hasExtra("imageLayout")) {
                // A null extra becomes an empty string. With an empty "classType" the title reads
                // " LAYOUT", and with an empty layout the WebView loads a blank page.
                val imageLayout = intent.getStringExtra("imageLayout") ?: ""
                val classType = intent.getStringExtra("classType") ?: ""
                WebViewScreen(imageLayout, classType)
            }
        }
    }

    /**
     * The lint suppression covers turning on JavaScript for the WebView below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun WebViewScreen(htmlContent: String, classType: String) {
        val context = LocalContext.current
        Column(modifier = Modifier.fillMaxSize()) {
            StudioLayoutHeader(classType) {
                finish()
            }
            Box(modifier = Modifier.height(24.dp))
            // The factory creates the WebView once. The update block runs after creation and again
            // when recomposition brings new htmlContent, reloading the page. With a null base URL,
            // relative links in the HTML have nothing to resolve against.
            AndroidView(
                factory = {
                    WebView(context).apply {
                        // A plain WebViewClient keeps link navigation inside this WebView instead
                        // of handing URLs to another app.
                        webViewClient = WebViewClient()
                        settings.javaScriptEnabled = true
                        // Pinch zoom works through the built-in zoom support, while the on-screen
                        // zoom buttons stay hidden.
                        settings.setSupportZoom(true);
                        settings.setBuiltInZoomControls(true);
                        settings.setDisplayZoomControls(false);
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { webView ->
                    webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)
                })
        }
    }

    /**
     * Builds a row with the logo on the left, the title "<headerString> LAYOUT" in the middle and
     * the close image on the right. For example, headerString "YOGA" gives "YOGA LAYOUT".
     */
    @Composable
    fun StudioLayoutHeader(headerString: String, closeCallback: () -> Unit) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Image(painter = painterResource(id = R.drawable.ic_vasa_logo),
                    contentDescription = ("Vasa Logo Button"),
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .width(36.dp)
                        .height(36.dp)
                        .clickable {})
            }


            // This spacer and the one after the title take equal weight, so they split the
            // leftover width evenly and centre the title between the two images.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "$headerString LAYOUT",
                modifier = Modifier.padding(start = 0.dp, end = 0.dp, top = 18.dp, bottom = 0.dp),
                color = vsHeaderTitleText,
                style = modalTypography.titleSmall,
            )
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = com.tordezo.core.R.drawable.ic_close),
                contentDescription = ("Close Button"),
                contentScale = ContentScale.None,
                modifier = Modifier
                    .width(40.dp)
                    .height(52.dp)
                    .clickable {
                        // In WebViewScreen this callback is finish(), so tapping the close image
                        // closes the activity.
                        closeCallback()
                    })
        }
    }
}
