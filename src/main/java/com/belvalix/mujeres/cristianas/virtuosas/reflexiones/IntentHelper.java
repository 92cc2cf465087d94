package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.Arrays;

/** Builds and starts the intents behind links: in-app links, other apps, browsers and stores. */
public final class IntentHelper {
    static final String NAVIGATION_PAGE = "com.belvalix.mujeres.cristianas.virtuosas.reflexiones.NAVIGATION_PAGE";
    /** The application context, handed over by AndromoActivity on create. */
    static Context appContext;

    private IntentHelper() {
    }

    /**
     * Opens an in-app link. Its host names an entry of activity_000_classes: an Activity starts
     * with the link's path as NAVIGATION_PAGE, another class gets runIntent(Context). Returns
     * false when the host names nothing that opens.
     */
    public static boolean tryOpenUri(Context context, Uri uri) {
        String name = uri.getHost();
        if (name == null || !Arrays.asList(context.getResources().getStringArray(R.array.activity_000_classes)).contains(name)) {
            return false;
        }
        try {
            Class<?> target = Class.forName(context.getPackageName() + "." + name);
            if (Activity.class.isAssignableFrom(target)) {
                Intent intent = new Intent(context, target);
                intent.putExtra(NAVIGATION_PAGE, uri.getPath());
                context.startActivity(intent);
            } else {
                target.getMethod("runIntent", Context.class).invoke(target.newInstance(), context);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** ACTION_SENDTO for sms and smsto, ACTION_VIEW otherwise. */
    public static Intent buildIntent(Uri uri, String scheme) {
        if ("sms".equals(scheme) || "smsto".equals(scheme)) {
            return new Intent(Intent.ACTION_SENDTO, uri);
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /** Views the URL; throws ActivityNotFoundException when no app takes it. */
    public static void openInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Views appUrl; when no app takes it, webUrl in a browser; when none takes that, a toast. */
    public static void openUrl(Context context, String appUrl, String webUrl) {
        try {
            openInBrowser(context, appUrl);
        } catch (ActivityNotFoundException e) {
            try {
                openInBrowser(context, webUrl);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean isAmazon() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The Amazon store id for a Play sub-link, or "" when it has none. */
    public static String amazonIdFor(String link) {
        String id = Uri.parse("market://" + link).getQueryParameter("id");
        if (id != null && link.startsWith("details?")) {
            return "android?p=" + id;
        }
        if (id != null && link.startsWith("developer?")) {
            return "android?s=" + id;
        }
        return "";
    }

    /** Whether the Play Store app is installed. */
    public static boolean isGooglePlayAvailable() {
        try {
            appContext.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** "market://" + link when an installed app opens it, else "". */
    public static String resolvePackage(Context context, String link) {
        String uri = "market://" + link;
        if (context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), 0) == null) {
            return "";
        }
        return uri;
    }
}
