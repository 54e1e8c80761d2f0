/*
 * Robolectric tests for DIYActivity. They cover editing a text sticker through the text dialog,
 * saving the canvas to the public pictures folder, the exit confirmation, picking a background
 * photo and a picture sticker, and the answer to the storage permission request. Checks go through
 * dialog views, sticker pixels, toasts and the next started activity rather than the activity's
 * own fields.
 */
package com.myapp.lemoncamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DIYActivityTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a newly set-up activity
     * and a fresh lookup of its sticker view.
     */
    private final DIYActivity activity = Robolectric.buildActivity(DIYActivity.class).setup().get();
    private final StickerView view = activity.findViewById(R.id.sticker_view);

    // Taps the middle, where new stickers sit.
    private Dialog tap() {
        // A down and an up at the same point with no time between form a tap, expected to open the
        // text dialog for the sticker there.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        }
        // Returns whichever dialog was shown last, which can be an earlier one if the tap opened
        // nothing.
        return ShadowDialog.getLatestDialog();
    }

    private EditText field(Dialog dialog) {
        return dialog.findViewById(R.id.et_sticker_text);
    }

    private void confirm(Dialog dialog, String text, int colourButton) {
        field(dialog).setText(text);
        // The colour button is clicked before OK so the dialog reads that button as the checked
        // one.
        dialog.findViewById(colourButton).performClick();
        dialog.findViewById(R.id.btn_sticker_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    // Colour of the most opaque pixel of the text sticker's image.
    private int textColour(g sticker) {
        // Assumes the text sticker draws through a BitmapDrawable.
        Bitmap b = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        int best = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            // Compares only the alpha byte, and on a tie the first pixel found is kept.
            for (int y = 0; y < b.getHeight(); y++) if (b.getPixel(x, y) >>> 24 > best >>> 24) best = b.getPixel(x, y);
        }
        // Alpha is forced to full so the result compares with opaque constants such as Color.WHITE
        // even when the best pixel is partly transparent.
        return best | 0xFF000000;
    }

    @Test
    public void textStickerIsEditedThroughTheDialog() {
        activity.findViewById(R.id.btn_text).performClick();
        g sticker = view.getCurrentSticker();
        // A new text sticker starts white.
        assertEquals(Color.WHITE, textColour(sticker));

        Dialog dialog = tap();
        // The first dialog's hint is the new sticker's starting text.
        assertEquals("水印相机", field(dialog).getHint());
        confirm(dialog, "Hi", R.id.rb_red);
        assertEquals(Color.RED, textColour(sticker));

        // Empty text keeps "Hi" (the next dialog's hint) but takes the colour.
        confirm(tap(), "", R.id.rb_yellow);
        assertEquals(Color.YELLOW, textColour(sticker));
        // A fresh tap's dialog shows the text still held by the sticker.
        assertEquals("Hi", field(tap()).getHint());
    }

    @Test
    public void saveCopiesIntoGalleryOrToastsWithoutStorage() {
        // Mounted storage lets the save path be created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.btn_text).performClick();
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // The saved image is as wide as the sticker view, which shows the view's content is what
        // gets saved.
        assertEquals(view.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

        // Unmounted storage makes the save show the null-file toast instead of writing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("the file is null！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelAsksOnlyWhileAStickerIsCurrent() {
        activity.findViewById(R.id.btn_text).performClick();
        // With a current sticker, cancel only opens the confirmation, and its positive button is
        // what finishes the activity.
        activity.findViewById(R.id.btn_cancle).performClick();
        assertFalse(activity.isFinishing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());

        // A new activity with no sticker finishes straight away on cancel.
        DIYActivity bare = Robolectric.buildActivity(DIYActivity.class).setup().get();
        bare.findViewById(R.id.btn_cancle).performClick();
        assertTrue(bare.isFinishing());
    }

    private void pick(int button, Uri picked) {
        activity.findViewById(button).performClick();
        // Answers the chooser that the click started, with RESULT_OK and the given URI.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void pickedPhotoFillsViewAndPickedStickerIsSquare() throws Exception {
        // Granting read permission lets each pick click start the chooser directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(activity.getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(R.id.btn_add, Uri.fromFile(file));
        // The background keeps the source's 400 px width.
        assertEquals(400, ((ImageView) activity.findViewById(R.id.pv)).getDrawable().getIntrinsicWidth());

        pick(R.id.btn_pic, Uri.fromFile(file));
        Drawable picture = view.getCurrentSticker().getDrawable();
        // The picture sticker comes out as a 640 by 640 square from the 400x300 source.
        assertEquals(640, picture.getIntrinsicWidth());
        assertEquals(640, picture.getIntrinsicHeight());
    }

    @Test
    public void permissionAnswerToastsOrOpensSettings() {
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Request code 110 is the one the activity answers, and 0 equals PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(110, permission, new int[]{0}); // granted
        assertEquals("授权成功！", ShadowToast.getTextOfLatestToast());

        // The value -1 equals PERMISSION_DENIED, and a denial must open the app's details settings
        // screen.
        activity.onRequestPermissionsResult(110, permission, new int[]{-1}); // denied
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
