/*
 * Tests ListFragment.filter and the category query on the data the launcher loads. Changing the
 * language in the preferences between calls changes what filter matches, with no restart.
 */
package com.garrorex.mimikalar.kitob;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garrorex.mimikalar.kitob.activity.ListActivity;
import com.garrorex.mimikalar.kitob.fragment.ListFragment;
import com.garrorex.mimikalar.kitob.model.Story;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.garrorex.mimikalar.kitob.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Story ids in list order.
     */
    private static List<Integer> ids(ArrayList<Story> stories) {
        List<Integer> ids = new ArrayList<>();
        for (Story story : stories) {
            ids.add(story.getId());
        }
        return ids;
    }

    @Test
    public void filterMatchesTitleOrDescriptionOfTheCurrentLanguageOnly() {
        // start loads dba and the preferences; the language starts as English here.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(start().get());
        ArrayList<Story> all = ListActivity.dba.getAllStory();

        // Case is ignored, and of the English texts only story 1 holds fox.
        assertEquals(Collections.singletonList(1), ids(ListFragment.filter(all, "FOX")));
        assertEquals(Arrays.asList(6, 7), ids(ListFragment.filter(all, "old")));
        assertEquals(Collections.emptyList(), ids(ListFragment.filter(all, "renard")));
        // The query is saved lowercased even when nothing matches.
        assertEquals("renard", preferences.getString("txtsearch", null));

        preferences.edit().putString(Constants.PREF_LANGUAGE, Constants.PREF_LANGUAGE_FRENCH).commit();
        // After the switch, French texts match and English ones no longer do.
        assertEquals(Collections.singletonList(1), ids(ListFragment.filter(all, "Renard")));
        assertEquals(Collections.emptyList(), ids(ListFragment.filter(all, "fox")));
    }

    @Test
    public void categoryWithoutStoriesGivesAnEmptyList() {
        start();
        // An unknown category id gives an empty list.
        assertTrue(ListActivity.dba.getStoryByCategory(99).isEmpty());
    }
}
