/*
 * Opens the TuSdk camera component on the given activity. When the component finishes, it only
 * logs the result and the error and returns nothing to the caller.
 */
package com.myapp.lemoncamera.camera;

import android.app.Activity;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

/**
 * 功能：打开相机组件，拍照结果只记录日志
 */
public class CameraLauncher {
    public void launch(Activity activity) {
        TuSdkGeeV1.cameraCommponent(activity, new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                TLog.d("onCameraComponentReaded: %s | %s", result, error);
            }
        }).showComponent();
    }
}
