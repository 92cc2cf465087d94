/*
 * Opens the store link named by the Market338868_sublink string, choosing a store-specific URI
 * with a web URL as fallback through IntentHelper.openUrl.
 */
package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

import android.content.Context;
import android.widget.Toast;

public class Market338868 {
    public void runIntent(Context context) {
        String link = context.getApplicationContext().getResources().getString(R.string.Market338868_sublink);
        // This store branch needs an id derived from the link; an empty id shows a toast instead.
        if (IntentHelper.isAmazon()) {
            String id = IntentHelper.amazonIdFor(link);
            if (id.length() > 0) {
                IntentHelper.openUrl(context, "amzn://apps/" + id, "http://www.amazon.com/gp/mas/dl/" + id);
                return;
            }
            Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
        } else if (IntentHelper.isGooglePlayAvailable()) {
            // The resolved URI serves as both targets; a null or empty result opens nothing.
            String uri = IntentHelper.resolvePackage(context, link);
            if (uri != null && !uri.equals("")) {
                IntentHelper.openUrl(context, uri, uri);
            }
        } else {
            String marketUrl = "market://" + link;
            String webUrlBase = "http://play.google.com/store/";
            if (link.startsWith("details?") || link.startsWith("developer?")) {
                webUrlBase = "http://play.google.com/store/apps/";
            } else if (link.startsWith("dev?")) {
                webUrlBase = "https://play.google.com/store/apps/";
            }
            IntentHelper.openUrl(context, marketUrl, webUrlBase + link);
        }
    }
}
