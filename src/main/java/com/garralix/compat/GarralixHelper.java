/*
 * Opens store listings by firing ACTION_VIEW intents built from market: URI strings.
 * launchMoreApps and launchRate are thin wrappers that pass either a constant or a link from the
 * caller to launchMarket.
 */
package com.garralix.compat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GarralixHelper {
    public static final String MARKET_SEARCH_MORE_APPS = "market://search?q=pub:\"Garralix\"";
    public static final String MARKET_CLOCK_JB = "market://details?id=com.garralix.clockjb";
    public static final String MARKET_CAMERA_M = "market://details?id=com.garralix.cameram";
    public static final String MARKET_GALLERY_KK = "market://details?id=com.garralix.galleryics";
    public static final String MARKET_CLOCK_JB_PLUS = "market://details?id=com.garralix.clockjbplus";
    public static final String MARKET_CAMERA_JB_PLUS = "market://details?id=com.garralix.camerajbplus";

    public static void launchMoreApps(Context context) {
        launchMarket(context, MARKET_SEARCH_MORE_APPS);
    }

    public static void launchMarket(Context context, String app) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(app));
            // NEW_TASK is needed because the context may not be an Activity, and starting an
            // activity from a non-activity context requires that flag.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // Any failure here, such as no installed app handling the URI, is caught below and
            // dropped, so the caller gets no signal.
            context.startActivity(marketIntent);
        } catch (Exception e) {
        }
    }

    public static void launchRate(Context context, String appLink) {
        launchMarket(context, appLink);
    }
}
