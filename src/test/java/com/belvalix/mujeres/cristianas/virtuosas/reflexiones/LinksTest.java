/*
 * Exercises how Html162026's WebView handles links and web events by calling its WebViewClient,
 * WebChromeClient and DownloadListener directly, as the WebView would. A started intent is
 * observed through getNextStartedActivity, and a failure through the latest toast or alert dialog.
 * Robolectric takes any intent by default. installApp turns on activity checking, so only a
 * registered fake app can take one, which lets tests reach each fallback. The tests cover scheme
 * routing, in-app links, downloads, location permission, offline errors, database quota, renderer
 * loss and choosing a store.
 */
package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import static com.belvalix.mujeres.cristianas.virtuosas.reflexiones.Html162026Test.PAGE2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The links, downloads, location, offline and store jobs; each test taps as the WebView would. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
    static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";
    ActivityController<Html162026> controller;
    Html162026 activity;
    WebView webView;
    WebViewClient client;
    /**
     * Collects the allow flag of each callback call in order, so tests check both the answers and
     * that each prompt is answered exactly once.
     */
    List<Boolean> locationAnswers = new ArrayList<Boolean>();

    @Before
    public void start() {
        controller = Html162026Test.start();
        activity = controller.get();
        webView = activity.webView;
        client = shadowOf(webView).getWebViewClient();
    }

    Intent tap(String url) {
        // Every tapped link must be claimed. The started intent is then popped, and it is null
        // when a toast was shown instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** From here on only the apps that a test installs take intents: one viewing the scheme. */
    static void installApp(String scheme) {
        // With checkActivities on, startActivity throws ActivityNotFoundException for any intent
        // that no registered activity resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A null scheme installs nothing, so every intent fails from here on.
        if (scheme != null) {
            ComponentName app = new ComponentName("some.app", "some.app." + scheme);
            ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            packageManager.addActivityIfNotPresent(app);
            // The filter needs CATEGORY_DEFAULT, because implicit intents passed to startActivity
            // only resolve to activities that declare it.
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(scheme);
            packageManager.addIntentFilterForActivity(app, filter);
        }
    }

    @Test
    public void linksStartTheMatchingIntent() {
        String[][] cases = {
                {"tel://5550100", Intent.ACTION_DIAL, "tel:5550100"},
                {"mailto:a@example.com", Intent.ACTION_VIEW, "mailto:a@example.com"},
                {"geo:0,0?q=Madrid", Intent.ACTION_VIEW, "geo:0,0?q=Madrid"},
                {"market://details?id=x.y", Intent.ACTION_VIEW, "market://details?id=x.y"},
                {"vnd.youtube:abc", Intent.ACTION_VIEW, "vnd.youtube:abc"},
                {"sms:5550100", Intent.ACTION_VIEW, "sms:5550100"},
                {"https://example.com/", Intent.ACTION_VIEW, "https://example.com/"},
        };
        for (String[] c : cases) {
            Intent intent = tap(c[0]);
            // The URL is used as the assertion message, so a failing row names itself.
            assertEquals(c[0], c[1], intent.getAction());
            assertEquals(c[0], c[2], intent.getDataString());
        }
    }

    @Test
    public void linksWithNoAppShowTheMatchingToast() {
        // With no app installed, each tap must start nothing and show the toast that matches its
        // kind of link.
        installApp(null);
        Object[][] cases = {
                {"tel:5550100", R.string.dialer_not_available},
                {"mailto:a@example.com", R.string.no_email_clients_configured},
                {"geo:0,0", R.string.no_app_found_to_open_map_location},
                {"market://details?id=x.y", R.string.no_app_found_to_open_market_link},
                {"vnd.youtube:abc", R.string.no_app_found_to_open_url},
                {"https://example.com/", R.string.no_app_found_to_open_url},
        };
        for (Object[] c : cases) {
            ShadowToast.reset();
            assertNull(tap((String) c[0]));
            assertEquals((String) c[0], activity.getString((Integer) c[1]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void archivePagesStayInTheWebViewAndEmptyUrlsAreSwallowed() {
        // file: and about: pages return false, so the WebView loads them itself, in line with
        // UrlHelper.opensInWebView.
        assertEquals(false, client.shouldOverrideUrlLoading(webView, PAGE2));
        assertEquals(false, client.shouldOverrideUrlLoading(webView, "about:blank"));
        // An empty URL is still claimed but starts nothing.
        assertNull(tap(""));
    }

    @Test
    public void inAppLinkOpensThePageOnANewScreenWhoseUpReturns() {
        // The in-app link becomes an intent for Html162026 that carries /page2.html as
        // NAVIGATION_PAGE, and a second screen is built from it.
        ActivityController<Html162026> next = Robolectric.buildActivity(Html162026.class, tap("andromo://Html162026/page2.html"));
        // Marking the screen as not the task root makes ParentChecker report a parent, so Up is
        // enabled.
        shadowOf(next.get()).setIsTaskRoot(false);
        Html162026 page = next.setup().get();
        assertEquals(PAGE2, page.webView.getUrl());
        assertTrue((page.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Home finishes the screen, as AndromoActivity.onOptionsItemSelected handles
        // android.R.id.home.
        assertTrue(shadowOf(page).clickMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
    }

    @Test
    public void inAppLinkRunsMarketAndOneToNothingFails() {
        assertEquals("market://" + activity.getString(R.string.Market338868_sublink), tap("andromo://Market338868").getDataString());
        // A host missing from activity_000_classes opens nothing, and a failed_to_open_url toast
        // names the link.
        assertNull(tap("andromo://Nothing/page.html"));
        assertEquals(activity.getString(R.string.failed_to_open_url, "andromo://Nothing/page.html"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadGoesToAnAppForItsTypeElseToABrowser() {
        String url = "file:///android_asset/Html162026/sample.pdf";
        // By default the typed intent is taken, so it carries the MIME type.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 594);
        assertEquals("application/pdf", shadowOf(activity).getNextStartedActivity().getType());

        // Once only a file-viewing app exists, the typed intent finds no taker, and the fallback
        // views the bare URL with no type.
        installApp("file");
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 594);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, intent.getDataString());
        assertNull(intent.getType());
    }

    void promptForLocation() {
        // Records each answer in locationAnswers. The origin string is arbitrary.
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://", new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                locationAnswers.add(allow);
            }
        });
    }

    @Test
    public void locationIsAllowedWhenGrantedElseAskedAndAnsweredOnce() {
        // Grant result rows: both granted (0, 0), one denied (0, -1), and an empty array as from a
        // cancelled request. They should give true, false and false.
        int[][] answers = {{0, 0}, {0, -1}, {}};
        for (int[] grantResults : answers) {
            promptForLocation();
            // Without the permission, the prompt requests it with request code 1.
            assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
            activity.onRequestPermissionsResult(1, new String[]{FINE, COARSE}, grantResults);
            // Delivering the same result twice checks that the callback is answered only once,
            // since a second call would add another entry.
            activity.onRequestPermissionsResult(1, new String[]{FINE, COARSE}, grantResults);
        }
        // Once the permissions are granted, the prompt answers true at once without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE, COARSE);
        promptForLocation();
        assertEquals(Arrays.asList(true, false, false, true), locationAnswers);
    }

    @Test
    public void locationRationaleOkAsksAndCancelOrBackDenies() {
        // With a rationale due, the prompt first shows an explanation dialog instead of
        // requesting.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        promptForLocation();
        // OK requests the permission and leaves the callback waiting for the result, so nothing is
        // answered yet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(locationAnswers.isEmpty());

        promptForLocation();
        // The Cancel button and cancelling the dialog each deny, giving two false answers.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        promptForLocation();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false, false), locationAnswers);
    }

    @Test
    public void loadErrorOnTheCurrentPageShowsTheOfflineDialogOnlyWhileResumed() {
        // An error for a subresource rather than the page that started loads nothing and shows no
        // dialog, so the last loaded URL is still the start page.
        client.onPageStarted(webView, PAGE2, null);
        client.onReceivedError(webView, -2, "offline", "https://example.com/style.css");
        assertEquals(Html162026Test.START, shadowOf(webView).getLastLoadedUrl());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // An error on the current page blanks the WebView and shows the offline dialog.
        client.onReceivedError(webView, -2, "offline", PAGE2);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's positive button reloads the failed page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE2, shadowOf(webView).getLastLoadedUrl());

        // While paused, the page is still blanked, but no new dialog appears.
        controller.pause();
        client.onReceivedError(webView, -2, "offline", PAGE2);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void databaseQuotaDoublesAndAGoneRendererDropsTheWebView() {
        final long[] quota = {0};
        // The arguments ask for quota 0 with an estimated size of 5000000, and the updater must
        // get twice the estimate, 10000000.
        shadowOf(webView).getWebChromeClient().onExceededDatabaseQuota("file://", "db", 0, 5000000, 0, new android.webkit.WebStorage.QuotaUpdater() {
            @Override
            public void updateQuota(long newQuota) {
                quota[0] = newQuota;
            }
        });
        assertEquals(10000000, quota[0]);

        // A crashed renderer is reported as handled. The activity's field is set to null and the
        // old WebView is destroyed, while the local webView still holds the old reference.
        assertTrue(client.onRenderProcessGone(webView, new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return true;
            }

            @Override
            public int rendererPriorityAtExit() {
                return 0;
            }
        }));
        assertNull(activity.webView);
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void marketOpensTheStoreThatTheDeviceHas() {
        String link = activity.getString(R.string.Market338868_sublink);
        // Relies on the sub-link starting with details?id=, so app is the package id that follows
        // it.
        String app = link.substring("details?id=".length());
        new Market338868().runIntent(activity);
        assertEquals("market://" + link, shadowOf(activity).getNextStartedActivity().getDataString());

        // Only a browser is installed and there is no Play Store, so the job falls back to the
        // http store page.
        installApp("http");
        new Market338868().runIntent(activity);
        assertEquals("http://play.google.com/store/apps/" + link, shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playStore);
        installApp("market");
        new Market338868().runIntent(activity);
        assertEquals("market://" + link, shadowOf(activity).getNextStartedActivity().getDataString());

        ShadowBuild.setManufacturer("Amazon");
        installApp("amzn");
        new Market338868().runIntent(activity);
        assertEquals("amzn://apps/android?p=" + app, shadowOf(activity).getNextStartedActivity().getDataString());

        // dev?id=123 starts with neither details? nor developer?, so amazonIdFor returns an empty
        // id. Nothing starts, and the unable_to_open_market_link toast appears.
        new Market338868().runIntent(withSublink("dev?id=123"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    /** The activity, as the store job would see it in a build whose sub-link is another. */
    Context withSublink(final String sublink) {
        // Resources over the activity's assets and configuration that answer only the sub-link
        // string differently.
        final Resources resources = new Resources(activity.getAssets(), activity.getResources().getDisplayMetrics(), activity.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.Market338868_sublink ? sublink : super.getString(id);
            }
        };
        return new ContextWrapper(activity) {
            @Override
            public Context getApplicationContext() {
                // Returns the wrapper itself, so code that switches to the application context
                // still reads the overridden resources.
                return this;
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }
}
