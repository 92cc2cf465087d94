/*
 * Integer codes for an interstitial's state, which InterstitialHelper sets from the ad network's
 * callbacks and the ad tests compare against.
 */
package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

/** States of an interstitial ad. */
public final class AdStatus {
    public static final int IDLE = 0;
    public static final int LOADED = 1;
    public static final int SHOWING = 2;
    public static final int CLOSED = 3;
    public static final int ERROR = 4;

    private AdStatus() {
    }
}
