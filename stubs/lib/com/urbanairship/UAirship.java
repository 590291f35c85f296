// Stand-in for Airship's SDK (push and in-app messaging service; not served by any package
// registry): holds the app context, the contact, channel tags and push manager that the app uses.
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.contacts.Contact;
import com.urbanairship.push.PushManager;

public class UAirship {
    private static Application application;
    private static UAirship shared;

    private final AirshipConfigOptions options;
    private final Contact contact = new Contact();
    private final AirshipChannel channel = new AirshipChannel();
    private final PushManager pushManager = new PushManager();

    private UAirship(AirshipConfigOptions options) {
        this.options = options;
    }

    static synchronized UAirship takeOff(Application app, AirshipConfigOptions options) {
        options.validate();
        application = app;
        shared = new UAirship(options);
        return shared;
    }

    public static synchronized UAirship shared() {
        if (shared == null) {
            throw new IllegalStateException("Take off must be called before shared()");
        }
        return shared;
    }

    public static Context getApplicationContext() {
        if (application == null) {
            throw new IllegalStateException("Take off must be called first.");
        }
        return application.getApplicationContext();
    }

    public static String getPackageName() {
        return getApplicationContext().getPackageName();
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return options;
    }

    public Contact getContact() {
        return contact;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
