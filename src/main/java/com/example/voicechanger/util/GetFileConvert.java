package com.example.voicechanger.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's output folders under the external storage root. Each getter creates its folder when it
 * is missing, so callers can write into it at once.
 */
public class GetFileConvert {
    private static final String PATH_VIDEO_CONVERT = "Movies/VoiceChanger/VideoConvert/";
    private static final String PATH_RECORD_VIDEO = "Movies/VoiceChanger/Records/";

    public GetFileConvert(Context context) {
    }

    /**
     * Saved voice effects: "Music/VoiceChanger/Studio/".
     */
    public File getFolderStudio() {
        return getFolder(Constant.PATH_AUDIO_CHANGE);
    }

    /**
     * Recordings and text-to-audio files: "Music/VoiceChanger/Records/".
     */
    public File getFolderRecordAndText() {
        return getFolder(Constant.PATH_TEXT_CHANGE);
    }

    /**
     * Videos with a changed voice: "Movies/VoiceChanger/VideoConvert/".
     */
    public File getFolderVideoConvert() {
        return getFolder(PATH_VIDEO_CONVERT);
    }

    /**
     * Recorded camera videos: "Movies/VoiceChanger/Records/".
     */
    public File getFolderRecordVideo() {
        return getFolder(PATH_RECORD_VIDEO);
    }

    private File getFolder(String path) {
        File folder = new File(Environment.getExternalStorageDirectory(), path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }
}
