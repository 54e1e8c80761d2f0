/*
 * Home screen with entries for CameraLauncher, an image editor, a mode dialog, WaterMarkActivity
 * and MoreActivity. The editor entry needs read access to storage on API 23 and above. When that
 * access is missing it is requested with code 1, and the same uncropped pick replays from
 * onRequestPermissionsResult once granted. One MediaPicker handles picks, so activity and
 * permission results are forwarded to it. Back must be pressed twice within 2000 ms to finish the
 * screen and end the process.
 */
package com.myapp.lemoncamera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.myapp.config.dialog.DialogHelper;
import com.myapp.lemoncamera.camera.CameraLauncher;
import com.myapp.lemoncamera.camera.MultipleEditSample;
import com.myapp.lemoncamera.picker.MediaPicker;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;

public class MainActivity extends FragmentActivity {

    private List<Uri> uriList = new ArrayList<>();
    /**
     * Receives results only because onActivityResult and onRequestPermissionsResult forward them
     * to it.
     */
    private MediaPicker picker = new MediaPicker();
    // 用户点击返回键的最后一次时间
    private long lastBackPressTime = 0;
    // 两次返回键之间的时间间隔，当超过这个时间间隔就关闭APP
    private long backPressIntervalMs = 2000;

    /**
     * The editor gets a file path from Uri.getPath, not the URI itself.
     */
    private void openEditor(String imageFile) {
        new MultipleEditSample().openImage(this, imageFile);
    }

    private void openCamera() {
        new CameraLauncher().launch(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picker.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.entry_activity);

        // filterManagerDelegate is set by a field initialiser, so it already exists here; its init
        // callback does nothing.
        TuSdk.checkFilterManager(filterManagerDelegate);

        findViewById(R.id.iv_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MoreActivity.class));
            }
        });

        findViewById(R.id.lsq_entry_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });

        findViewById(R.id.lsq_entry_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked at tap time. If granted, the pick runs now; otherwise it
                // runs later from onRequestPermissionsResult with code 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    picker.setCropEnabled(false);
                    picker.pickImage(MainActivity.this, new MediaPicker.PickCallback() {
                        @Override
                        public void onImageSelected(Uri imageUri) {
                            openEditor(imageUri.getPath());
                        }
                    });
                }
            }
        });
        findViewById(R.id.ll_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showPuzzleModeDialog(MainActivity.this, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Position 0 starts an album builder configured through its a overloads
                        // with 9, false and the provider string. Its callback passes the result
                        // photos to another a.a call with a DCIM/Camera folder under external
                        // storage, the current millis as a string, and 101. Position 1 opens
                        // DIYActivity, and other positions do nothing.
                        switch (position) {
                            case 0:
                                AlbumBuilder builder = com.huantansheng.easyphotos.a.a(MainActivity.this, false, AlbumImageEngine.getInstance());
                                builder.a(9);
                                builder.a(false);
                                builder.a("com.myapp.lemoncamera.imagePicker.provider");
                                builder.a(new com.huantansheng.easyphotos.b.b() {
                                    @Override
                                    public void a(ArrayList<Photo> resultPhotos, ArrayList<String> selectedOriginPhotos, boolean isOriginal) {
                                        com.huantansheng.easyphotos.a.a(MainActivity.this, resultPhotos,
                                                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                                                        "DCIM" + File.separator + "Camera", String.valueOf(System.currentTimeMillis()), 101, false, AlbumImageEngine.getInstance());
                                    }
                                });
                                break;
                            case 1:
                                startActivity(new Intent(MainActivity.this, DIYActivity.class));
                                break;
                        }
                    }
                });
            }
        });
        findViewById(R.id.ll_watermark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WaterMarkActivity.class));
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is intercepted. It is always consumed, so it never reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        picker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // Code 1 is the editor's storage request. A grant replays the uncropped pick; a refusal
        // shows a toast and opens this app's details page in system settings.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                picker.setCropEnabled(false);
                picker.pickImage(MainActivity.this, new MediaPicker.PickCallback() {
                    @Override
                    public void onImageSelected(Uri imageUri) {
                        openEditor(imageUri.getPath());
                    }
                });
            } else {
                Toast.makeText(MainActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Presses at 10000 and 11500 ms differ by 1500, which is not over 2000, so the second press
     * exits. Presses at 10000 and 12500 differ by 2500, so only the toast shows and 12500 becomes
     * the new reference. The starting value of 0 makes any first press exceed the interval, and a
     * gap of exactly 2000 exits.
     */
    private void handleBackPress() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - this.lastBackPressTime) > backPressIntervalMs) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            this.lastBackPressTime = currentTime;
        } else {
            // 关闭当前的Activity
            this.finish();
            // 退出应用程序
            System.exit(0);
        }
    }

    /**
     * Handed to TuSdk.checkFilterManager in onCreate. onFilterManagerInited is empty, so nothing
     * here waits on filter initialisation.
     */
    private FilterManager.FilterManagerDelegate filterManagerDelegate = new FilterManager.FilterManagerDelegate() {
        /**
         * 滤镜加载初始化成功
         *
         * @param manager 滤镜管理器
         */
        @Override
        public void onFilterManagerInited(FilterManager manager) {
        }
    };
}
