/*
 * Checks that GarralixHelper opens store links as VIEW intents with new-task flags. It reads each
 * intent Robolectric recorded as the application started it. It also checks that a link no
 * activity can handle is dropped without an exception.
 */
package com.garralix.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GarralixHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void assertStarted(String link) {
        // getNextStartedActivity removes the intent it returns. Each assertStarted therefore
        // consumes one start, in the order the launches happened.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
        // The flags must match exactly, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET,
                intent.getFlags());
    }

    @Test
    public void rateAndMoreAppsOpenTheirStoreLinks() {
        GarralixHelper.launchRate(app, GarralixHelper.MARKET_CAMERA_M);
        assertStarted("market://details?id=com.garralix.cameram");
        GarralixHelper.launchMoreApps(app);
        assertStarted("market://search?q=pub:\"Garralix\"");
    }

    @Test
    public void aLinkNothingOpensIsDroppedQuietly() {
        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // resolves the intent. The test passes only if launchMarket catches that exception and
        // records no start.
        shadowOf(app).checkActivities(true);
        GarralixHelper.launchMarket(app, GarralixHelper.MARKET_CLOCK_JB);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
