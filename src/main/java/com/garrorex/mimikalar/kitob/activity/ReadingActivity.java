/*
 * Shows stories one per page in a ViewPager over the list shared through ListAdapter.list,
 * starting at the position passed in the intent. A page change updates the current id and position
 * and repaints the bookmark menu icon from the bookmark database, and the bookmark menu item adds
 * or removes the current story there. The options menu also opens text colour, text size, reset
 * and language dialogs through Utility, and the language choice is kept in Constants.radio. A
 * banner ad loads on create, and an interstitial is offered after each back press.
 */
package com.garrorex.mimikalar.kitob.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.garrorex.mimikalar.kitob.Constants;
import com.garrorex.mimikalar.kitob.R;
import com.garrorex.mimikalar.kitob.Utility;
import com.garrorex.mimikalar.kitob.adapter.ListAdapter;
import com.garrorex.mimikalar.kitob.adapter.ViewPagerAdapter;
import com.garrorex.mimikalar.kitob.fragment.ListFragment;
import com.garrorex.mimikalar.kitob.helper.BookmarkDbHelper;
import com.garrorex.mimikalar.kitob.helper.DBHelper;
import com.garrorex.mimikalar.kitob.model.Story;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ReadingActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public static ViewPagerAdapter viewPagerAdapter;
    public ViewPager viewPager;
    public Intent intent;
    /**
     * id is the database id of the shown story and pos its index in storyList; both follow page
     * changes.
     */
    int id, pos;
    /**
     * Saved by onCreateOptionsMenu and used by the page listener to change the bookmark icon.
     */
    private Menu menu;
    private Context mContext;
    /**
     * These initialisers copy static helpers from ListActivity and ListFragment at construction,
     * so those must already be set or these fields stay null.
     */
    private DBHelper dba = ListActivity.dba;
    private BookmarkDbHelper bookmarkDbHelper = ListFragment.bookmarkDbHelper;
    public View view = null;

    public ArrayList<Story> storyList;
    public String English, French, des_eng, des_french;
    public int Category_Id;

    public FloatingActionButton bm_list_fab_button;
    public InterstitialAd mInterstitialAd;

    public AlertDialog.Builder lang_dialog;
    public AlertDialog alertDialog;
    public RadioGroup lang_select;

    private SharedPreferences preferences;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // init needs the layout set above, since it looks up the ViewPager.
        init();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        bm_list_fab_button = findViewById(R.id.bm_list_fab);
        bm_list_fab_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReadingActivity.this, BookmarkListActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing BookmarkListActivity in this task
                // and clears activities above it, rather than stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ReadingActivity.this.startActivity(intent);
            }
        });
    }

    public void init() {
        // Missing extras give id 0 and pos 0, so the pager opens on the first story.
        intent = getIntent();
        id = intent.getIntExtra("id", 0);
        pos = intent.getIntExtra("pos", 0);
        // storyList refers to the list held in ListAdapter.list, not a copy.
        storyList = ListAdapter.list;
        mContext = this;
        viewPager = findViewById(R.id.viewpager);
        // Each call builds a new adapter and jumps back to pos, so running init again after a
        // language change rebuilds the pages at the same story.
        viewPagerAdapter = new ViewPagerAdapter(this, storyList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(pos);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // id and pos track the selected page so the bookmark item acts on that story; e.g.
                // moving to position 3 makes id the id of storyList.get(3).
                id = storyList.get(position).getId();
                pos = position;
                // Uses the menu saved in onCreateOptionsMenu, so it relies on the menu having been
                // created before the first page change.
                if (bookmarkDbHelper.getBookmarkId(id)) {
                    menu.findItem(R.id.menu_bookmark).setIcon(R.drawable.ic_bookmark_y);
                } else {
                    menu.findItem(R.id.menu_bookmark).setIcon(R.drawable.ic_bookmark_n);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Story fields are copied for the starting position; the bookmark handler refreshes them
        // from the current pos before writing.
        Category_Id = storyList.get(pos).getCategoryId();
        English = storyList.get(pos).getEnglish();
        French = storyList.get(pos).getFrench();
        des_eng = storyList.get(pos).getDes_eng();
        des_french = storyList.get(pos).getDes_french();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Maps the stored language key to its radio button id; English is assumed when nothing is
        // stored, and any other value leaves Constants.radio unchanged.
        if (preferences.getString(Constants.PREF_LANGUAGE, Constants.PREF_LANGUAGE_ENG).equals(Constants.PREF_LANGUAGE_ENG)) {
            Constants.radio = R.id.lang_eng;
        } else if (preferences.getString(Constants.PREF_LANGUAGE, Constants.PREF_LANGUAGE_ENG).equals(Constants.PREF_LANGUAGE_FRENCH)) {
            Constants.radio = R.id.lang_french;
        }
    }

    /**
     * Builds the dialog from R.layout.language_dialog each time it opens; checking a radio button
     * applies the language through Utility at once, and OK only dismisses the dialog and runs init
     * again.
     */
    public void LanguageChangeDialog() {
        lang_dialog = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.language_dialog, null);
        lang_dialog.setView(dialogView);
        lang_dialog.setTitle("Select Language");
        lang_select = dialogView.findViewById(R.id.language_selection);
        lang_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int lang_id = lang_select.getCheckedRadioButtonId();
                if (lang_id == R.id.lang_eng) {
                    Utility.languageChangeMethod(ReadingActivity.this, ListActivity.fragment, lang_id);
                    Constants.radio = R.id.lang_eng;
                    init();

                } else if (lang_id == R.id.lang_french) {
                    Utility.languageChangeMethod(ReadingActivity.this, ListActivity.fragment, lang_id);
                    Constants.radio = R.id.lang_french;
                    init();
                }

            }
        });
        // Pre-checks the saved choice; this runs after the listener is attached, so the listener
        // is called if this changes the checked button.
        lang_select.check(Constants.radio);
        Button lang_ok = dialogView.findViewById(R.id.lang_ok);
        // The dialog is created before the OK listener is set so that listener can dismiss this
        // instance.
        alertDialog = lang_dialog.create();

        lang_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                init();
            }
        });
        alertDialog.show();
    }

    /**
     * Shows the interstitial if one is loaded; otherwise it starts a new load and shows only if
     * isLoaded is already true right after that request.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (!mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem bookmark = menu.findItem(R.id.menu_bookmark);
        // Repaints the bookmark icon for the current id each time the menu is prepared, and
        // returns true so the menu is shown.
        if (bookmarkDbHelper.getBookmarkId(id)) {
            bookmark.setIcon(R.drawable.ic_bookmark_y);
        } else {
            bookmark.setIcon(R.drawable.ic_bookmark_n);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity before the interstitial is asked to show.
        displayInterstitial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.display_screen_menu, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.menu_fontColor:
                    Utility.colorPickerDialog(mContext);
                    break;

                // The font size case returns true at once; every other handled case breaks and
                // still returns the result of super.
                case R.id.menu_fontSize:
                    Utility.fontSizeDialog(ReadingActivity.this);
                    return true;

                case R.id.menu_resetDefault:
                    // Passes the view field, still null here, and the list screen's fragment to
                    // Utility's reset.
                    Utility.setDefaultSetting(mContext, view, ListActivity.fragment);
                    break;

                case R.id.menu_rateus:
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                    // Opens the Play Store listing for this app's package through a VIEW intent on
                    // its web address.
                    rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(rateIntent);
                    break;

                case android.R.id.home:
                    onBackPressed();
                    break;

                case R.id.menu_bookmark:
                    // Reloads the story fields from pos so the row written matches the page now
                    // shown.
                    Category_Id = storyList.get(pos).getCategoryId();
                    English = storyList.get(pos).getEnglish();
                    French = storyList.get(pos).getFrench();
                    des_french = storyList.get(pos).getDes_french();
                    des_eng = storyList.get(pos).getDes_eng();
                    // Toggles the bookmark: an existing bookmark for id is deleted and the empty
                    // icon shown, otherwise the story is inserted and the filled icon shown; e.g.
                    // if story 12 is bookmarked, pressing deletes it and shows ic_bookmark_n.
                    if (bookmarkDbHelper.getBookmarkId(id)) {
                        bookmarkDbHelper.setBookmarkId(id, "delete", Category_Id, English, French, des_eng, des_french);
                        item.setIcon(R.drawable.ic_bookmark_n);
                    } else {
                        bookmarkDbHelper.setBookmarkId(id, "insert", Category_Id, English, French, des_eng, des_french);
                        item.setIcon(R.drawable.ic_bookmark_y);
                    }
                    break;

                case R.id.language_selection:
                    LanguageChangeDialog();
                    break;

            }
        } catch (Exception e) {

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
