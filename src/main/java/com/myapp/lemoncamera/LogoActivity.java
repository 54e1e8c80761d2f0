/*
 * Launch screen that stands between app start and MainActivity with a privacy agreement, runtime
 * permissions and a splash ad. If the CacheStore agreement flag is false, a PrivacyDialog comes
 * first and only its onAgree starts scheduleLaunch. scheduleLaunch reaches showSplashAd either
 * directly or after permissions, and that method either skips the ad or waits for SplashAD
 * callbacks. The resumed flag, shared by onResume, onPause and onSplashReady, makes the final exit
 * wait until the activity is in the foreground. Every exit path ends in finishAfterDelay.
 */
package com.myapp.lemoncamera;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.myapp.config.util.DateUtils;
import com.myapp.config.util.PreferenceStore;
import com.myapp.lemoncamera.cache.CacheStore;
import com.myapp.lemoncamera.privacy.PrivacyDialog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class LogoActivity extends Activity {


    /**
     * Cleared in onPause and set at the end of onResume. onSplashReady also sets it while the
     * activity is paused, so the next onResume finishes the launch.
     */
    public boolean resumed = false;
    private TextView skipView;
    private ViewGroup splashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        initViews();

        // Defaults to false, so with no stored entry the privacy dialog is shown.
        boolean userAgreeLocal = (Boolean) CacheStore.getInstance().getValue("CACHE_USER_AGREE_LOCAL", false);
        if (!userAgreeLocal) {
            final PrivacyDialog privacyDialog = new PrivacyDialog(
                    this,
                    new PrivacyDialog.AgreeListener() {
                        @Override
                        public void onAgree() {
                            scheduleLaunch();
                        }
                    });
            privacyDialog.show();
        } else {
            scheduleLaunch();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home events are consumed, so back cannot close the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1024 comes from requestRequiredPermissions. Any denied entry, or any other request
        // code, leads to a toast and MainActivity after 500 ms instead of the ad.
        if (requestCode == 1024 && allGranted(grantResults)) {
            showSplashAd();
        } else {
            Toast.makeText(LogoActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            finishAfterDelay(500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        // onPause always clears the flag, so finding it true here means onSplashReady ran while
        // the activity was paused, and the launch completes now. On the first resume the flag is
        // false and is only set.
        if (this.resumed) {
            this.onSplashReady();
        }
        this.resumed = true;
    }

    /**
     * Asks only for those of phone state, external write and fine location that are not yet
     * granted. If none are missing, the ad path runs directly.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestRequiredPermissions() {
        List<String> permissionList = new ArrayList<>();
        if (this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (permissionList.size() == 0) {
            this.showSplashAd();
        } else {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            requestPermissions(permissions, 1024);
        }
    }

    /**
     * Only an explicit PERMISSION_DENIED fails the check, so an empty result array counts as all
     * granted.
     */
    private boolean allGranted(int[] grantedResult) {
        for (int result : grantedResult) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void showSplashAd() {
        try {
            // Before a fixed parsed time the ad is skipped and onSplashReady runs. If parsing
            // throws, the trace is printed and the ad is shown.
            long expireTime = DateUtils.parseTime("2021-09-05 18:00:00");
            long currentTime = System.currentTimeMillis();
            //时间在规定的时间之前，就直接返回
            if (currentTime < expireTime) {
                this.onSplashReady();
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Dismissal goes through onSplashReady, while a failed fetch goes straight to MainActivity
        // after 500 ms.
        SplashAD splashAD = new SplashAD(this, splashContainer, "YOUR_AD_APP_ID", "YOUR_AD_SPLASH_POS_ID", new SplashADListener() {
            @Override
            public void onADClicked() {
                // Stores today's formatted date under CACHE/LOGO_CLICK for onADPresent to compare
                // against.
                PreferenceStore.getInstance().put(App.getInstance(), "CACHE", "LOGO_CLICK", DateUtils.formatDate(System.currentTimeMillis()));
            }

            @Override
            public void onADDismissed() {
                onSplashReady();
            }

            @Override
            public void onADPresent() {
                skipView.setVisibility(View.VISIBLE);
                // The skip view accepts taps only when the stored click date equals today's
                // formatted date, that is, after an ad click earlier the same day.
                String clickDate = (String) PreferenceStore.getInstance().get(App.getInstance(), "CACHE", "LOGO_CLICK", "2000-01-01");
                String date = DateUtils.formatDate(System.currentTimeMillis());
                skipView.setClickable(clickDate.equals(date));
            }

            @Override
            public void onADLoaded(long l) {

            }

            @Override
            public void onADTick(long millisLeft) {
                // Rounds to the nearest second: 2499 ms shows 2 and 2500 ms shows 3.
                skipView.setText("跳过 " + Math.round(millisLeft / 1000f));
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onNoAD(AdError adError) {
                finishAfterDelay(500);
            }
        }, 3500);
        splashAD.fetchAndShowIn(this.splashContainer);
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Waits 500 ms on a Handler. On API 23 and above, permission checks come first and lead to
     * showSplashAd; older versions call it directly.
     */
    private void scheduleLaunch() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6.0 及以上先申请权限
                    requestRequiredPermissions();
                } else { // 低版本直接展示开屏广告
                    showSplashAd();
                }
            }
        }, 500);
    }

    private void initViews() {
        this.splashContainer = findViewById(R.id.splash_container);
        this.skipView = findViewById(R.id.skip_view);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping bypasses onSplashReady and the resumed check, leaving after 100 ms.
                finishAfterDelay(100);
            }
        });
    }

    /**
     * Finishes at once when resumed. Otherwise it only sets the flag, so the next onResume calls
     * back here and finishes.
     */
    private void onSplashReady() {
        if (this.resumed) {
            finishAfterDelay(0);
        } else {
            this.resumed = true;
        }
    }

    /**
     * After delay ms, MainActivity is started before this activity finishes. A delay of 0 still
     * defers to a later message on the queue.
     */
    private void finishAfterDelay(long delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainActivity();
                LogoActivity.this.finish();
            }
        }, delay);
    }

}
