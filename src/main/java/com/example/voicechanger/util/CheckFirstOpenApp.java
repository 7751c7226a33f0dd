/*
 * Keeps three first-run flags as booleans in the private preferences file "CheckFirstOpenApp",
 * with one getter and one setter per flag. Every getter reads false until its setter has stored a
 * value, so a new install sees every flag unset. The language flag uses the shared key
 * Constant.IS_SET_LANG, while the other two keys are defined here.
 */
package com.example.voicechanger.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * First-run flags, each false until its screen has been passed: the language chosen
 * (LanguageActivity), the intro seen (IntroActivity) and the permission screen shown
 * (PermissionActivity).
 */
public class CheckFirstOpenApp {
    private static final String PREF_NAME = "CheckFirstOpenApp";
    /**
     * Renaming these key strings would make existing installs read false and show their first-run
     * screens again.
     */
    private static final String KEY_FIST_OPEN_INTRO = "fistOpenIntro";
    private static final String KEY_FIST_OPEN_PERMISSION = "fistOpenPermission";

    private final SharedPreferences sharedPreferences;

    public CheckFirstOpenApp(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isSetLanguage() {
        return sharedPreferences.getBoolean(Constant.IS_SET_LANG, false);
    }

    public void setSetLanguage(boolean isSetLanguage) {
        sharedPreferences.edit().putBoolean(Constant.IS_SET_LANG, isSetLanguage).apply();
    }

    public boolean getFistOpenIntro() {
        return sharedPreferences.getBoolean(KEY_FIST_OPEN_INTRO, false);
    }

    public void setFistOpenIntro(boolean fistOpenIntro) {
        sharedPreferences.edit().putBoolean(KEY_FIST_OPEN_INTRO, fistOpenIntro).apply();
    }

    public boolean getFistOpenPermission() {
        return sharedPreferences.getBoolean(KEY_FIST_OPEN_PERMISSION, false);
    }

    public void setFistOpenPermission(boolean fistOpenPermission) {
        sharedPreferences.edit().putBoolean(KEY_FIST_OPEN_PERMISSION, fistOpenPermission).apply();
    }
}
