// Stand-in for EasyPhotos (not served by any registry): album with no screen, newest first.
package com.huantansheng.easyphotos.Builder;

import android.os.Environment;

import com.huantansheng.easyphotos.b.b;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Takes the newest DCIM/Camera images, up to count, with no album screen, unlike EasyPhotos, which
 * opens a picker; the authority is ignored, and no images means no callback.
 */
public class AlbumBuilder {
    private int count = 1;
    private boolean original;

    public AlbumBuilder a(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder a(boolean original) {
        this.original = original;
        return this;
    }

    // File-provider authority: no camera here.
    public AlbumBuilder a(String authority) {
        return this;
    }

    public void a(b callback) {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
                .listFiles((d, name) -> name.matches("(?i).+\\.(jpe?g|png|webp)"));
        if (files == null) files = new File[0];
        Arrays.sort(files, (x, y) -> Long.compare(y.lastModified(), x.lastModified()));
        ArrayList<Photo> photos = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < files.length && i < count; i++) {
            photos.add(new Photo(files[i].getPath()));
            paths.add(files[i].getPath());
        }
        if (!photos.isEmpty()) callback.a(photos, paths, original); // nothing to pick is a cancel
    }
}
