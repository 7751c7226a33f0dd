// Stand-in for the Adjust attribution SDK (not served here): a plain in-memory record; nothing is sent.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;
    LogLevel logLevel;
    boolean preinstallTrackingEnabled;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setPreinstallTrackingEnabled(boolean enabled) {
        this.preinstallTrackingEnabled = enabled;
    }
}
