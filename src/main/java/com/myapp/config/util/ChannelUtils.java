/*
 * Reads the channel name from the application's manifest meta-data. It falls back to a fixed
 * default when the meta-data bundle or the key is absent, or when the package lookup fails.
 */
package com.myapp.config.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelUtils {

    // The UMENG_CHANNEL meta-data of the manifest, or "default" when it is missing.
    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.getString("UMENG_CHANNEL") != null) {
                return meta.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is only logged, and control falls through
            // to the default.
            e.printStackTrace();
        }
        return "default";
    }
}
