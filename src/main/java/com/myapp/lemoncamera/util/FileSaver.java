package com.myapp.lemoncamera.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileSaver {

    /** A new, not yet written picture file in the app's external pictures folder; null when it is not mounted. */
    public static File createFile(Context context, String prefix) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), prefix + time + ".jpg");
    }
}
