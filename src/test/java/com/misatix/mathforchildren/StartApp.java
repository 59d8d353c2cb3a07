/*
 * Builds and resumes MainActivity, runs its queued work, then walks the content container's view
 * tree and prints each visible text view's resource name and text.
 */
package com.misatix.mathforchildren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as the phone would and prints the texts of the screen that shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        print(activity, activity.findViewById(R.id.content));
    }

    private void print(MainActivity activity, View v) {
        // Only visible text views are printed, and hidden branches are still searched. Every
        // printed view must have a resource id, or getResourceEntryName fails.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            System.out.println(activity.getResources().getResourceEntryName(v.getId()) + ": "
                    + ((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(activity, ((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
