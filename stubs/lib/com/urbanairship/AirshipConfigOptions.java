// Stand-in for Airship's SDK (not served by any package registry): the app key, secret and mode.
package com.urbanairship;

import java.util.regex.Pattern;

public class AirshipConfigOptions {
    private static final Pattern KEY = Pattern.compile("^[a-zA-Z0-9\\-_]{22}$");

    public final String appKey;
    public final String appSecret;
    public final boolean inProduction;

    private AirshipConfigOptions(Builder builder) {
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        inProduction = builder.inProduction;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    void validate() {
        if (appKey == null || !KEY.matcher(appKey).matches()) {
            throw new IllegalArgumentException("Application key is invalid: " + appKey);
        }
        if (appSecret == null || !KEY.matcher(appSecret).matches()) {
            throw new IllegalArgumentException("Application secret is invalid.");
        }
    }

    public static class Builder {
        private String appKey;
        private String appSecret;
        private boolean inProduction;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setInProduction(boolean inProduction) {
            this.inProduction = inProduction;
            return this;
        }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
