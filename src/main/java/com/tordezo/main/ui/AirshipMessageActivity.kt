/*
 * Shows the Airship message center inbox in a Compose view and reloads it each time the screen
 * resumes. onResume shows a loading dialog and asks the shared inbox to fetch messages. When the
 * fetch callback runs, it reads the list, hides the dialog and sets the content: the empty view
 * for no messages, otherwise the list. Tapping a message sends it as Gson JSON to
 * AirshipWebViewActivity, and back in either view finishes the activity.
 */
package com.tordezo.main.ui

import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import com.tordezo.AbstractVasaActivity
import com.tordezo.R
import kotlinx.coroutines.launch

class AirshipMessageActivity : AbstractVasaActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airship_message)
    }

    /**
     * The whole Message goes through the intent as a JSON string under the "message" key.
     */
    private fun callWebView(message: Message) {
        startActivity(
            Intent(this, AirshipWebViewActivity::class.java).putExtra(
                "message", Gson().toJson(message)
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // The dialog is hidden only inside the fetch callback, so it stays up until that callback
        // runs.
        showLoadingDialog(supportFragmentManager)
        lifecycleScope.launch {
            val activity = this@AirshipMessageActivity
            MessageCenter.shared().inbox.fetchMessages {
                // The list is read after the refresh ends, and the content is set whether or not it succeeded.
                activity.lifecycleScope.launch {
                    val list = MessageCenter.shared().inbox.getMessages()
                    hideLoadingDialog(activity.supportFragmentManager)
                    // Calling setContent again replaces the earlier content, so each resume
                    // redraws the screen from the newly read list.
                    findViewById<ComposeView>(R.id.cvAirshipMessage).setContent {
                        if (list.isEmpty()) {
                            AirshipMessagesEmptyItemView {
                                finish()
                            }
                        } else {
                            AirshipMessagesItemView(
                                list,
                                {
                                    callWebView(it)
                                },
                                {
                                    finish()
                                }
                            )
                        }
                    }
                }

            }
        }
    }
}
