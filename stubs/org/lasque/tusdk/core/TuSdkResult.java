// Stand-in for TuSdk's component result.
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

import java.io.File;

public class TuSdkResult {
    public Bitmap image;
    public Object imageSqlInfo;
    public File imageFile;
}
