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
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
