package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import android.app.Activity;

import adnetwork.InterstitialAd;

/** The app's interstitial, over the ad network's full-screen ad. */
final class InterstitialHelper extends InterstitialHelperBase implements InterstitialAd.Listener {
    private final InterstitialAd ad = new InterstitialAd(this);
    private int state = AdStatus.IDLE;
    private Activity host;

    /** Remembers the activity that the next tryShow shows the ad over. */
    @Override
    protected boolean canShowFrom(Activity activity) {
        if (activity.isFinishing()) {
            return false;
        }
        this.host = activity;
        return true;
    }

    @Override
    protected int getState() {
        return this.state;
    }

    @Override
    protected boolean isLoaded() {
        return this.state == AdStatus.LOADED || this.state == AdStatus.SHOWING;
    }

    @Override
    protected boolean isReady() {
        return AdLoader.ready;
    }

    @Override
    protected void load() {
        this.ad.load();
    }

    @Override
    protected boolean tryShow() {
        Activity activity = this.host;
        this.host = null;
        if (this.state != AdStatus.LOADED || activity == null) {
            return false;
        }
        // The ad network reports a failed show through onFailed, which changes the state.
        this.state = AdStatus.SHOWING;
        this.ad.show(activity);
        return this.state == AdStatus.SHOWING;
    }

    @Override
    public void onLoaded() {
        this.state = AdStatus.LOADED;
    }

    @Override
    public void onFailed() {
        this.state = AdStatus.ERROR;
        onAdError();
    }

    @Override
    public void onClosed() {
        this.state = AdStatus.CLOSED;
        onAdClosed();
    }
}
