/*
 * Robolectric tests for MainActivity's camera and editor buttons and for
 * MultipleEditSample.openImage, each judged by the file that appears in the public DCIM/Camera
 * album. Every test lists the album first and afterwards expects exactly one new file, which it
 * decodes to check the size. Test pictures are blank PNGs of the requested dimensions.
 */
package com.myapp.lemoncamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.myapp.lemoncamera.camera.MultipleEditSample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraEditorTest {
    private final File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

    private List<File> albumFiles() {
        File[] files = album.listFiles();
        // Copies into a mutable list so removeAll can run on it later; a missing folder counts as
        // empty.
        return new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
    }

    /**
     * Creates dir if needed and writes a fully transparent PNG of w by h pixels there.
     */
    private static File picture(File dir, String name, int w, int h) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // The one picture added to the album since before, decoded.
    private Bitmap newPicture(List<File> before) {
        List<File> added = albumFiles();
        added.removeAll(before);
        // Exactly one addition is required, so none or several fail the test.
        assertEquals(1, added.size());
        return BitmapFactory.decodeFile(added.get(0).getPath());
    }

    @Test
    public void cameraButtonLeavesPictureInAlbum() {
        List<File> before = albumFiles();
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.lsq_entry_camera).performClick();
        assertNotNull(newPicture(before));
    }

    @Test
    public void editorButtonEditsPickedPicture() throws IOException {
        // With read permission granted, the click is expected to start an activity for result
        // rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File mine = picture(activity.getFilesDir(), "mine.png", 40, 30);
        List<File> before = albumFiles();
        activity.findViewById(R.id.lsq_entry_editor).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers the chooser with a file URI to the 40x30 picture, and the edited output must
        // keep that size.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mine)));
        Bitmap edited = newPicture(before);
        assertEquals(40, edited.getWidth());
        assertEquals(30, edited.getHeight());
    }

    @Test
    public void openImageWithoutFileGoesThroughAlbum() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With an empty path and an empty album, nothing may be written.
        new MultipleEditSample().openImage(activity, "");
        assertTrue(albumFiles().isEmpty()); // empty album: nothing opens

        // Two album pictures with different timestamps are written, and the newer 16x12 one is the
        // one expected to open.
        picture(album, "old.png", 20, 10).setLastModified(1000);
        picture(album, "new.png", 16, 12).setLastModified(2000);
        // Both an empty path and a path to a file that does not exist must fall back to the newest
        // album picture.
        for (String path : new String[]{"", new File(activity.getCacheDir(), "missing.jpg").getPath()}) {
            List<File> before = albumFiles();
            new MultipleEditSample().openImage(activity, path);
            Bitmap edited = newPicture(before);
            assertEquals(16, edited.getWidth());
            assertEquals(12, edited.getHeight());
        }
    }
}
