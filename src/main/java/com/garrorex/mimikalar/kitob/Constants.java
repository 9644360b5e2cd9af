/*
 * Fragment tags, preference keys and default text settings shared by the activities, plus two
 * mutable statics that carry state between them.
 */
package com.garrorex.mimikalar.kitob;

import android.graphics.Color;

public class Constants {
    // Tags from Fragment
    public static final String ListFragment = "ListFragment";
    public static final String IndexFragment = "IndexFragment";

    // Text Size Pref Preferences
    public static final String PREF_TEXTSIZE = "fontSizePref";
    public static final String TEXTSIZE_MIN = "18";
    public static final String TEXTSIZE_MAX = "35";

    //Text Color Preferences
    public static final String PREF_TEXTCOLOR = "textColorPref";
    public static final int TEXT_DEF_COLOR = Color.BLACK;

    // Language Preferences
    public static final String PREF_LANGUAGE = "lang_pref";
    public static final String PREF_LANGUAGE_ENG = "lang_eng";
    public static final String PREF_LANGUAGE_FRENCH = "lang_french";
    /**
     * View id of the checked language radio button, set from the language preference in
     * ReadingActivity.init.
     */
    public static int radio;

    public static final String PREF_NAME = "";
    /**
     * A non-zero value makes ListActivity's back press reload the list instead of finishing.
     */
    public static int CAT_ID = 0;
}
