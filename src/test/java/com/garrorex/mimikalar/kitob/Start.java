/*
 * Launches the activity that the manifest names as launcher, under Robolectric. It prints that
 * activity's toolbar title, its story rows and its drawer rows. Each row prints as the text of all
 * its text views, found by walking the row's view tree.
 */
package com.garrorex.mimikalar.kitob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the README's start command. Starts the launcher activity that the manifest names,
 * under Robolectric, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Quiet: the app leaves its cursors open and Android's guard would report each one.
        dalvik.system.CloseGuard.setReporter((message, allocationSite) -> { });
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the class is looked up by name.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("== " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        print("Stories", (RecyclerView) activity.findViewById(R.id.list));
        print("Categories (drawer)", (RecyclerView) activity.findViewById(R.id.lv_drawer));
    }

    private static void print(String heading, RecyclerView list) {
        System.out.println(heading + ":");
        // Only rows laid out on screen are printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + text(list.getChildAt(i)).trim());
        }
    }

    /**
     * Joins texts depth first with a space after each, and the caller's trim drops the last: a row
     * with title A and description B prints as "A B". Views without text add nothing.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        String text = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += text(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }
}
