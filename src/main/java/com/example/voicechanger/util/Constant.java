/*
 * Shared constants: integer ids for the voice effects, upper limits for the adjustment controls,
 * request codes, storage folders and string keys, plus a helper that names a language in the app's
 * current language.
 */
package com.example.voicechanger.util;

import android.content.Context;
import android.os.Environment;

import java.util.Locale;

public class Constant {
    /**
     * Effect ids run without gaps from 0 (NORMAL) to 22 (OLD_RADIO).
     */
    public static final int NORMAL = 0;
    public static final int ZOMBIE = 1;
    public static final int GIRL = 2;
    public static final int WOMAN = 3;
    public static final int BOY = 4;
    public static final int MAN = 5;
    public static final int BABY = 6;
    public static final int FAN = 7;
    public static final int KARAOKE = 8;
    public static final int BASS_BOOSTER = 9;
    public static final int TELEPHONE = 10;
    public static final int ROBOT = 11;
    public static final int UNDER_WATER = 12;
    public static final int ALIEN = 13;
    public static final int DEVIL = 14;
    public static final int BEE = 15;
    public static final int ECHO = 16;
    public static final int CAVE = 17;
    public static final int GHOST = 18;
    public static final int DARK = 19;
    public static final int CHIPMUNK = 20;
    public static final int LION = 21;
    public static final int OLD_RADIO = 22;

    /**
     * Upper bounds for each adjustable effect parameter; echo delay goes up to 1000 while volume
     * tops out at 1.
     */
    public final static int MAX_ADJ_PITCH_SIFTING = 2;
    public final static int MAX_ADJ_PITCH_QUALITY = 2;
    public final static int MAX_ADJ_ECHO_DELAY = 1000;
    public final static int MAX_ADJ_ECHO_FEEDBACK = 6;
    public final static int MAX_ADJ_VOLUME = 1;
    public final static int MAX_ADJ_SPEED = 2;

    public final static int GET_SETTING = 100;
    public final static int SAVE_VOICE_CODE = 100;

    public final static String APP_NAME = "VoiceChanger";
    /**
     * Read once, when the class is first loaded, from the device's primary external storage root.
     */
    public final static String FILE_STORAGE = Environment.getExternalStorageDirectory().getPath();
    /**
     * Folder paths are relative, with no leading slash and a trailing one, so a file name can be
     * appended directly.
     */
    public final static String PATH_TEXT_CHANGE = "Music/VoiceChanger/Records/";
    public final static String PATH_AUDIO_CHANGE = "Music/VoiceChanger/Studio/";
    public final static String PATH_RECORD = "Music/Recorder/";
    /**
     * String keys; each value equals its constant's name except for TYPE_NAME, KEY_LANG and
     * IS_SET_LANG.
     */
    public final static String NAME = "NAME";
    public final static String FILE_NAME = "FILE_NAME";
    public final static String FILE_PATH = "FILE_PATH";
    public final static String FREE_TIME_SAVE_EFFECT = "FREE_TIME_SAVE_EFFECT";
    public final static String TYPE_NAME = "TYPE";
    public final static String DURATION = "DURATION";
    public final static String TRACKS = "TRACKS"; //so luong audio tach duoc trong video

    public final static String POS_AUDIO_IN_LIST_FOR_CATEGORY = "POS_AUDIO_IN_LIST_FOR_CATEGORY";
    public final static String AUDIO  = "AUDIO";
    public final static String VIDEO = "VIDEO";
    public final static String KEY_FLAG = "KEY_FLAG";
    public final static String APPLIED_EFFECT = "APPLIED_EFFECT";
    public static final String PATH_AUDIO = "PATH_AUDIO";
    public static final String PATH_VIDEO = "PATH_VIDEO";
    public static final String KEY_LANG = "keyLang";
    public static final String FIST_RATE = "FIST_RATE";

    public final static String IS_SET_LANG = "isSetLang";
    public static final String TIMES_SAVE_VOICE = "TIMES_SAVE_VOICE";

    /**
     * Builds a Locale from code and asks for its display name in the app's current language, which
     * comes from ChangeLanguage. For example, code "fr" gives "French" when the current code is
     * "en" and "français" when it is "fr".
     */
    public static String getLanguageNameByCode(String code, Context context) {
        Locale locale = new Locale(code);
        ChangeLanguage changeLanguage = ChangeLanguage.INSTANCE;
        String languageCode = changeLanguage.getLanguageCode(context);
        Locale currentLanguage = new Locale(languageCode);

        String languageName = locale.getDisplayName(currentLanguage);
        return languageName;
    }

}
