/*
 * Shows bundled or remote HTML in a WebView inside a toolbar activity, with banner ads, a refresh
 * menu item that spins while a page loads, and a back key that steps through the page history.
 * onCreate sets up the WebView and picks the first page from a NAVIGATION_PAGE extra, from saved
 * state or from a string resource. ChromeHandler answers storage quota and location requests from
 * pages. WebViewHandler decides for each URL whether the WebView loads it or another app gets an
 * intent. The two handlers share activity fields: currentUrl, pageLoading and the pending
 * geolocation callback and origin, which onRequestPermissionsResult completes after the runtime
 * permission request.
 */
package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Html162026 extends AndromoActivity {
    /**
     * Both location permissions are requested together with request code 1, and
     * onRequestPermissionsResult answers the pending geolocation prompt only for that code.
     */
    private static String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * One checker is shared by every instance of the activity and is used only by
     * isParentReachable.
     */
    private static ParentChecker parentChecker = new ParentChecker();
    WebView webView;
    /**
     * Index of this class name in the activity_000_classes array, filled once in onCreate; it
     * stays -1 when the name is not listed.
     */
    int classIndex = -1;
    MenuItem refreshItem;
    private int savedIndex = -1;
    private boolean openExternalLinks = true;
    /**
     * Last non-blank URL a page load started on; the refresh item and the Retry button reload it,
     * and the no-connection dialog compares failing URLs against it.
     */
    private String currentUrl;
    /**
     * True between onPageStarted and onPageFinished, so onCreateOptionsMenu can start the spinner
     * when the menu is built in the middle of a load.
     */
    private boolean pageLoading = false;
    private boolean geolocationEnabled = true;
    private boolean zoomEnabled = true;
    /**
     * Held while a runtime permission request or the rationale dialog is open, so the WebView's
     * location prompt can be answered later.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    /**
     * Set by onResume and cleared by onPause; the no-connection dialog is shown only while it is
     * true.
     */
    private boolean resumed;

    /**
     * Calls a public no-argument WebView method by name through reflection. A missing method, an
     * access failure or an exception thrown by the call is caught and ignored, so callers get no
     * sign that the call failed.
     */
    private void invokeWebViewMethod(String methodName) {
        if (this.webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(this.webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e2) {
            } catch (InvocationTargetException e3) {
            }
        }
    }

    /**
     * Expands the refresh item's action view as the loading indicator; it does nothing until
     * onCreateOptionsMenu has set refreshItem.
     */
    protected final void startRefreshSpinner() {
        if (this.refreshItem != null) {
            MenuItemCompat.expandActionView(this.refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html162026_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Compares this class's full name with each array entry prefixed by the package name; with
        // package p and entry Html162026, the name p.Html162026 matches and that entry's index is
        // stored.
        if (this.classIndex == -1) {
            String[] classes = getResources().getStringArray(R.array.activity_000_classes);
            String className = getClass().getName();
            String classPrefix = getPackageName() + ".";
            int pos = -1;
            for (int i = 0; i < classes.length; i++) {
                if (className.equals(classPrefix + classes[i])) {
                    pos = i;
                    break;
                }
            }
            this.classIndex = pos;
        }
        setToolbarTitle(R.string.Html162026_activity_title);
        // getInstance in onPause, onResume and onPageFinished needs this instance to exist first.
        CookieSyncManager.createInstance(this);
        this.webView = findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new ChromeHandler());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new WebViewHandler());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        // From API 21, mixed content is allowed in compatibility mode and third-party cookies are
        // accepted for this WebView.
        if (Build.VERSION.SDK_INT >= 21) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // Every zoom-related setting follows zoomEnabled, but the on-screen zoom buttons stay
        // hidden in both cases.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // A download goes to any app that can view the URL with its MIME type; if no app can, the
        // URL is opened in the browser through IntentHelper.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent("android.intent.action.VIEW");
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    Html162026.this.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    IntentHelper.openInBrowser(Html162026.this.webView.getContext(), url);
                }
            }
        });
        // A non-empty NAVIGATION_PAGE extra is appended to the asset path. Otherwise the saved
        // WebView state is restored, and only a fresh start loads the configured start URL.
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.belvalix.mujeres.cristianas.virtuosas.reflexiones.NAVIGATION_PAGE");
        }
        if (navigationPage == null || navigationPage.equals("")) {
            if (savedInstanceState != null) {
                this.webView.restoreState(savedInstanceState);
            } else {
                this.webView.loadUrl(getString(R.string.Html162026_webview_content));
            }
        } else {
            this.webView.loadUrl("file:///android_asset/Html162026" + navigationPage);
        }
        // The banner is shown here and again in onDelayedAdLoad.
        AdLoader.showBanner(this, findViewById(R.id.contentAdLayout), AdUnits.contentAd);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The item is kept so the page callbacks can expand and collapse it; if a load began
        // before the menu existed, the spinner starts here.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.pageLoading) {
            startRefreshSpinner();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.showBanner(this, findViewById(R.id.contentAdLayout), AdUnits.contentAd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Back steps through the WebView history first, and the
        // activity handles the key when there is nothing to go back to or the WebView is gone.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.webView.goBack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh loads currentUrl rather than the WebView's own URL, so after the blank page left
        // by a connection error the failed page is fetched again; with no currentUrl it falls back
        // to reload.
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (this.webView != null) {
            if (this.currentUrl != null) {
                this.webView.loadUrl(this.currentUrl);
            } else {
                this.webView.reload();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView and cookie syncing, and clears resumed so no error dialog opens while
        // the activity is in the background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a prompt still pending is handled here; every other case goes
        // to the superclass.
        if (requestCode != 1 || this.pendingGeoCallback == null || this.pendingGeoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Location counts as allowed only when at least one result came back and every result is
        // granted; an empty result array means denied.
        boolean allowed = true;
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allowed = false;
                    break;
                }
            }
        } else {
            allowed = false;
        }
        // The page gets the answer with retain set to false, so the choice is not remembered, and
        // the pending pair is then cleared.
        this.pendingGeoCallback.invoke(this.pendingGeoOrigin, allowed, false);
        this.pendingGeoCallback = null;
        this.pendingGeoOrigin = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.webView != null) {
            // The WebView history goes into the bundle too. onCreate restores it when no
            // NAVIGATION_PAGE extra is given.
            this.webView.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Chrome client that answers storage quota and location requests from pages.
     */
    final class ChromeHandler extends WebChromeClient {
        private ChromeHandler() {
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long currentQuotaSize, WebStorage.QuotaUpdater quotaUpdater) {
            // Each quota overflow is answered with twice the estimated size; an estimate of 5 MB
            // raises the quota to 10 MB.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (!Html162026.this.geolocationEnabled) {
                callback.invoke(origin, false, false);
            } else if (ContextCompat.checkSelfPermission(Html162026.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Html162026.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
            } else {
                Html162026.this.pendingGeoCallback = callback;
                Html162026.this.pendingGeoOrigin = origin;
                if (ActivityCompat.shouldShowRequestPermissionRationale(Html162026.this, "android.permission.ACCESS_FINE_LOCATION") || ActivityCompat.shouldShowRequestPermissionRationale(Html162026.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                    String message = Html162026.this.getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int whichButton) {
                            // OK starts the runtime request, whose result arrives in
                            // onRequestPermissionsResult; Cancel denies the page straight away.
                            switch (whichButton) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    Html162026.this.pendingGeoCallback.invoke(Html162026.this.pendingGeoOrigin, false, false);
                                    return;
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Html162026.this, Html162026.LOCATION_PERMISSIONS, 1);
                                    return;
                                default:
                                    return;
                            }
                        }
                    };
                    // Dismissing the dialog without pressing a button also denies the prompt.
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            Html162026.this.pendingGeoCallback.invoke(Html162026.this.pendingGeoOrigin, false, false);
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(Html162026.this).setMessage(message);
                    builder.setPositiveButton(android.R.string.ok, listener);
                    builder.setNegativeButton(android.R.string.cancel, listener);
                    builder.setOnCancelListener(cancelListener);
                    builder.create().show();
                    return;
                }
                // Without a rationale the system request starts at once, and the stored callback
                // waits for onRequestPermissionsResult.
                ActivityCompat.requestPermissions(Html162026.this, Html162026.LOCATION_PERMISSIONS, 1);
            }
        }
    }

    /**
     * Routes navigation and tracks loading state. lastUrl holds the most recent URL it routed,
     * loaded or handed off, and is what gets replayed when the WebView is sent to about:blank.
     */
    final class WebViewHandler extends WebViewClient {
        String lastUrl = "";

        private WebViewHandler() {
        }

        /**
         * Reacts only when the failing URL equals currentUrl, so errors for other resources are
         * ignored. The WebView is moved to about:blank, which onPageStarted does not record, and a
         * Retry/Cancel dialog is shown only while the activity is resumed and not finishing.
         */
        private void showNoConnectionDialog(final WebView view, String url) {
            if (Html162026.this.currentUrl != null && Html162026.this.currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (Html162026.this.resumed && !Html162026.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Html162026.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    // Retry reads currentUrl at click time, and the blank load has left it
                    // pointing at the failed page.
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int id) {
                            if (Html162026.this.currentUrl != null) {
                                view.loadUrl(Html162026.this.currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * Records the URI as lastUrl before starting the intent built by IntentHelper; any
         * exception shows a toast and returns false.
         */
        private boolean launchExternalIntent(Uri uri, String scheme) {
            this.lastUrl = uri.toString();
            boolean launched = true;
            try {
                Html162026.this.startActivity(IntentHelper.buildIntent(uri, scheme));
            } catch (Exception e) {
                launched = false;
                Toast.makeText(Html162026.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return launched;
        }

        /**
         * Returns true when the URL is handled outside the WebView or redirected, and false when
         * the WebView should load it itself. Checks run in this order: app links, tel, sms and
         * smsto (only when external links are off), mailto, geo, market and vnd.youtube, each
         * handed to another app; after that, the openExternalLinks flag decides the rest.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (UrlHelper.isAppLink(uri)) {
                // A failed app link only shows a toast; the URL is still reported as handled, so
                // the WebView never loads it.
                if (!IntentHelper.tryOpenUri(Html162026.this, uri)) {
                    Toast.makeText(Html162026.this.getApplicationContext(), Html162026.this.getString(R.string.failed_to_open_url, UrlHelper.displayText(uri)), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // tel URLs open the dialer rather than placing a call.
                launchIntentWithFallback("android.intent.action.DIAL", IntentFactory.prepareUri(UrlHelper.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else {
                // When openExternalLinks is true, sms and smsto skip this branch and fall through
                // to the later checks.
                if (!Html162026.this.openExternalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                    launchExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                    return true;
                }
                if ("mailto".equals(scheme)) {
                    launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                    return true;
                }
                if ("geo".equals(scheme)) {
                    launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                    return true;
                }
                if ("market".equals(scheme)) {
                    launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                    return true;
                }
                if ("vnd.youtube".equals(scheme)) {
                    launchIntentWithFallback("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                    return true;
                }
                // URIs that UrlHelper says open in the WebView load normally; any other URI is
                // rewritten and sent to the browser. An exception along the way shows a toast
                // naming the rewritten URI if it exists, and otherwise the original.
                if (Html162026.this.openExternalLinks) {
                    Uri intentUri = null;
                    String uriString = null;
                    try {
                        if (UrlHelper.opensInWebView(uri)) {
                            this.lastUrl = url;
                            return false;
                        }
                        intentUri = IntentFactory.externalUri(uri);
                        uriString = intentUri.toString();
                        try {
                            IntentHelper.openInBrowser(view.getContext(), uriString);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Html162026.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        this.lastUrl = uriString;
                        return true;
                    } catch (Exception e2) {
                        if (UrlHelper.opensInWebView(uri)) {
                            Toast.makeText(Html162026.this.getApplicationContext(), Html162026.this.getString(R.string.failed_to_open_url, UrlHelper.formatDisplayText(UrlHelper.displayText(uri))), Toast.LENGTH_SHORT).show();
                        } else if (intentUri != null) {
                            Toast.makeText(Html162026.this.getApplicationContext(), Html162026.this.getString(R.string.failed_to_open_url, UrlHelper.displayText(intentUri)), Toast.LENGTH_SHORT).show();
                            this.lastUrl = uriString;
                            return true;
                        } else {
                            Toast.makeText(Html162026.this.getApplicationContext(), Html162026.this.getString(R.string.failed_to_open_url, UrlHelper.displayText(uri)), Toast.LENGTH_SHORT).show();
                        }
                        this.lastUrl = url;
                        return true;
                    }
                } else if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                } else {
                    // about:blank is never loaded as a navigation target here; the last routed URL
                    // is replayed instead. Special schemes go back through this method and other
                    // URLs are loaded again, so with lastUrl set to mailto:x the mail app opens
                    // again.
                    if ("about:blank".equalsIgnoreCase(url)) {
                        Uri last = Uri.parse(this.lastUrl);
                        String lastScheme = "";
                        if (last != null) {
                            lastScheme = last.getScheme();
                        }
                        if ("andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                            handleUrlOverride(view, last);
                        } else {
                            view.loadUrl(this.lastUrl);
                        }
                        return true;
                    }
                    this.lastUrl = url;
                    return false;
                }
            }
        }

        /**
         * Starts an intent with the given action and URI, recording the URI as lastUrl first. On
         * any exception it returns false and shows the toast, unless failMessageId is 0.
         */
        private boolean launchIntentWithFallback(String action, Uri uri, int failMessageId) {
            this.lastUrl = uri.toString();
            boolean result = true;
            try {
                Html162026.this.startActivity(new Intent(action, uri));
            } catch (Exception e) {
                result = false;
                if (failMessageId != 0) {
                    Toast.makeText(Html162026.this.getApplicationContext(), failMessageId, Toast.LENGTH_SHORT).show();
                }
            }
            return result;
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Ends the loading state, collapses the spinner and syncs cookies. Clearing history on
            // about:blank leaves nothing for Back to step into, so Back then goes to the activity.
            Html162026.this.pageLoading = false;
            if (Html162026.this.refreshItem != null) {
                MenuItemCompat.collapseActionView(Html162026.this.refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is not stored, so currentUrl still names the page that failed, and
            // refresh or Retry can load it again.
            if (!url.equals("about:blank")) {
                Html162026.this.currentUrl = url;
            }
            Html162026.this.pageLoading = true;
            Html162026.this.startRefreshSpinner();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showNoConnectionDialog(view, failingUrl);
        }

        @Override
        @TargetApi(24)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            // The request-based variant passes the request URL to the same check, which ignores
            // any URL other than currentUrl.
            showNoConnectionDialog(view, request.getUrl().toString());
        }

        /**
         * After the renderer dies, the WebView is destroyed and dropped, and returning true tells
         * the system the app handled it. Later paths such as the back key, refresh, state saving
         * and invokeWebViewMethod check webView for null.
         */
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (Html162026.this.webView == null) {
                return true;
            }
            Html162026.this.webView.destroy();
            Html162026.this.webView = null;
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Request-based variant routed to the shared URL logic.
            return handleUrlOverride(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded as lastUrl and reported as handled, so the WebView
            // does not load it.
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }
            return handleUrlOverride(view, Uri.parse(url));
        }
    }
}
