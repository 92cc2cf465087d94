/*
 * Drives the launcher screen Html162026 through Robolectric. The tests cover which asset page the
 * NAVIGATION_PAGE extra loads, and history kept when the screen is recreated. They also cover the
 * refresh item and its spinner, back stepping through WebView history before leaving, and back
 * after the renderer is gone. The last test checks how MaxTextureSizeLinearLayout records texture
 * limits. Like AdsTest, it clears AdLoader's statics before each test. The start, visit and
 * pressBack helpers are shared with AdsTest and LinksTest.
 */
package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Html162026Test {
    /**
     * The asset page the launcher shows first, and the tests compare WebView URLs against these
     * exact strings.
     */
    static final String START = "file:///android_asset/Html162026/index.html";
    static final String PAGE2 = "file:///android_asset/Html162026/page2.html";

    /** Each test starts as a new process would: the ad network not started yet. */
    @Before
    public void resetAds() {
        // Without this reset, AdLoader.start would skip initialization in every test after the
        // first.
        AdLoader.interstitial = null;
        AdLoader.ready = false;
    }

    static ActivityController<Html162026> start(Intent intent) {
        // setup runs create, start, postCreate, resume and visible in turn, so the returned screen
        // is fully in front.
        return Robolectric.buildActivity(Html162026.class, intent).setup();
    }

    static ActivityController<Html162026> start() {
        // Uses the package's launch intent, so the screen starts as the launcher would start it,
        // with no NAVIGATION_PAGE extra.
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void navigationPageExtraLoadsThatAssetPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Html162026.class);
        // The extra is a path with a leading slash, as tryOpenUri passes uri.getPath(). The
        // expected URL is the asset folder plus this path.
        intent.putExtra(IntentHelper.NAVIGATION_PAGE, "/page2.html");
        assertEquals(PAGE2, start(intent).get().webView.getUrl());
    }

    @Test
    public void recreatedScreenRestoresHistoryInsteadOfReloading() {
        ActivityController<Html162026> controller = start();
        // recreate saves and restores the instance state, so the WebView must come back on PAGE2
        // with START still behind it rather than reloading the start page.
        visit(controller.get(), START, PAGE2);
        controller.recreate();
        WebView webView = controller.get().webView;
        assertEquals(PAGE2, webView.getUrl());
        assertTrue(webView.canGoBack());
    }

    @Test
    public void refreshReloadsCurrentPageAndSpinnerShowsWhileLoading() {
        Html162026 activity = start().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);

        // The spinner follows page loads: expanded when a page starts, collapsed when it finishes.
        client.onPageStarted(activity.webView, PAGE2, null);
        assertTrue(refresh.isActionViewExpanded());
        client.onPageFinished(activity.webView, PAGE2);
        assertFalse(refresh.isActionViewExpanded());

        // Refresh reloads the page that last started, PAGE2 here, not the start page.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
        assertEquals(PAGE2, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughHistoryBeforeLeaving() {
        Html162026 activity = start().get();
        visit(activity, START, PAGE2);

        // With a page behind it, back goes back one page and keeps the screen open.
        pressBack(activity);
        assertEquals(START, activity.webView.getUrl());
        assertFalse(activity.isFinishing());

        // At the start page back leaves, once the interstitial loaded by now is closed.
        pressBack(activity);
        // Dismissing the dialog closes the interstitial, and idling lets the held back action run.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterRenderProcessGoneLeavesInsteadOfCrashing() {
        Html162026 activity = start().get();
        // Passes a null detail. After this, back must not touch the dropped WebView.
        shadowOf(activity.webView).getWebViewClient().onRenderProcessGone(activity.webView, null);

        pressBack(activity);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Pages that the WebView loaded, as it enters them into its history. */
    static void visit(Html162026 activity, String... urls) {
        for (String url : urls) {
            // pushEntryToHistory fills the shadow's back list and current URL without loading
            // anything.
            shadowOf(activity.webView).pushEntryToHistory(url);
        }
    }

    static void pressBack(Html162026 activity) {
        // Sends a down and up pair, as a real key press does. Going through dispatchKeyEvent
        // reaches the activity's key handling, not just onBackPressed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void textureLimitsRecordedOnAcceleratedDrawOnly() {
        TextureLimits.maxWidth = 0;
        TextureLimits.maxHeight = 0;
        // A plain Canvas isn't hardware accelerated, so nothing is recorded and the limits stay 0.
        new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null).draw(new Canvas());
        assertEquals(0, TextureLimits.maxWidth);

        // An accelerated canvas that reports 4096 by 2048 must have both values copied into
        // TextureLimits.
        new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null).draw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 2048;
            }
        });
        assertEquals(4096, TextureLimits.maxWidth);
        assertEquals(2048, TextureLimits.maxHeight);
    }
}
