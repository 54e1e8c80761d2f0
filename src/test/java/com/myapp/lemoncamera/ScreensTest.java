/*
 * Robolectric tests of the app's other screens. They cover clearing the cache from MoreActivity,
 * ClearActivity's animated tick revealing its text, WaterMarkActivity picking, stamping and saving
 * a photo, refusing to save with no photo or unmounted storage, and the first back press on
 * MainActivity. Each test builds its activity with setup(), drives it by clicks or direct
 * callbacks, and checks files, toasts, started intents or view visibility.
 */
package com.myapp.lemoncamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void clearCacheEmptiesCacheAndOpensClearScreen() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // A file is put in the cache first, so the empty listing after the click proves the click
        // deleted something.
        assertTrue(new File(more.getCacheDir(), "copy.jpg").createNewFile());
        more.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, more.getCacheDir().list().length);
        assertEquals(ClearActivity.class.getName(),
                shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearScreenShowsTextWhenTickCompletes() {
        // visible() attaches the window so the tick view is laid out; a zero width or height would
        // make the bitmap below fail to be created.
        ClearActivity clear = Robolectric.buildActivity(ClearActivity.class).setup().visible().get();
        View tick = clear.findViewById(R.id.processview), text = clear.findViewById(R.id.textview);
        assertEquals(View.INVISIBLE, text.getVisibility());
        // Nothing draws frames here: draw them by hand.
        Canvas canvas = new Canvas(Bitmap.createBitmap(tick.getWidth(), tick.getHeight(), Bitmap.Config.ARGB_8888));
        // Each round advances the main looper by 20 ms and draws one frame; 100 rounds allow up to
        // 2 seconds of animation before the visibility check.
        for (int i = 0; i < 100 && text.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            tick.draw(canvas);
        }
        assertEquals(View.VISIBLE, text.getVisibility());
        // Redraws after the tick is complete report nothing more.
        text.setVisibility(View.INVISIBLE);
        tick.draw(canvas);
        assertEquals(View.INVISIBLE, text.getVisibility());
    }

    @Test
    public void watermarkSavesStampedPhotoOfSameSize() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Read permission is granted first so the pick click leaves an intent for
        // getNextStartedActivityForResult below.
        WaterMarkActivity activity = Robolectric.buildActivity(WaterMarkActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // The white photo lives in app files and is returned as a file Uri, as if the picker had
        // chosen it.
        File picture = new File(activity.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.btn_pick).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Storage is mounted only after the pick, so the first save runs with media mounted and
        // the later one with it unmounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // Saved files go to the app's external Pictures folder, and exactly one must appear.
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        Bitmap result = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals("400x300", result.getWidth() + "x" + result.getHeight());
        // The bottom-right pixel must differ from the plain white photo, which shows the saved
        // image was stamped rather than copied as is.
        assertNotEquals(photo.getPixel(399, 299), result.getPixel(399, 299));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With storage unmounted, the same click must end in the "the file is null！" toast instead
        // of a save.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("the file is null！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingWithoutPhotoWritesNothing() {
        // Storage is mounted before the activity exists, so a missing photo is the only reason
        // left for writing nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WaterMarkActivity activity = Robolectric.buildActivity(WaterMarkActivity.class).setup().get();
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("请先选择照片", ShadowToast.getTextOfLatestToast());
        // The Pictures folder must still be empty, so no file is created before the photo check
        // fails.
        assertEquals(0, activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
    }

    @Test
    public void backOnceOnHomeShowsHintAndStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onKeyDown is called directly with one back press; true means the key was consumed, and
        // the activity must show the exit hint and not finish.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
