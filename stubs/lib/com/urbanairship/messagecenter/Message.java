// Stand-in for Airship's Message Center message (not served by any package registry).
package com.urbanairship.messagecenter;

import java.util.Date;

public class Message {
    private final String messageId;
    private final String title;
    private final String messageBodyUrl;
    private final long sentDateMS;
    private boolean read;

    public Message(String messageId, String title, String messageBodyUrl, Date sentDate) {
        this.messageId = messageId;
        this.title = title;
        this.messageBodyUrl = messageBodyUrl;
        this.sentDateMS = sentDate.getTime();
    }

    public String getMessageId() {
        return messageId;
    }

    public String getId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessageBodyUrl() {
        return messageBodyUrl;
    }

    public Date getSentDate() {
        return new Date(sentDateMS);
    }

    public boolean isRead() {
        return read;
    }

    public void markRead() {
        read = true;
    }
}
