/*
 * Builds a timestamped JPEG path under the app's external pictures directory, without creating the
 * file on disk.
 */
package com.myapp.lemoncamera.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileSaver {

    // A new picture file named by the time in the app's external pictures folder; null when that storage isn't mounted.
    public static File createFile(Context context, String prefix) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        // Two calls in the same millisecond with the same prefix give the same name.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), prefix + System.currentTimeMillis() + ".jpg");
    }
}
