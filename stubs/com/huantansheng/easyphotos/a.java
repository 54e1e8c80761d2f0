// Stand-in for EasyPhotos (not served by any registry): album entry and puzzle maker, no screens.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Creates the album without its screen, and writes the puzzle straight to dir/namePrefix.jpg as a
 * grid, instead of opening EasyPhotos' puzzle screen; requestCode and replaceCustom are ignored.
 */
public class a {
    private static final int CELL = 320;

    public static AlbumBuilder a(Activity activity, boolean showCamera, ImageEngine engine) {
        return new AlbumBuilder();
    }

    // Photos in a square-ish grid on white, written to dir/namePrefix.jpg.
    public static void a(Activity activity, ArrayList<Photo> photos, String dir, String namePrefix,
                         int requestCode, boolean replaceCustom, ImageEngine engine) {
        int n = photos.size(), cols = (int) Math.ceil(Math.sqrt(n));
        Bitmap out = Bitmap.createBitmap(cols * CELL, (n + cols - 1) / cols * CELL, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < n; i++) {
            Bitmap bm = engine.getCacheBitmap(activity, photos.get(i).path, CELL, CELL);
            canvas.drawBitmap(Bitmap.createScaledBitmap(bm, CELL, CELL, true), i % cols * CELL, i / cols * CELL, null);
        }
        new File(dir).mkdirs();
        try (FileOutputStream os = new FileOutputStream(new File(dir, namePrefix + ".jpg"))) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
