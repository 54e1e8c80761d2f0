/*
 * Runs an image pick in steps driven by the host screen. pickImage either asks for storage read
 * permission or launches a content chooser, and the host forwards the permission and activity
 * results here. On success the chosen content is copied into a temp file in the cache directory
 * before the callback hears about it. When cropping is enabled, the copy is then cropped into a
 * second temp file using options the callback fills in. Only one callback is remembered, so a
 * second pickImage replaces the first.
 */
package com.myapp.lemoncamera.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.myapp.lemoncamera.imagepicker.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Picks an image with the system picker; the screen forwards its results here.
public class MediaPicker {

    /**
     * Results carrying other request codes are ignored, so the host may forward every result here.
     */
    private static final int REQUEST_PERMISSION = 7301;
    private static final int REQUEST_PICK = 7302;

    private boolean cropEnabled;
    private PickCallback callback;

    /**
     * Only onImageSelected is required; both crop hooks default to doing nothing.
     */
    public abstract static class PickCallback {
        public abstract void onImageSelected(Uri imageUri);

        public void onCropOptions(CropImage.Builder options) {
        }

        public void onImageCropped(Uri imageUri) {
        }
    }

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
    }

    public void pickImage(Activity activity, PickCallback callback) {
        this.callback = callback;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        } else {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // A denial or an empty result array does nothing. A grant reruns the pick with the
        // remembered callback, which now launches the chooser.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImage(activity, callback);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled chooser or a missing result intent ends silently, without calling the
        // callback.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            File copy = File.createTempFile("pick", ".jpg", activity.getCacheDir());
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // The callback gets the uncropped copy first, so a cropped image arrives as a second
            // call.
            callback.onImageSelected(Uri.fromFile(copy));
            if (cropEnabled) {
                CropImage.Builder options = new CropImage.Builder();
                callback.onCropOptions(options);
                File cropped = File.createTempFile("crop", ".jpg", activity.getCacheDir());
                options.crop(copy, cropped);
                callback.onImageCropped(Uri.fromFile(cropped));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
