package com.example.voicechanger.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.voicechanger.R;
import com.example.voicechanger.ads.Constants;
import com.example.voicechanger.ads.Utils;
import com.example.voicechanger.model.Media;
import com.example.voicechanger.model.Voice;
import com.example.voicechanger.util.Constant;
import com.example.voicechanger.util.GetFileConvert;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The app's lists: voice effects with their adjustment presets, ambient sounds, the device's audio
 * and video from MediaStore, and the files in the app's own folders (My Studio). Every list is
 * built anew on each call; the MediaStore queries and the folder scans belong on a worker thread.
 */
public class DataManager {

    private final Context context;

    public DataManager(Context context) {
        this.context = context;
    }

    /**
     * One item per effect, in Constant id order, so an item's position is its effect id and the
     * same position in getListAdjustment holds its presets.
     */
    public ArrayList<Voice> getListVoice() {
        ArrayList<Voice> list = new ArrayList<>();
        list.add(voice(Constant.NORMAL, R.string.txt_normal, R.drawable.icon_normal));
        list.add(voice(Constant.ZOMBIE, R.string.txt_zombie, R.drawable.icon_zombie));
        list.add(voice(Constant.GIRL, R.string.txt_girl, R.drawable.icon_girl));
        list.add(voice(Constant.WOMAN, R.string.txt_woman, R.drawable.icon_woman));
        list.add(voice(Constant.BOY, R.string.txt_boy, R.drawable.icon_boy));
        list.add(voice(Constant.MAN, R.string.txt_man, R.drawable.icon_man));
        list.add(voice(Constant.BABY, R.string.txt_baby, R.drawable.icon_baby));
        list.add(voice(Constant.FAN, R.string.txt_fan, R.drawable.icon_fan));
        list.add(voice(Constant.KARAOKE, R.string.txt_karaoke, R.drawable.ic_karaoke));
        list.add(voice(Constant.BASS_BOOSTER, R.string.txt_bass_booster, R.drawable.icon_bassbooster));
        list.add(voice(Constant.TELEPHONE, R.string.txt_telephone, R.drawable.icon_call));
        list.add(voice(Constant.ROBOT, R.string.txt_robot, R.drawable.icon_robot));
        list.add(voice(Constant.UNDER_WATER, R.string.txt_under_water, R.drawable.icon_underwater));
        list.add(voice(Constant.ALIEN, R.string.txt_alien, R.drawable.icon_allien));
        list.add(voice(Constant.DEVIL, R.string.txt_devil, R.drawable.icon_devil));
        list.add(voice(Constant.BEE, R.string.txt_bee, R.drawable.icon_bee));
        list.add(voice(Constant.ECHO, R.string.txt_echo, R.drawable.icon_echo));
        list.add(voice(Constant.CAVE, R.string.txt_cave, R.drawable.icon_cave));
        list.add(voice(Constant.GHOST, R.string.txt_ghost, R.drawable.icon_ghost));
        list.add(voice(Constant.DARK, R.string.txt_dark, R.drawable.icon_dark));
        // The last three effects are premium.
        list.add(voice(Constant.CHIPMUNK, R.string.txt_chipmunk, R.drawable.icon_chipmunk, true));
        list.add(voice(Constant.LION, R.string.txt_lion, R.drawable.icon_lion, true));
        list.add(voice(Constant.OLD_RADIO, R.string.txt_old_radio, R.drawable.icon_old_radio, true));
        return list;
    }

    /**
     * Slider presets, index for index with getListVoice. Scales: volume 0-100 (100 = full), pitch
     * and speed 0-200 in percent of normal (MAX_ADJ_PITCH_SIFTING and MAX_ADJ_SPEED are 2), bass
     * 0-100, echo delay 0-1000 ms (MAX_ADJ_ECHO_DELAY) and echo feedback 0-6
     * (MAX_ADJ_ECHO_FEEDBACK). A 0 hides that slider.
     */
    public ArrayList<Voice> getListAdjustment() {
        ArrayList<Voice> list = new ArrayList<>();
        // type, volume, pitch, bass, echo feedback, echo delay, speed
        list.add(adjustment(Constant.NORMAL, 100, 100, 0, 0, 0, 100));
        list.add(adjustment(Constant.ZOMBIE, 100, 70, 0, 2, 200, 90));
        list.add(adjustment(Constant.GIRL, 100, 150, 0, 0, 0, 100));
        list.add(adjustment(Constant.WOMAN, 100, 130, 0, 0, 0, 100));
        list.add(adjustment(Constant.BOY, 100, 120, 0, 0, 0, 105));
        list.add(adjustment(Constant.MAN, 100, 80, 30, 0, 0, 100));
        list.add(adjustment(Constant.BABY, 100, 180, 0, 0, 0, 110));
        list.add(adjustment(Constant.FAN, 100, 100, 0, 1, 50, 100));
        list.add(adjustment(Constant.KARAOKE, 100, 100, 0, 3, 300, 100));
        list.add(adjustment(Constant.BASS_BOOSTER, 100, 100, 80, 0, 0, 100));
        list.add(adjustment(Constant.TELEPHONE, 100, 100, 0, 0, 0, 100));
        list.add(adjustment(Constant.ROBOT, 100, 90, 0, 4, 20, 100));
        list.add(adjustment(Constant.UNDER_WATER, 100, 85, 40, 0, 0, 90));
        list.add(adjustment(Constant.ALIEN, 100, 140, 0, 2, 100, 100));
        list.add(adjustment(Constant.DEVIL, 100, 60, 50, 2, 150, 90));
        list.add(adjustment(Constant.BEE, 100, 190, 0, 0, 0, 130));
        list.add(adjustment(Constant.ECHO, 100, 100, 0, 3, 500, 100));
        list.add(adjustment(Constant.CAVE, 100, 100, 0, 5, 800, 100));
        list.add(adjustment(Constant.GHOST, 100, 90, 0, 4, 600, 80));
        list.add(adjustment(Constant.DARK, 100, 70, 40, 0, 0, 100));
        list.add(adjustment(Constant.CHIPMUNK, 100, 170, 0, 0, 0, 120));
        list.add(adjustment(Constant.LION, 100, 55, 60, 0, 0, 100));
        list.add(adjustment(Constant.OLD_RADIO, 80, 100, 0, 0, 0, 100));
        return list;
    }

    /**
     * Item 0 turns the ambient sound off. Item N plays ambient_N.mp3 from the host, so the order
     * here is the host's numbering.
     */
    public ArrayList<Voice> getListAmbient() {
        ArrayList<Voice> list = new ArrayList<>();
        list.add(voice(0, R.string.txt_none, R.drawable.ic_close));
        list.add(voice(1, R.string.txt_bar_noise, R.drawable.icon_bar_noise));
        list.add(voice(2, R.string.txt_bird, R.drawable.icon_bird));
        list.add(voice(3, R.string.txt_children_playing, R.drawable.icon_childrenplaying));
        list.add(voice(4, R.string.txt_fireworks, R.drawable.icon_fireworks));
        list.add(voice(5, R.string.txt_heavy_rain, R.drawable.icon_heavyrain));
        list.add(voice(6, R.string.txt_noisy_street, R.drawable.icon_street));
        list.add(voice(7, R.string.txt_sea, R.drawable.icon_sea));
        list.add(voice(8, R.string.txt_strong_wind, R.drawable.icon_strong_wind));
        // The last three ambient sounds are premium.
        list.add(voice(9, R.string.txt_summer_night, R.drawable.icon_night, true));
        list.add(voice(10, R.string.txt_train, R.drawable.icon_train, true));
        list.add(voice(11, R.string.txt_tiger, R.drawable.icon_tiger, true));
        return list;
    }

    /**
     * The device's audio, newest first. The result also becomes the shared cache
     * Constants.mListAllAudio.
     */
    public ArrayList<Media> getAllAudio() {
        ArrayList<Media> list = queryMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.DURATION);
        Constants.INSTANCE.setMListAllAudio(list);
        return list;
    }

    /**
     * The device's videos, newest first. The result also becomes the shared cache
     * Constants.mListAllVideo.
     */
    public ArrayList<Media> getAllVideo() {
        ArrayList<Media> list = queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DURATION);
        Constants.INSTANCE.setMListAllVideo(list);
        return list;
    }

    /**
     * Saved effect audio (the studio folder), newest first.
     */
    public ArrayList<Media> getListEffectAudio() {
        return getListFile(new GetFileConvert(context).getFolderStudio());
    }

    /**
     * Recordings and text-to-audio files, newest first.
     */
    public ArrayList<Media> getListRecordAudio() {
        return getListFile(new GetFileConvert(context).getFolderRecordAndText());
    }

    public ArrayList<Media> getAllListAudio() {
        GetFileConvert getFileConvert = new GetFileConvert(context);
        return getListFile(getFileConvert.getFolderStudio(), getFileConvert.getFolderRecordAndText());
    }

    /**
     * Saved effect videos, newest first.
     */
    public ArrayList<Media> getListEffectVideo() {
        return getListFile(new GetFileConvert(context).getFolderVideoConvert());
    }

    /**
     * Camera recordings, newest first.
     */
    public ArrayList<Media> getListRecordVideo() {
        return getListFile(new GetFileConvert(context).getFolderRecordVideo());
    }

    public ArrayList<Media> getAllListVideo() {
        GetFileConvert getFileConvert = new GetFileConvert(context);
        return getListFile(getFileConvert.getFolderVideoConvert(), getFileConvert.getFolderRecordVideo());
    }

    private Voice voice(int type, int name, int image) {
        return voice(type, name, image, false);
    }

    private Voice voice(int type, int name, int image, boolean isPremiumFeature) {
        return new Voice(type, context.getString(name), image, isPremiumFeature, 0, 0, 0, 0, 0, 0);
    }

    private Voice adjustment(int type, int volume, int pitchShifting, int bass, int echoFeedback,
                             int echoDelay, int speed) {
        return new Voice(type, "", 0, false, volume, pitchShifting, bass, echoFeedback, echoDelay, speed);
    }

    /**
     * Title, path and duration (ms) of every entry under uri, newest first. Entries without a
     * positive duration are left out, since the effect screen cannot play them.
     */
    private ArrayList<Media> queryMedia(Uri uri, String durationColumn) {
        ArrayList<Media> list = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DATA, durationColumn};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A missing media provider answers null.
        if (cursor == null) {
            return list;
        }
        try {
            int titleIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE);
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int durationIndex = cursor.getColumnIndexOrThrow(durationColumn);
            while (cursor.moveToNext()) {
                long duration = cursor.getLong(durationIndex);
                if (duration <= 0) {
                    continue;
                }
                String path = cursor.getString(dataIndex);
                String title = cursor.getString(titleIndex);
                // An untitled entry is shown by its file name.
                if (title == null) {
                    title = new File(path).getName();
                }
                list.add(new Media(title, path, duration));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The files of the given folders together, newest first by last-modified time. The title is
     * the file name and the duration is read from the file (0 when unreadable).
     */
    private ArrayList<Media> getListFile(File... folders) {
        ArrayList<File> files = new ArrayList<>();
        for (File folder : folders) {
            File[] folderFiles = folder.listFiles();
            if (folderFiles == null) {
                continue;
            }
            for (File file : folderFiles) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<Media> list = new ArrayList<>();
        for (File file : files) {
            list.add(new Media(file.getName(), file.getPath(), getDuration(file.getPath())));
        }
        return list;
    }

    private long getDuration(String path) {
        try {
            return Utils.INSTANCE.getMediaDurationLong(path);
        } catch (IOException e) {
            return 0;
        }
    }
}
