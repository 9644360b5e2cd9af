/*
 * Drives the app under Robolectric. start resets statics and launches the list screen, and next
 * launches the activity the app asked for. The tap, swipe and drawer helpers run the main looper
 * afterwards, so the screen is updated before it is read. The reading helpers only see views that
 * are laid out, so they report what a user would see.
 */
package com.garrorex.mimikalar.kitob;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.garrorex.mimikalar.kitob.activity.ListActivity;
import com.garrorex.mimikalar.kitob.fragment.ListFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens as a user would and reads what they show.
 */
public class Screens {

    /**
     * Starts the launcher with the static state that a new process has: Robolectric keeps the
     * app's statics from one test to the next, along with a helper bound to an earlier test's files.
     * The app keeps its databases open; Android's report of each is silenced.
     */
    public static ActivityController<ListActivity> start() {
        dalvik.system.CloseGuard.setReporter((message, allocationSite) -> { });
        // Back to category 0, so the launcher shows the same list as on a first start.
        Constants.CAT_ID = 0;
        // setup runs create, start and resume.
        ActivityController<ListActivity> controller = Robolectric.buildActivity(ListActivity.class).setup();
        // ListFragment keeps its own static helper; point it at the one just made, not one bound
        // to an earlier test.
        ListFragment.bookmarkDbHelper = ListActivity.bookmarkDbHelper;
        return controller;
    }

    /** Counts the cursors that were opened and never closed. */
    public static long openCursors() {
        // Only reports that mention Cursor count; other leaks are ignored.
        return ShadowCloseGuard.getErrors().stream().filter(e -> e.getMessage().contains("Cursor")).count();
    }

    /** Starts the activity that the app asked for last, checking that it is of the given type. */
    public static <T extends Activity> ActivityController<T> next(Class<T> type) {
        // Takes the next started intent off Robolectric's queue; with none it is null and the next
        // line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the same intent passes its extras to the new activity.
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    public static void tapMenu(Activity activity, int id) {
        // Runs the item's action as a tap would.
        menu(activity).performIdentifierAction(id, 0);
        idle();
    }

    /**
     * row indexes laid-out children, so only rows on screen can be tapped.
     */
    public static void tapRow(Activity activity, int listId, int row) {
        ((RecyclerView) activity.findViewById(listId)).getChildAt(row).performClick();
        idle();
    }

    public static List<String> rows(Activity activity, int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), textId));
        }
        return rows;
    }

    /** The page of the reading screen that is in view. */
    public static View page(Activity reading) {
        ViewPager pager = reading.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager lays pages side by side; the page whose left edge equals the scroll offset
            // fills the view.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    /**
     * No smooth scroll, so the page changes at once.
     */
    public static void swipeTo(Activity reading, int position) {
        ((ViewPager) reading.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        idle();
    }

    public static String text(View view, int textId) {
        return ((TextView) view.findViewById(textId)).getText().toString();
    }

    /** Lets the drawer's slide finish, as the frames of a real screen would. */
    public static void settleDrawer() {
        // Advances the clock a second; computeScroll then moves the drawer to where its slide
        // would be by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListActivity.drawer.computeScroll();
        idle();
    }

    public static void idle() {
        // Runs every task queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
