// Stand-in for the TuSdk image SDK (not served by any registry): album, editor and camera components without screens.
package org.lasque.tusdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent.TuSdkComponentDelegate;

public class TuSdkGeeV1 {

    // The shared album, DCIM/Camera.
    private static File album() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    // Hands back the album's newest picture, or an Error when it holds none.
    public static TuSdkComponent albumCommponent(Activity activity, final TuSdkComponentDelegate delegate) {
        return new TuSdkComponent() {
            @Override
            public void showComponent() {
                // Any file counts, not only images, and the user chooses nothing, unlike the SDK's
                // album screen.
                File newest = null;
                File[] files = album().listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    if (newest == null || files[i].lastModified() > newest.lastModified()) newest = files[i];
                }
                if (newest == null) {
                    delegate.onComponentFinished(null, new Error("album is empty"), null);
                    return;
                }
                TuSdkResult result = new TuSdkResult();
                result.imageFile = newest;
                result.image = BitmapHelper.getBitmap(newest);
                delegate.onComponentFinished(result, null, null);
            }
        };
    }

    // Captures a solid-colour frame of the screen's size and saves it like the editor.
    public static TuSdkComponent cameraCommponent(final Activity activity, TuSdkComponentDelegate delegate) {
        return new TuEditMultipleComponent(delegate) {
            @Override
            public void showComponent() {
                DisplayMetrics m = activity.getResources().getDisplayMetrics();
                setImage(Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888));
                image.eraseColor(Color.DKGRAY);
                super.showComponent();
            }
        };
    }

    public static TuEditMultipleComponent editMultipleCommponent(Activity activity, TuSdkComponentDelegate delegate) {
        return new TuEditMultipleComponent(delegate);
    }

    public static TuEditMultipleComponent editMultipleCommponent(TuFragment fragment, TuSdkComponentDelegate delegate) {
        return new TuEditMultipleComponent(delegate);
    }

    // Applies no edit: writes the given image into the album as a new JPEG and reports it.
    public static class TuEditMultipleComponent extends TuSdkComponent {
        private final TuSdkComponentDelegate delegate;
        Bitmap image;

        TuEditMultipleComponent(TuSdkComponentDelegate delegate) {
            this.delegate = delegate;
        }

        public TuEditMultipleComponent setImage(Bitmap image) {
            this.image = image;
            return this;
        }

        // Sql info, temp path and dismissal only matter to the real screens.
        public TuEditMultipleComponent setImageSqlInfo(Object info) {
            return this;
        }

        public TuEditMultipleComponent setTempFilePath(File file) {
            return this;
        }

        public TuEditMultipleComponent setAutoDismissWhenCompleted(boolean dismiss) {
            return this;
        }

        @Override
        public void showComponent() {
            TuSdkResult result = new TuSdkResult();
            result.image = image;
            try {
                album().mkdirs();
                result.imageFile = File.createTempFile("LSQ_", ".jpg", album());
                try (FileOutputStream out = new FileOutputStream(result.imageFile)) {
                    image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } catch (IOException e) {
                delegate.onComponentFinished(null, new Error(e), null);
                return;
            }
            delegate.onComponentFinished(result, null, null);
        }
    }
}
