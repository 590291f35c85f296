/*
 * Shows one Message Center message on its own screen. onCreate sets white system bars, shows a
 * loading dialog and hosts AirshipWebViewContent with a message state that starts as null.
 * AirshipWebViewContent then decodes the message from the intent, dismisses the dialog and renders
 * CustomTopBarMessage above a MessageWebView. The loading dialog must be shown before the effect
 * that hides it runs, and the effect relies on executePendingTransactions to find it.
 */
package com.tordezo.main.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.urbanairship.messagecenter.Message
import com.tordezo.AbstractVasaActivity
import com.tordezo.ui.ui.theme.vsWhite
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.urbanairship.messagecenter.ui.widget.MessageWebView
import com.tordezo.R
import com.tordezo.ui.ui.theme.VsTheme
import com.tordezo.ui.ui.theme.black
import com.tordezo.ui.ui.theme.vsLightGray
import com.tordezo.ui.ui.theme.vsRed
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.google.gson.Gson

/**
 * Holds no message of its own; the message lives in Compose state created inside setContent.
 */
class AirshipWebViewActivity: AbstractVasaActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window colour is set directly here, and the system UI controller below sets the same
        // white on the bars from inside Compose.
        window.statusBarColor = vsWhite.toArgb()

        setContent {
            // The call sits in the setContent body, so it runs whenever that root lambda composes;
            // the matching hide call is in AirshipWebViewContent's LaunchedEffect.
            showLoadingDialog(supportFragmentManager)
            val systemUiControl = rememberSystemUiController()
            systemUiControl.setSystemBarsColor(vsWhite)
            // The true argument asks for dark navigation icons so they stay visible on the white
            // bar.
            systemUiControl.setNavigationBarColor(vsWhite, true)

            // remember keeps the parsed message across recompositions; it stays null until the
            // effect fills it in.
            val message = remember { mutableStateOf<Message?>(null) }
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .fillMaxWidth(),
                color = vsWhite,
            ) {
                // The activity is passed in so the content can read its intent, dismiss the
                // loading dialog and finish it.
                AirshipWebViewContent(this, message)
            }
        }
    }
}

@Composable
fun WebViewComponent(url: Message){
// The factory runs once, when the view is first created, and there is no update block, so a later
// change to the message is not reloaded into the existing web view.
AndroidView(
    factory = { context ->
        val webView = MessageWebView(context)
        webView.loadMessage(url)

        webView

    },
    modifier = Modifier
        .fillMaxSize()
        .fillMaxWidth())
}

@Composable
fun CustomTopBarMessage(onBackClick:() -> Unit,title:String){

    Column(modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The title Box fills the width of the title slot, so the text is centred within that
        // slot.
        TopAppBar(
            title = {

                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center){
                    Text(
                        text = title,
                        color = black,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.montserrat_medium))
                    )
                }

            },
            navigationIcon = {
                Row(
                    modifier = Modifier.padding(start = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // clickable comes before size and padding, so the whole 48 by 54 dp area takes
                    // the tap, while the end padding only insets the drawn arrow.
                    Icon(
                        painter = painterResource(id = R.drawable.round_arrow_left),
                        contentDescription = "Back",
                        modifier = Modifier
                            .clickable { onBackClick() }
                            .size(width = 48.dp, height = 54.dp)
                            .padding(end = 4.dp),
                        tint = vsRed
                    )
                }
            },
            actions = {

            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
        )

        // A one dp light grey line separates the bar from the message body.
        Divider(
            modifier = Modifier
                .fillMaxWidth(),
            thickness = 1.dp,
            color = vsLightGray
        )
    }
}



/**
 * The preview wraps an empty VsTheme, so it draws nothing.
 */
@Preview( showSystemUi = false, showBackground = false)
@Composable
fun CustomPreviewMessageCard() {
    VsTheme {

    }
}

/**
 * Reads the message that AirshipMessageActivity sent as Gson JSON under the "message" extra, then
 * shows its title in the top bar and its body in a MessageWebView. Back closes the activity.
 */
@Composable
fun AirshipWebViewContent(activity: AirshipWebViewActivity, message: MutableState<Message?>) {
    // The Unit key makes the effect run once when this content enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        // If the "message" extra is absent, the state stays null, so the title is empty and no web
        // view is shown.
        message.value = activity.intent.getStringExtra("message")?.let {
            Gson().fromJson(it, Message::class.java)
        }
        // The loading dialog shown by the activity is committed asynchronously, so it is run
        // first to be found and dismissed.
        activity.supportFragmentManager.executePendingTransactions()
        activity.hideLoadingDialog(activity.supportFragmentManager)
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomTopBarMessage(
            onBackClick = { activity.finish() },
            title = message.value?.title ?: ""
        )
        // The web view is only composed once a message has been decoded.
        message.value?.let { WebViewComponent(it) }
    }
}
