// Stand-in for Airship's SDK (not served by any package registry).
package com.urbanairship.push;

public interface PushListener {
    void onPushReceived(PushMessage message, boolean notificationPosted);
}
