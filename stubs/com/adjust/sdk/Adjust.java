// Stand-in for the Adjust attribution SDK (not served here): a plain in-memory record; nothing is sent.
// Keeps the config, whether the app is in the foreground, and the tracked events and revenues.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    static AdjustConfig config;
    static boolean resumed;
    static final List<AdjustEvent> events = new ArrayList<>();
    static final List<AdjustAdRevenue> adRevenues = new ArrayList<>();

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        events.add(event);
    }

    public static synchronized void trackAdRevenue(AdjustAdRevenue adRevenue) {
        adRevenues.add(adRevenue);
    }
}
