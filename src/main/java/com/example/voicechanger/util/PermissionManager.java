package com.example.voicechanger.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Answers which runtime permissions the app holds. Storage means the media permissions for audio
 * and video on Android 13 (API 33) and later, and read/write external storage before that.
 */
public class PermissionManager {
    private static final String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";
    private static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";

    private final Context context;

    public PermissionManager(Context context) {
        this.context = context;
    }

    /**
     * The permissions that make up "storage" on this device's API level.
     */
    public static String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{READ_MEDIA_AUDIO, READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public boolean isExternalGranted() {
        for (String permission : getStoragePermissions()) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    public boolean isRecordAudioGranted() {
        return isGranted(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The camera permission, needed to record a video.
     */
    public boolean isRecordVideoGranted() {
        return isGranted(Manifest.permission.CAMERA);
    }

    /**
     * Whether the app may change system settings (ringtone, notification and alarm sounds).
     */
    public boolean isPermissionWriteSettingGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        }
        return true;
    }

    /**
     * Opens the system screen where the user lets this app modify system settings.
     */
    public void CheckPermissionWriteSetting() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
