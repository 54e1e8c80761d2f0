/*
 * Supplies EasyPhotos with downsampled album bitmaps through one shared instance. It first reads
 * only the image bounds, then decodes with a power-of-two sample size.
 */
package com.myapp.lemoncamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huantansheng.easyphotos.engine.ImageEngine;

// Loads album photos for EasyPhotos, halved while still at least as big as asked.
public class AlbumImageEngine implements ImageEngine {

    private static final AlbumImageEngine instance = new AlbumImageEngine();

    public static AlbumImageEngine getInstance() {
        return instance;
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Example: a 4000x3000 file asked for at 500x500 passes at sample 1 and 2, then stops at 4
        // because 3000/4/2 = 375 is below 500. It decodes at about 1000x750.
        while (opts.outWidth / sample / 2 >= width && opts.outHeight / sample / 2 >= height) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
