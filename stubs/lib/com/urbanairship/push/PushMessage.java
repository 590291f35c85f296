// Stand-in for Airship's SDK (not served by any package registry): a push's extras.
package com.urbanairship.push;

import android.os.Bundle;

public class PushMessage {
    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle;
    }

    public String getExtra(String key) {
        return pushBundle.getString(key);
    }

    public Bundle getPushBundle() {
        return pushBundle;
    }
}
