/*
 * Stores the app's language, text size and text colour in the default shared preferences and
 * applies them. The size and colour dialogs and the reset write through save, which commits and
 * then refreshes the reading screen's static pager adapter. DisplayTitleDescription is the read
 * side: it applies the stored values to a page. A language change refreshes the list data and
 * fragment instead.
 */
package com.garrorex.mimikalar.kitob;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garrorex.mimikalar.kitob.activity.ListActivity;
import com.garrorex.mimikalar.kitob.activity.ReadingActivity;
import com.garrorex.mimikalar.kitob.fragment.ListFragment;

/**
 * Language and reading settings shared by the list and reading screens. Pages read the settings
 * when they are built, so every change rebuilds the open pages.
 */
public class Utility {

    /**
     * Paired by index with COLORS, so the tapped name's index picks the colour and both arrays
     * need the same length and order; item 2 stores Color.BLUE.
     */
    private static final String[] COLOR_NAMES = {"Black", "Dark grey", "Blue", "Brown"};
    private static final int[] COLORS = {Constants.TEXT_DEF_COLOR, Color.DKGRAY, Color.BLUE, 0xFF795548};

    /**
     * Saves the language of the checked radio button, then rebuilds the drawer and the given list
     * fragment in it.
     */
    public static void languageChangeMethod(Activity activity, Fragment fragment, int lang_id) {
        // Any id other than lang_french stores English.
        preferences(activity).edit()
                .putString(Constants.PREF_LANGUAGE, lang_id == R.id.lang_french
                        ? Constants.PREF_LANGUAGE_FRENCH : Constants.PREF_LANGUAGE_ENG)
                .commit();
        // fragment must be a ListFragment, or the cast below throws.
        ListActivity.initData();
        ((ListFragment) fragment).init();
    }

    /**
     * Offers each whole size from minimum to maximum inclusive and maps a row back by adding the
     * minimum: with 18 and 30 there are 13 rows, and row 12 saves 30.
     */
    public static void fontSizeDialog(final Activity activity) {
        final int min = Integer.parseInt(Constants.TEXTSIZE_MIN);
        String[] sizes = new String[Integer.parseInt(Constants.TEXTSIZE_MAX) - min + 1];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = String.valueOf(min + i);
        }
        // With no saved size this is 0, so the smallest size is checked.
        int checked = preferences(activity).getInt(Constants.PREF_TEXTSIZE, min) - min;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.text_size)
                .setSingleChoiceItems(sizes, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        save(preferences(activity).edit().putInt(Constants.PREF_TEXTSIZE, min + which));
                        // A single-choice list stays open after a tap, unlike a setItems list, so
                        // it is closed here.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static void colorPickerDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.text_colour)
                .setItems(COLOR_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        save(preferences(context).edit().putInt(Constants.PREF_TEXTCOLOR, COLORS[which]));
                    }
                })
                .show();
    }

    public static void setDefaultSetting(Context context, View view, Fragment fragment) {
        // Removing the keys makes DisplayTitleDescription fall back to its defaults; the language
        // is left as it is.
        save(preferences(context).edit().remove(Constants.PREF_TEXTSIZE).remove(Constants.PREF_TEXTCOLOR));
    }

    /**
     * setTextSize reads the number as scaled pixels; neither view may be null.
     */
    public static void DisplayTitleDescription(Context context, TextView description, TextView title) {
        SharedPreferences preferences = preferences(context);
        int size = preferences.getInt(Constants.PREF_TEXTSIZE, Integer.parseInt(Constants.TEXTSIZE_MIN));
        int color = preferences.getInt(Constants.PREF_TEXTCOLOR, Constants.TEXT_DEF_COLOR);
        for (TextView textView : new TextView[]{title, description}) {
            textView.setTextSize(size);
            textView.setTextColor(color);
        }
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Commits a reading setting and rebuilds the open pages with it.
     */
    private static void save(SharedPreferences.Editor editor) {
        editor.commit();
        // Runs after commit so the rebuilt pages read the new value; needs
        // ReadingActivity.viewPagerAdapter to be set already.
        ReadingActivity.viewPagerAdapter.notifyDataSetChanged();
    }
}
