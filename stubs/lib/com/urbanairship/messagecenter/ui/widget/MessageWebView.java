// Stand-in for Airship's Message Center web view (not served by any package registry): loads a
// message's body.
package com.urbanairship.messagecenter.ui.widget;

import android.content.Context;
import android.webkit.WebView;

import com.urbanairship.messagecenter.Message;

public class MessageWebView extends WebView {
    public MessageWebView(Context context) {
        super(context);
    }

    public void loadMessage(Message message) {
        loadUrl(message.getMessageBodyUrl());
    }
}
