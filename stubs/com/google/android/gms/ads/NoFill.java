// Part of the stand-in for play-services-ads (not served here): reports "no ad" to load
// callbacks, always posted on the main looper as the ad service does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    /** Posts {@code report} with a no-fill error on the main looper. */
    public static void post(Report report) {
        new Handler(Looper.getMainLooper()).post(() -> report.failed(LoadAdError.noFill()));
    }

    public interface Report {
        void failed(LoadAdError error);
    }
}
