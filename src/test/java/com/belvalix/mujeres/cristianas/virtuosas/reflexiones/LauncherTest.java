/*
 * Finds the launcher activity from the package's launch intent instead of naming a class, starts
 * it fully and lets queued work run. It then prints the screen's class, title, loaded page, action
 * bar state, refresh item and banner to standard output. The assertions pin only the start page
 * URL, the title string and that the action bar is showing. The printed banner line isn't
 * asserted.
 */
package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Starts the activity that the manifest names as MAIN/LAUNCHER and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void startsFromLauncherOntoTheStartPage() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // asSubclass throws ClassCastException if the class the launch intent names isn't an
        // Activity.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // Idling lets the ad network's ready callback run, so the banner line reflects the delayed
        // load.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        WebView webView = activity.findViewById(R.id.webView1);
        LinearLayout adLayout = activity.findViewById(R.id.contentAdLayout);
        // The options menu was captured by the shadow during setup, so the refresh item can be
        // read here.
        MenuItem refresh = shadow.getOptionsMenu().findItem(R.id.refresh);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Page loaded: " + webView.getUrl());
        System.out.println("Action bar: " + (activity.getActionBar().isShowing() ? "shown" : "hidden") + ", item: " + refresh.getTitle());
        System.out.println("Banner: " + (adLayout.getChildCount() > 0 ? "shown" : "none"));

        assertEquals("file:///android_asset/Html162026/index.html", webView.getUrl());
        assertEquals(activity.getString(R.string.Html162026_activity_title), activity.getTitle().toString());
        assertTrue(activity.getActionBar().isShowing());
    }
}
