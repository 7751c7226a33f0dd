// Stand-in for the Adjust attribution SDK (not served here): a plain in-memory record; nothing is sent.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
