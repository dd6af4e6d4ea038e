/*
 * Tests the splash and home screens under Robolectric: the splash's two-second hand-off, the
 * banner loader, the intents each home button sends and the exit prompt on back. Delayed work is
 * driven by idling the main looper, and started activities are read back from the activity's
 * shadow in the order they were started.
 */
package com.telvitro.noseenfacebookmessages.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.telvitro.noseenfacebookmessages.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.telvitro.noseenfacebookmessages";

    @Test
    public void splashOpensHomeAfterTwoSeconds() {
        SplashScreenactivity splash = Robolectric.buildActivity(SplashScreenactivity.class).setup().get();
        // One second is not enough; only after the second idle does the delayed start to the home
        // screen appear.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loaderClosesWhenBannerLoadEndsWithoutAd() {
        // Only create runs, so the loader dialog opened there is caught before the no-fill answer
        // is delivered on idle.
        StartActivity home = Robolectric.buildActivity(StartActivity.class).create().get();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loader.isShowing());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.admobBanner)).getChildCount());
    }

    @Test
    public void buttonsSendTheirIntents() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.img_giveauthorization).performClick();
        // Each getNextStartedActivity call takes the oldest unread start, so the checks follow the
        // order of the clicks.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadow.getNextStartedActivity().getAction());
        home.findViewById(R.id.img_startapp).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.img_rateus).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());
        home.findViewById(R.id.img_shareapp).performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // substring(4) drops "http", so the shared text only has to end with
        // "://play.google.com/...", and either an http or an https link passes.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE.substring(4)));
    }

    @Test
    public void backAsksBeforeExit() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // No keeps the screen open; a second back press asks again and yes finishes it.
        exit.findViewById(R.id.txt_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        assertTrue(home.isFinishing());
    }
}
