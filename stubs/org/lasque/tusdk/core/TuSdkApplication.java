// Stand-in for TuSdk's Application base: nothing to preload, TLog always logs.
package org.lasque.tusdk.core;

import android.app.Application;
import android.content.Context;

public class TuSdkApplication extends Application {
    public void setEnableLog(boolean enable) {
    }

    public void initPreLoader(Context context, String appKey) {
    }
}
