// Stand-in for the GDT ad SDK (not served by any registry): shows a plain placeholder splash ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MS = 5000;
    private final Activity activity;
    private final SplashADListener listener;

    /**
     * appId, posId, container and fetchDelay are ignored here, unlike the SDK, which uses them to
     * request an ad for that placement.
     */
    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            listener.onNoAD(new AdError(4011, "no network"));
            return;
        }
        final TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(0xFFFF9800);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The expiry is always 30 minutes ahead here, not taken from a fetched ad.
        listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
        listener.onADPresent();
        listener.onADExposure();
        final Handler handler = new Handler(Looper.getMainLooper());
        // One tick a second with the time left, then the placeholder goes away.
        handler.post(new Runnable() {
            long left = SHOW_MS;

            @Override
            public void run() {
                if (left <= 0) {
                    container.removeView(ad);
                    listener.onADDismissed();
                    return;
                }
                listener.onADTick(left);
                left -= 1000;
                handler.postDelayed(this, 1000);
            }
        });
    }
}
