package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import android.net.Uri;

/** Makes the URIs that link intents carry. */
public final class IntentFactory {
    private IntentFactory() {
    }

    /** The URI for the intent. The number is opaque: nothing is read from it. */
    public static Uri prepareUri(Uri uri, int code) {
        return uri;
    }

    /** The URI a browser opens: unchanged when it has a scheme, else with http:// before it. */
    public static Uri externalUri(Uri uri) {
        if (uri.getScheme() != null) {
            return uri;
        }
        return Uri.parse("http://" + uri);
    }
}
