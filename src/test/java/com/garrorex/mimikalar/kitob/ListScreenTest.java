/*
 * Drives the story list screen through Screens. The tests cover the first launch, picking a
 * category in the drawer, the Back key with and without the drawer open, searching, and switching
 * the language. Each test starts from reset statics. Rows are read from the views laid out on
 * screen.
 */
package com.garrorex.mimikalar.kitob;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.garrorex.mimikalar.kitob.activity.ListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.garrorex.mimikalar.kitob.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    /**
     * Drawer rows in order; row 0 lists every story.
     */
    private static final List<String> CATEGORIES = Arrays.asList("All stories", "Animals", "Friendship", "Wisdom");

    @Test
    public void launcherShowsEveryStoryAndEveryCategory() {
        ListActivity list = start().get();

        List<String> stories = rows(list, R.id.list, R.id.title);
        assertEquals(7, stories.size());
        assertEquals("The Fox and the Grapes", stories.get(0));
        assertEquals("The Honest Woodcutter", stories.get(6));
        assertEquals(CATEGORIES, rows(list, R.id.lv_drawer, R.id.lblListItemText));
        // Starting creates the bookmark database, empty, and leaves no cursor open.
        assertTrue(list.getDatabasePath("bookmark_db").exists());
        assertTrue(ListActivity.bookmarkDbHelper.getBookmarkList().isEmpty());
        assertEquals(0, openCursors());
    }

    @Test
    public void categoryRowShowsItsStoriesAndBackReturnsToTheFirstRowThenFinishes() {
        ListActivity list = start().get();
        // false opens the drawer at once, with no slide to wait for.
        ListActivity.drawer.openDrawer(Gravity.LEFT, false);

        tapRow(list, R.id.lv_drawer, 1);
        // The drawer slides closed after a tap, so it only reads as closed once settled.
        settleDrawer();
        assertFalse(ListActivity.drawer.isDrawerOpen(Gravity.LEFT));
        // Drawer row 1 keeps only its three stories.
        assertEquals(Arrays.asList("The Fox and the Grapes", "The Lion and the Mouse", "The Tortoise and the Hare"),
                rows(list, R.id.list, R.id.title));
        assertEquals(0, openCursors());

        // The first Back from a category returns to all seven stories without finishing; only a
        // second Back finishes.
        list.onBackPressed();
        idle();
        assertEquals(7, rows(list, R.id.list, R.id.title).size());
        assertFalse(list.isFinishing());

        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void backWithTheDrawerOpenOnlyClosesIt() {
        ListActivity list = start().get();
        ListActivity.drawer.openDrawer(Gravity.LEFT, false);

        // Only closes the drawer; the activity keeps running.
        list.onBackPressed();
        settleDrawer();

        assertFalse(ListActivity.drawer.isDrawerOpen(Gravity.LEFT));
        assertFalse(list.isFinishing());
    }

    @Test
    public void searchKeepsMatchingStoriesHighlightsTitlesAndIsReappliedOnResume() {
        ActivityController<ListActivity> controller = start();
        ListActivity list = controller.get();
        tapMenu(list, R.id.menu_search);
        SearchView search = (SearchView) menu(list).findItem(R.id.menu_search).getActionView();

        // Matching ignores case, so "the" keeps all seven stories, and the first title gets one
        // highlight for each of its two matches.
        search.setQuery("the", false);
        idle();
        assertEquals(7, rows(list, R.id.list, R.id.title).size());
        TextView first = list.findViewById(R.id.list).findViewById(R.id.title);
        assertEquals(2, ((Spanned) first.getText()).getSpans(0, first.length(), BackgroundColorSpan.class).length);

        search.setQuery("zzz", false);
        idle();
        assertEquals(Collections.emptyList(), rows(list, R.id.list, R.id.title));

        // No title holds "Bear", so the match comes from the description; the query is stored
        // lowercased under txtsearch.
        search.setQuery("Bear", false);
        idle();
        assertEquals(Collections.singletonList("The Two Friends"), rows(list, R.id.list, R.id.title));
        assertEquals("bear", PreferenceManager.getDefaultSharedPreferences(list).getString("txtsearch", null));

        // A full stop and restart keeps the filter, because the saved query is applied again on
        // resume.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(Collections.singletonList("The Two Friends"), rows(list, R.id.list, R.id.title));
    }

    @Test
    public void languageDialogSwitchesListAndDrawerTitles() {
        ListActivity list = start().get();
        tapMenu(list, R.id.menu_language);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Choose French and confirm; the dialog then closes.
        dialog.findViewById(R.id.lang_french).performClick();
        dialog.findViewById(R.id.lang_ok).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals("lang_french", PreferenceManager.getDefaultSharedPreferences(list).getString("lang_pref", null));
        // Both the story titles and the drawer rows come out in French.
        assertEquals("Le Renard et les Raisins", rows(list, R.id.list, R.id.title).get(0));
        assertEquals(Arrays.asList("Toutes les histoires", "Animaux", "Amitié", "Sagesse"),
                rows(list, R.id.lv_drawer, R.id.lblListItemText));
    }
}
