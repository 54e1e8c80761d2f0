/*
 * Opens the multi-function image editor either on a photo picked from the album or on an image
 * file on disk. Both paths end in showEditMultiple: the album path passes the album's last
 * fragment so the editor opens from it, while the file path passes no fragment, so the editor
 * opens from helperComponent's activity, which is why both entry points assign helperComponent
 * first.
 */
package com.myapp.lemoncamera.camera;

import android.app.Activity;
import android.text.TextUtils;

import com.myapp.lemoncamera.R;

import java.io.File;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

/**
 * 功能：多功能编辑组件示例
 */
public class MultipleEditSample extends BaseSample {
    public MultipleEditSample() {
        super(SampleGroup.GroupType.SuiteSample, R.string.sample_EditMultipleComponent);
    }

    /**
     * 打开相册
     */
    public void openAlbum(Activity activity) {
        if (activity == null) return;
        helperComponent = new TuSdkHelperComponent(activity);
        // When the album finishes, its result, error and last fragment go straight to the editor.
        TuSdkGeeV1.albumCommponent(activity, new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                showEditMultiple(result, error, lastFragment);
            }
        }).showComponent();
    }

    /**
     * 打开图片进行多功能编辑，路径为空或文件不存在时打开相册
     */
    public void openImage(Activity activity, String filePath) {
        if (activity == null) return;
        // An empty path or a missing file both fall back to the album instead of failing.
        if (TextUtils.isEmpty(filePath)) {
            openAlbum(activity);
            return;
        }

        helperComponent = new TuSdkHelperComponent(activity);

        TuSdkResult result = new TuSdkResult();

        File imageFile = new File(filePath);
        if(!imageFile.exists()) {
            // 文件不存在，打开相册
            openAlbum(activity);
            return;
        }

        // The bitmap is decoded here, and the editor is then opened with no error and no fragment.
        result.image = BitmapHelper.getBitmap(imageFile);

        showEditMultiple(result, null, null);
    }

    /**
     * 显示多功能编辑组件
     */
    private void showEditMultiple(TuSdkResult result, Error error, TuFragment lastFragment) {
        // Nothing opens when the picker gave no result or reported an error.
        if (result == null || error != null) return;

        TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
            // The editor's completion is only logged; the component closes itself because
            // auto-dismiss is set below.
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                TLog.d("onEditMultipleComponentReaded: %s | %s", result, error);
            }
        };

        (lastFragment == null
                ? TuSdkGeeV1.editMultipleCommponent(helperComponent.activity(), delegate)
                : TuSdkGeeV1.editMultipleCommponent(lastFragment, delegate))
                .setImage(result.image)
                .setImageSqlInfo(result.imageSqlInfo)
                .setTempFilePath(result.imageFile)
                .setAutoDismissWhenCompleted(true)
                .showComponent();
    }
}
