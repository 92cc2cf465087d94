/*
 * Base for interstitial ad helpers. Subclasses report the ad's state and try to show it, while
 * this class holds one deferred action and runs it when the ad cannot be shown or has finished.
 * show stores the action, and onAdClosed and onAdError run it when the state is closed or error;
 * each path then calls AdLoader.loadNext. Static fields hold audio state that the nested receiver
 * updates from broadcasts.
 */
package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
    static AudioItem pendingAudio;
    static boolean audioPaused;
    static LocalBroadcastManager localBroadcastManager;
    static AudioServiceReceiver audioReceiver;
    static Context appContext;
    boolean enabled = true;
    private Runnable pendingAction;

    /**
     * Clearing the action after running it means it runs at most once, even when several callbacks
     * fire.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected abstract boolean canShowFrom(Activity activity);

    protected abstract int getState();

    protected abstract boolean isLoaded();

    protected abstract boolean isReady();

    protected abstract void load();

    protected abstract boolean tryShow();

    /**
     * In the IDLE state the action runs right away, before any show attempt. After tryShow, a
     * failed show or a LOADED state also runs it. The return value is what tryShow reported.
     */
    public final boolean show(Runnable action) {
        this.pendingAction = action;
        if (getState() == AdStatus.IDLE) {
            runPendingAction();
            AdLoader.loadNext();
        }
        boolean shown = tryShow();
        if (!shown || getState() == AdStatus.LOADED) {
            runPendingAction();
            AdLoader.loadNext();
        }
        return shown;
    }

    protected void onDismissed() {
    }

    protected final void onAdClosed() {
        if (getState() == AdStatus.CLOSED || getState() == AdStatus.ERROR) {
            runPendingAction();
        }
        AdLoader.loadNext();
    }

    protected final void onAdError() {
        if (getState() == AdStatus.ERROR) {
            runPendingAction();
        }
        AdLoader.loadNext();
    }

    /**
     * On a Paused state while audioPaused is set, the item carried by the intent is stored in
     * pendingAudio and the flag is cleared; every other state is ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                switch (AudioPlayback.State.valueOf(intent.getStringExtra(""))) {
                    case Paused:
                        if (InterstitialHelperBase.audioPaused) {
                            InterstitialHelperBase.pendingAudio = intent.getParcelableExtra("");
                            InterstitialHelperBase.audioPaused = false;
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
