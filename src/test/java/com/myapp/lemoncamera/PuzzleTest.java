/*
 * Robolectric tests of the home chooser's first item, which builds one puzzle image from camera
 * pictures. puzzle(n) writes n solid-colour JPEGs into DCIM/Camera with rising modification times
 * and selects item 0. It then decodes the one new file and reports, for each source picture,
 * whether its colour covers a real area of the output. The tests expect all pictures to be used
 * when there are three, and only the newest nine when there are ten.
 */
package com.myapp.lemoncamera;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

    // n solid pictures (oldest first, colour i: levels 0/127/254 by the base-3 digits of i) in
    // DCIM/Camera, chooser item 0: which fill a cell of the one new picture (x), which don't (-).
    private String puzzle(int n) throws Exception {
        // Public DCIM under external storage, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        album.mkdirs();
        for (int i = 0; i < n; i++) {
            Bitmap bm = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
            // Each channel is level 0, 1 or 2 times 127 from one base-3 digit of i: for i = 5 the
            // colour is (254, 127, 0), so up to 27 pictures get distinct colours.
            bm.eraseColor(Color.rgb(i % 3 * 127, i / 3 % 3 * 127, i / 9 * 127));
            File f = new File(album, "p" + i + ".jpg");
            try (FileOutputStream os = new FileOutputStream(f)) {
                bm.compress(Bitmap.CompressFormat.JPEG, 95, os);
            }
            // Later files get later times, p0 at 10 s and p9 at 100 s, so sorting newest first
            // puts p9 at the front.
            f.setLastModified(10000L * (i + 1));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ll_clear).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Selects item 0 through the dialog's own callback instead of clicking a list row.
        dialog.onItemSelected(dialog, new View(activity), 0, "", false);
        // Every source file starts with "p", so any other name is output of the chooser.
        File[] made = album.listFiles((d, name) -> !name.startsWith("p"));
        assertEquals(1, made.length);
        Bitmap out = BitmapFactory.decodeFile(made[0].getPath());
        int[] count = new int[27];
        // Only every fourth pixel in each direction is sampled, enough to tell which colours cover
        // whole cells.
        for (int x = 0; x < out.getWidth(); x += 4) {
            for (int y = 0; y < out.getHeight(); y += 4) {
                int p = out.getPixel(x, y);
                // Rounds each channel to the nearest level and packs them the way the colours were
                // made: (250, 130, 3) gives (250+63)/127 = 2, (130+63)/127 = 1 and 0, so bucket 2
                // + 1*3 = 5, the colour of p5.
                count[(Color.red(p) + 63) / 127 + (Color.green(p) + 63) / 127 * 3 + (Color.blue(p) + 63) / 127 * 9]++;
            }
        }
        String held = "";
        for (int i = 0; i < n; i++) {
            // A picture counts as held only above 1000 samples, so stray pixels that merely round
            // to its colour do not mark it.
            held += count[i] > 1000 ? "x" : "-";
        }
        return held;
    }

    @Test
    public void puzzleHoldsEveryPicture() throws Exception {
        assertEquals("xxx", puzzle(3));
    }

    @Test
    public void puzzleTakesTheNewestNine() throws Exception {
        // With ten pictures p0, the oldest, must be missing and p1 to p9 present, so at most nine
        // are taken, newest first.
        assertEquals("-xxxxxxxxx", puzzle(10));
    }
}
