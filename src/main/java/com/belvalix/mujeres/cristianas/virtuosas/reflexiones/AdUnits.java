package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

/** The app's ad unit ids; placeholders, as there is no ad service here. */
public final class AdUnits {
    public static String contentAd = "content-ad-unit";

    private AdUnits() {
    }
}
