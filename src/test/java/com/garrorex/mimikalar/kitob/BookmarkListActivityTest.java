/*
 * Checks the bookmark list end to end. It bookmarks two stories from the reading screen and opens
 * the list from that screen's button. It then opens a story from the list, removes its bookmark
 * there, and checks that the list rereads the database on return. Last, it checks that the list
 * screen's button opens the same screen.
 */
package com.garrorex.mimikalar.kitob;

import com.garrorex.mimikalar.kitob.activity.BookmarkListActivity;
import com.garrorex.mimikalar.kitob.activity.ListActivity;
import com.garrorex.mimikalar.kitob.activity.ReadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static com.garrorex.mimikalar.kitob.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BookmarkListActivityTest {

    @Test
    public void listsBookmarkedStoriesOpensThemAndForgetsRemovedOnes() {
        ListActivity list = start().get();
        // Rows 0 and 2 are bookmarked from one reading screen by swiping between them.
        tapRow(list, R.id.list, 0);
        ReadingActivity reading = next(ReadingActivity.class).get();
        tapMenu(reading, R.id.menu_bookmark);
        swipeTo(reading, 2);
        tapMenu(reading, R.id.menu_bookmark);

        reading.findViewById(R.id.bm_list_fab).performClick();
        ActivityController<BookmarkListActivity> controller = next(BookmarkListActivity.class);
        BookmarkListActivity bookmarks = controller.get();
        assertEquals(Arrays.asList("The Fox and the Grapes", "The Tortoise and the Hare"),
                rows(bookmarks, R.id.list, R.id.title));

        tapRow(bookmarks, R.id.list, 1);
        // Pausing by hand marks the screen as left, so the resume below runs onResume as a real
        // return would.
        controller.pause();
        ReadingActivity bookmarked = next(ReadingActivity.class).get();
        assertEquals("The Tortoise and the Hare", text(page(bookmarked), R.id.title));
        tapMenu(bookmarked, R.id.menu_bookmark);
        bookmarked.onBackPressed();

        // onResume reads the database again, so the removed story is gone.
        controller.resume();
        idle();
        assertEquals(Collections.singletonList("The Fox and the Grapes"), rows(bookmarks, R.id.list, R.id.title));

        list.findViewById(R.id.bm_list_fab).performClick();
        // next fails unless a BookmarkListActivity was started.
        next(BookmarkListActivity.class);
    }
}
