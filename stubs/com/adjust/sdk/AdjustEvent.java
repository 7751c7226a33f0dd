// Stand-in for the Adjust attribution SDK (not served here): a plain in-memory record; nothing is sent.
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
