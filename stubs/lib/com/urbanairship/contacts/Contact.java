// Stand-in for Airship's SDK (not served by any package registry): the named user.
package com.urbanairship.contacts;

public class Contact {
    private String namedUserId;

    public void identify(String namedUserId) {
        this.namedUserId = namedUserId;
    }

    public String getNamedUserId() {
        return namedUserId;
    }
}
