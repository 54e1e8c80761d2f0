// Stand-in for EasyPhotos (not served by any registry): the image loader the app hands in.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageEngine {
    // Loads the picture at path as a bitmap of about width x height.
    Bitmap getCacheBitmap(Context context, String path, int width, int height);
}
