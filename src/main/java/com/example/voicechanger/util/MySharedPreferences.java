/*
 * Stores two strings in the private preferences file "MySharedPreferences", each with a getter
 * that returns "" when unset and a setter that writes through apply(). RecordVideoFragment calls
 * setPathVideo with the output path just before it starts the camera recorder.
 */
package com.example.voicechanger.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last recording's name (no extension; readers add ".m4a") and the full path of the last
 * recorded video.
 */
public class MySharedPreferences {
    private static final String PREF_NAME = "MySharedPreferences";
    private static final String KEY_PATH = "PATH";
    private static final String KEY_PATH_VIDEO = "PATH_VIDEO";

    private final SharedPreferences sharedPreferences;

    public MySharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getPath() {
        return sharedPreferences.getString(KEY_PATH, "");
    }

    public void setPath(String path) {
        sharedPreferences.edit().putString(KEY_PATH, path).apply();
    }

    public String getPathVideo() {
        return sharedPreferences.getString(KEY_PATH_VIDEO, "");
    }

    /**
     * Each call replaces the previous path, so only the latest video is kept.
     */
    public void setPathVideo(String pathVideo) {
        sharedPreferences.edit().putString(KEY_PATH_VIDEO, pathVideo).apply();
    }
}
