/*
 * Checks the ad flow through the launcher screen Html162026. Banners appear only once the
 * network's ready callback has run. Back waits for a shown interstitial to close before leaving.
 * Back leaves at once when no interstitial is loaded. Each test first clears AdLoader's static
 * state, because start returns early once an interstitial exists. The last test drives the audio
 * receiver of InterstitialHelperBase directly, with no screen at all.
 */
package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** Each test starts as a new process would: the ad network not started yet. */
    @Before
    public void resetAds() {
        // Clearing interstitial makes the next AdLoader.start call initialize again, so a test
        // doesn't inherit an earlier test's helper or ready flag.
        AdLoader.interstitial = null;
        AdLoader.ready = false;
    }

    static void idle() {
        // Runs the tasks posted to the main looper, which the tests need so that queued ad work,
        // such as the ready callback and the handling of a closed interstitial, actually happens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher's screen, resumed but with nothing posted to the main looper run yet. */
    static Html162026 startBeforeAdsAreReady() {
        return Robolectric.buildActivity(Html162026.class).create().start().resume().get();
    }

    @Test
    public void bannerAppearsOnceTheNetworkIsReadyAndOnlyOnce() {
        Html162026 activity = startBeforeAdsAreReady();
        LinearLayout adLayout = activity.findViewById(R.id.contentAdLayout);
        assertEquals(0, adLayout.getChildCount());
        // Idling runs the queued work, after which the ready callback has reached the front screen
        // and its banner is in the layout.
        idle();
        assertEquals(1, adLayout.getChildCount());
        // A repeated delayed-load call must not add a second banner, because showBanner only fills
        // an empty layout.
        activity.onDelayedAdLoad();
        assertEquals(1, adLayout.getChildCount());
    }

    @Test
    public void backLeavesOnceAfterTheInterstitialClosesAndLoadsTheNext() {
        Html162026 activity = Html162026Test.start().get();
        // Here the interstitial is loaded, so back shows it and holds off the finish until it
        // closes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertTrue(activity.isFinishing());
        // Closing the ad led to the next load, so a loaded interstitial is waiting again.
        assertEquals(AdStatus.LOADED, AdLoader.interstitial.getState());

        // A second onClosed with no back pending must not finish the screen again, because the
        // held action runs only once.
        shadowOf(activity).resetIsFinishing();
        AdLoader.interstitial.onClosed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backLeavesAtOnceWithNoInterstitialLoaded() {
        Html162026 idle = startBeforeAdsAreReady();
        // Nothing has run on the looper yet, so the network isn't ready, no load happened, and
        // showInterstitial runs the back action at once.
        assertEquals(AdStatus.IDLE, AdLoader.interstitial.getState());
        idle.onBackPressed();
        assertTrue(idle.isFinishing());

        Html162026 failed = Html162026Test.start().get();
        // A failed load leaves the state at ERROR, and tryShow refuses anything but LOADED, so
        // back finishes directly.
        AdLoader.interstitial.onFailed();
        assertEquals(AdStatus.ERROR, AdLoader.interstitial.getState());
        failed.onBackPressed();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void audioReceiverStoresNothingButForAPauseItWaitsFor() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        try {
            // Rewinding isn't an AudioPlayback.State constant, and the receiver must reject it
            // with IllegalArgumentException.
            receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Rewinding"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // While a pause is already marked, a Playing broadcast must leave the flag set.
        InterstitialHelperBase.audioPaused = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.audioPaused);
        InterstitialHelperBase.audioPaused = false;
        // A Paused broadcast when no pause is awaited stores no pending item and doesn't set the
        // flag.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertNull(InterstitialHelperBase.pendingAudio);
        assertFalse(InterstitialHelperBase.audioPaused);
    }
}
