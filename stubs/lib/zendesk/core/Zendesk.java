// Stand-in for Zendesk's support SDK (not served by any package registry): keeps the
// configuration and the identity that the app sets, with the members the app calls.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private Context context;
    private String url;
    private String applicationId;
    private String oauthClientId;
    private Identity identity;

    public void init(Context context, String url, String applicationId, String oauthClientId) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
    }

    public boolean isInitialized() {
        return context != null && url != null && applicationId != null && oauthClientId != null;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }
}
