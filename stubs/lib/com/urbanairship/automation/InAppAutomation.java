// Stand-in for Airship's in-app automation (not served by any package registry): the pause switch.
package com.urbanairship.automation;

public class InAppAutomation {
    private static final InAppAutomation SHARED = new InAppAutomation();
    private volatile boolean paused;

    public static InAppAutomation shared() {
        return SHARED;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
