// Stand-in for the GDT ad SDK (not served by any registry): splash-ad callbacks.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADClicked();

    void onADDismissed();

    void onADPresent();

    void onADLoaded(long expireTimestamp);

    void onADTick(long millisLeft);

    void onADExposure();

    void onNoAD(AdError error);
}
