package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import android.net.Uri;

/** Tells what kind of link a URI is, and how a person reads it. */
public final class UrlHelper {
    /** The scheme of links into this app, such as andromo://Html162026/page2.html. */
    private static final String APP_LINK_SCHEME = "andromo";
    private static final int DISPLAY_LENGTH = 50;

    private UrlHelper() {
    }

    public static boolean isAppLink(Uri uri) {
        return APP_LINK_SCHEME.equals(uri.getScheme());
    }

    /** The link decoded, as a person reads it. */
    public static String displayText(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /** The text cut to a short length, with an ellipsis when it was longer. */
    public static String formatDisplayText(String text) {
        if (text.length() <= DISPLAY_LENGTH) {
            return text;
        }
        return text.substring(0, DISPLAY_LENGTH - 1) + "\u2026";
    }

    /** A tel: URI holding just the number: tel://123 and tel:123 both give tel:123. */
    public static Uri toDialUri(Uri uri) {
        String number = uri.getEncodedSchemeSpecificPart();
        if (number.startsWith("//")) {
            number = number.substring(2);
        }
        return Uri.parse("tel:" + number);
    }

    /** The archive's own pages (file:) and about: pages stay in the WebView. */
    public static boolean opensInWebView(Uri uri) {
        return "file".equals(uri.getScheme()) || "about".equals(uri.getScheme());
    }
}
