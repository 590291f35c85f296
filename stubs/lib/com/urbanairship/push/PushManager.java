// Stand-in for Airship's SDK (not served by any package registry): the notification switch and
// the listeners that incoming pushes are handed to.
package com.urbanairship.push;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {
    private final List<PushListener> listeners = new CopyOnWriteArrayList<>();
    private boolean userNotificationsEnabled;

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public void addPushListener(PushListener listener) {
        listeners.add(listener);
    }

    /** Hands a received push to every listener (what the push service would do). */
    public void deliver(PushMessage message, boolean notificationPosted) {
        for (PushListener listener : listeners) {
            listener.onPushReceived(message, notificationPosted);
        }
    }
}
