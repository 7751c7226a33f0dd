/*
 * Persists recording settings in the private preferences file "RecordingSharePreference", with one
 * getter and setter pair for each. Getters fall back to the defaults below when a key was never
 * written, so a new install records at 44100 Hz, 96000 bps and one channel, with keep-screen-on
 * off. Setters store any int as given, with no range check, and apply() makes the value visible to
 * the next getter at once.
 */
package com.example.voicechanger.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Recording settings: sample rate (Hz), bitrate (bps), channel count and keep-screen-on.
 */
public class RecordingSharePreference {
    private static final String PREF_NAME = "RecordingSharePreference";
    private static final String KEY_SAMPLE_RATE = "SAMPLE_RATE";
    private static final String KEY_BITRATE = "BITRATE";
    private static final String KEY_CHANNELS_COUNT = "CHANNELS_COUNT";
    private static final String KEY_KEEP_SCREEN_ON = "KEEP_SCREEN_ON";

    /**
     * Defaults: 44.1 kHz, 96 kbps, mono.
     */
    private static final int DEFAULT_SAMPLE_RATE = 44100;
    private static final int DEFAULT_BITRATE = 96000;
    private static final int DEFAULT_CHANNELS_COUNT = 1;

    private final SharedPreferences sharedPreferences;

    public RecordingSharePreference(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getSampleRate() {
        // Once setSampleRate or setDefaultSetting has run, the stored value is returned and the
        // default is no longer read.
        return sharedPreferences.getInt(KEY_SAMPLE_RATE, DEFAULT_SAMPLE_RATE);
    }

    public void setSampleRate(int sampleRate) {
        sharedPreferences.edit().putInt(KEY_SAMPLE_RATE, sampleRate).apply();
    }

    public int getBitrate() {
        return sharedPreferences.getInt(KEY_BITRATE, DEFAULT_BITRATE);
    }

    public void setBitrate(int bitrate) {
        sharedPreferences.edit().putInt(KEY_BITRATE, bitrate).apply();
    }

    public int getChannelsCount() {
        return sharedPreferences.getInt(KEY_CHANNELS_COUNT, DEFAULT_CHANNELS_COUNT);
    }

    public void setChannelsCount(int channelsCount) {
        sharedPreferences.edit().putInt(KEY_CHANNELS_COUNT, channelsCount).apply();
    }

    public boolean getKeepScreenOn() {
        return sharedPreferences.getBoolean(KEY_KEEP_SCREEN_ON, false);
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        sharedPreferences.edit().putBoolean(KEY_KEEP_SCREEN_ON, keepScreenOn).apply();
    }

    /**
     * Resets sample rate, bitrate and channels to their defaults; keep-screen-on has its own
     * switch and is left as it is.
     */
    public void setDefaultSetting() {
        // One editor carries all three puts, so they are applied together and a reader never sees
        // one value reset without the others.
        sharedPreferences.edit()
                .putInt(KEY_SAMPLE_RATE, DEFAULT_SAMPLE_RATE)
                .putInt(KEY_BITRATE, DEFAULT_BITRATE)
                .putInt(KEY_CHANNELS_COUNT, DEFAULT_CHANNELS_COUNT)
                .apply();
    }
}
