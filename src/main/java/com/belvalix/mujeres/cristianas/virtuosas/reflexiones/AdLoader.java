package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import adnetwork.AdNetwork;

/**
 * Starts the ad network once, puts banners into layouts once it is ready, and keeps the one
 * interstitial loaded.
 */
public final class AdLoader {
    static InterstitialHelper interstitial;
    static boolean ready;
    private static WeakReference<AndromoActivity> frontActivity = new WeakReference<AndromoActivity>(null);

    private AdLoader() {
    }

    /** Runs on each screen's create; only the first starts the network. */
    static void start(Context context) {
        if (interstitial != null) {
            return;
        }
        interstitial = new InterstitialHelper();
        AdNetwork.initialize(context.getApplicationContext(), new Runnable() {
            @Override
            public void run() {
                ready = true;
                loadNext();
                AndromoActivity front = frontActivity.get();
                if (front != null) {
                    front.onDelayedAdLoad();
                }
            }
        });
    }

    static void setFrontActivity(AndromoActivity activity) {
        frontActivity = new WeakReference<AndromoActivity>(activity);
    }

    /** Adds one banner for the unit once the network is ready; a layout never gets a second. */
    public static void showBanner(Activity activity, LinearLayout layout, String unitId) {
        if (ready && layout != null && layout.getChildCount() == 0) {
            layout.addView(AdNetwork.banner(activity, unitId));
        }
    }

    /** Loads the interstitial when it is enabled, the network is ready and none is loaded. */
    public static void loadNext() {
        if (interstitial != null && interstitial.enabled && interstitial.isReady() && !interstitial.isLoaded()) {
            interstitial.load();
        }
    }

    /** Shows the interstitial before the action where it can, or runs the action at once. */
    public static void showInterstitial(Activity activity, Runnable action) {
        if (interstitial != null && interstitial.canShowFrom(activity)) {
            interstitial.show(action);
        } else {
            action.run();
        }
    }
}
