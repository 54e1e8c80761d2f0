/*
 * Robolectric tests of LogoActivity's splash flow: privacy consent, runtime permissions, a
 * counted-down splash ad and the hand-off to MainActivity. The main looper is advanced by hand
 * through idle, so timed steps are checked at exact offsets of fake time. Consent lives in
 * CacheStore under CACHE_USER_AGREE_LOCAL, and tests that preset it expect no consent dialog.
 */
package com.myapp.lemoncamera;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myapp.lemoncamera.cache.CacheStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    private static void idle(long ms) {
        // Runs the tasks due within ms of fake time on the paused main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void grantAll() {
        // Granting these lets setup skip the permission request that the denied test expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION);
    }

    private static void assertOpenedMain(Activity a) {
        // A finished splash must have started MainActivity and be finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void consentThenAdCountsDownAndOpensMain() {
        grantAll();
        Activity a = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.pri_yes).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing must store consent as true.
        assertEquals(true, CacheStore.getInstance().getValue("CACHE_USER_AGREE_LOCAL", false));
        idle(500);
        ViewGroup container = a.findViewById(R.id.splash_container);
        TextView skip = a.findViewById(R.id.skip_view);
        assertEquals(1, container.getChildCount());
        assertTrue(skip.isShown());
        // The countdown reads 5 at 500 ms and 4 at 1500 ms; by 6000 ms the ad view is gone and
        // main is open.
        assertEquals("跳过 5", skip.getText().toString());
        idle(1000);
        assertEquals("跳过 4", skip.getText().toString());
        idle(4500);
        assertEquals(0, container.getChildCount());
        assertOpenedMain(a);
    }

    @Test
    public void skipClickableOnlyAfterAdClickedToday() {
        CacheStore.getInstance().putValue("CACHE_USER_AGREE_LOCAL", true);
        grantAll();
        Activity first = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        idle(500);
        // Skip is not clickable on a first showing; clicking the ad is expected to make it
        // clickable on the next launch.
        assertFalse(first.findViewById(R.id.skip_view).isClickable());
        ((ViewGroup) first.findViewById(R.id.splash_container)).getChildAt(0).performClick();

        Activity second = Robolectric.buildActivity(LogoActivity.class).setup().get();
        idle(500);
        TextView skip = second.findViewById(R.id.skip_view);
        assertTrue(skip.isClickable());
        skip.performClick();
        idle(100);
        assertOpenedMain(second);
    }

    @Test
    public void deniedPermissionToastsAndOpensMain() {
        CacheStore.getInstance().putValue("CACHE_USER_AGREE_LOCAL", true);
        LogoActivity a = Robolectric.buildActivity(LogoActivity.class).setup().get();
        idle(500);
        // Without granted permissions, setup starts the system permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        // Back is consumed while the request is pending, and the activity stays open.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(a.isFinishing());
        // Request code 1024 with a denial must show the missing-permission toast.
        a.onRequestPermissionsResult(1024, new String[]{READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().contains("缺少必要的权限"));
        // Main must not open 450 ms after the denial, only once 500 ms have passed.
        idle(450);
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(50);
        assertOpenedMain(a);
    }

    @Test
    public void noNetworkGivesNoAdAndOpensMain() {
        CacheStore.getInstance().putValue("CACHE_USER_AGREE_LOCAL", true);
        grantAll();
        Context app = RuntimeEnvironment.getApplication();
        // No active network means no ad view is added, and main opens within a second.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity a = Robolectric.buildActivity(LogoActivity.class).setup().get();
        idle(1000);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.splash_container)).getChildCount());
        assertOpenedMain(a);
    }
}
