/*
 * Checks the reading screen opened from the story list. The tests cover the page shown and
 * swiping, the bookmark toggle and its icon, and the text size and colour dialogs with their
 * reset. They also cover the language switch, the rate-us items on both screens, the banners, and
 * leaving by Back or the up arrow. Pages are read through Screens.page, which finds the one in
 * view.
 */
package com.garrorex.mimikalar.kitob;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garrorex.mimikalar.kitob.activity.ListActivity;
import com.garrorex.mimikalar.kitob.activity.ReadingActivity;
import com.garrorex.mimikalar.kitob.model.Story;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.garrorex.mimikalar.kitob.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingScreenTest {

    /**
     * Set by read, so tests can also check the list screen behind the reading one.
     */
    private ListActivity list;

    /** Starts the app and taps the given row of the story list. */
    private ReadingActivity read(int row) {
        list = start().get();
        tapRow(list, R.id.list, row);
        return next(ReadingActivity.class).get();
    }

    private static int bookmarkIcon(ReadingActivity reading) {
        // The drawable resource the bookmark item's icon was created from, as recorded by
        // Robolectric; it tells which of the two icons is set.
        return shadowOf(menu(reading).findItem(R.id.menu_bookmark).getIcon()).getCreatedFromResId();
    }

    @Test
    public void tappedStoryIsShownAndASwipeShowsTheNext() {
        // Row 1 of the list opens the Lion story.
        ReadingActivity reading = read(1);
        assertEquals("The Lion and the Mouse", text(page(reading), R.id.title));
        assertTrue(text(page(reading), R.id.description).startsWith("A lion spared a little mouse"));

        // Pager positions follow list rows, so position 2 is row 2.
        swipeTo(reading, 2);
        assertEquals("The Tortoise and the Hare", text(page(reading), R.id.title));
    }

    @Test
    public void bookmarkItemTogglesTheStoryAndItsIconFollowsThePageShown() {
        ReadingActivity reading = read(1);
        assertEquals(R.drawable.ic_bookmark_n, bookmarkIcon(reading));

        // A tap stores the story with both its titles, and the icon switches to ic_bookmark_y.
        // getBookmarkId(2) is true because the row 1 story has id 2.
        tapMenu(reading, R.id.menu_bookmark);
        List<Story> bookmarks = ListActivity.bookmarkDbHelper.getBookmarkList();
        assertEquals(1, bookmarks.size());
        assertEquals("The Lion and the Mouse", bookmarks.get(0).getEnglish());
        assertEquals("Le Lion et la Souris", bookmarks.get(0).getFrench());
        assertTrue(ListActivity.bookmarkDbHelper.getBookmarkId(2));
        assertEquals(R.drawable.ic_bookmark_y, bookmarkIcon(reading));

        // The icon is chosen again for each page swiped to.
        swipeTo(reading, 2);
        assertEquals(R.drawable.ic_bookmark_n, bookmarkIcon(reading));
        swipeTo(reading, 1);
        assertEquals(R.drawable.ic_bookmark_y, bookmarkIcon(reading));

        // A second tap on a bookmarked story removes it.
        tapMenu(reading, R.id.menu_bookmark);
        assertFalse(ListActivity.bookmarkDbHelper.getBookmarkId(2));
        assertTrue(ListActivity.bookmarkDbHelper.getBookmarkList().isEmpty());
        assertEquals(R.drawable.ic_bookmark_n, bookmarkIcon(reading));
    }

    @Test
    public void pickedTextSizeAndColourShowOnThePageAndResetRestoresTheDefaults() {
        ReadingActivity reading = read(0);

        // The size list starts at 18, so row 30 - 18 = 12 picks size 30.
        tapMenu(reading, R.id.menu_fontSize);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 30 - 18, 0);
        idle();
        // Colour row 2 is Blue.
        tapMenu(reading, R.id.menu_fontColor);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
        idle();
        for (int id : new int[]{R.id.title, R.id.description}) {
            TextView text = (TextView) page(reading).findViewById(id);
            // getTextSize gives pixels; comparing with 30 assumes one scaled pixel is one pixel at
            // the test screen's density.
            assertEquals(30f, text.getTextSize(), 0f);
            assertEquals(Color.BLUE, text.getCurrentTextColor());
        }

        // Reset brings back 18 and black on both views.
        tapMenu(reading, R.id.menu_resetDefault);
        for (int id : new int[]{R.id.title, R.id.description}) {
            TextView text = (TextView) page(reading).findViewById(id);
            assertEquals(18f, text.getTextSize(), 0f);
            assertEquals(Color.BLACK, text.getCurrentTextColor());
        }
    }

    @Test
    public void languageDialogSwitchesThePagesTheListAndTheDrawer() {
        ReadingActivity reading = read(0);
        // This screen's language item has its own id, language_selection.
        tapMenu(reading, R.id.language_selection);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.lang_french).performClick();
        dialog.findViewById(R.id.lang_ok).performClick();
        idle();

        // A switch made here also relabels the list and the drawer of the list screen behind it.
        assertEquals("Le Renard et les Raisins", text(page(reading), R.id.title));
        assertTrue(text(page(reading), R.id.description).startsWith("Un renard affamé"));
        assertEquals("Le Renard et les Raisins", rows(list, R.id.list, R.id.title).get(0));
        assertEquals("Toutes les histoires", rows(list, R.id.lv_drawer, R.id.lblListItemText).get(0));
    }

    @Test
    public void rateUsItemsOpenTheStorePageOfTheApp() {
        ReadingActivity reading = read(0);
        // The list's RateUs and the reading screen's menu_rateus both start a view intent for the
        // app's store page.
        tapMenu(list, R.id.RateUs);
        Intent fromList = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        tapMenu(reading, R.id.menu_rateus);
        Intent fromReading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        for (Intent intent : new Intent[]{fromList, fromReading}) {
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.garrorex.mimikalar.kitob",
                    intent.getDataString());
        }
    }

    @Test
    public void screensHoldTheBannerAndBackAndUpLeaveTheReadingScreen() {
        ReadingActivity reading = read(0);
        // Both layouts hold an AdView banner.
        assertTrue(list.findViewById(R.id.adView) instanceof AdView);
        assertTrue(reading.findViewById(R.id.adView) instanceof AdView);

        // Back finishes the reading screen.
        reading.onBackPressed();
        assertTrue(reading.isFinishing());

        // The list screen still takes taps, so a second reading screen opens.
        tapRow(list, R.id.list, 0);
        ReadingActivity again = next(ReadingActivity.class).get();
        Toolbar toolbar = again.findViewById(R.id.toolbar);
        // The toolbar's ImageButton child is its up arrow; clicking it finishes the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(again.isFinishing());
    }
}
