// Stand-in for TuSdk's bitmap helper: decodes the file.
package org.lasque.tusdk.core.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapHelper {
    public static Bitmap getBitmap(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }
}
