// Stand-in for EasyPhotos (not served by any registry): the app's loader of a photo as a bitmap of about width x height.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageEngine {
    Bitmap getCacheBitmap(Context context, String path, int width, int height);
}
