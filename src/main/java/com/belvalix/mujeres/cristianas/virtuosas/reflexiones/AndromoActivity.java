package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets up the content and the action bar, starts the ads, logs the
 * screen view, and shows an interstitial before leaving on back.
 */
public abstract class AndromoActivity extends Activity {
    private static final String TAG = "AndromoActivity";

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentHelper.appContext = getApplicationContext();
        AdLoader.start(this);
        setContentView();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stands in for an analytics service, which isn't here.
        Log.i(TAG, "screen view: " + getActivityTypeForAnalytics() + ": " + getActivityTitleForAnalytics());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdLoader.setFrontActivity(this);
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AdLoader.showInterstitial(this, new Runnable() {
            @Override
            public void run() {
                AndromoActivity.super.onBackPressed();
            }
        });
    }

    /** Called once the ad network is ready, on the screen in front. */
    public void onDelayedAdLoad() {
    }
}
