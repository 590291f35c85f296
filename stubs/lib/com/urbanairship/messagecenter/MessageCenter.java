// Stand-in for Airship's Message Center (an inbox that Airship's servers fill; not served by any
// package registry): a local inbox.
package com.urbanairship.messagecenter;

public class MessageCenter {
    private static final MessageCenter SHARED = new MessageCenter();
    private final Inbox inbox = new Inbox();

    public static MessageCenter shared() {
        return SHARED;
    }

    public Inbox getInbox() {
        return inbox;
    }
}
