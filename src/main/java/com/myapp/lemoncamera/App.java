/*
 * Application subclass that publishes itself through a static field and then initialises TuSdk and
 * MobclickAgent analytics, in that order. The analytics setup reads the channel through
 * getInstance, so the field must be assigned before initUmeng runs.
 */
package com.myapp.lemoncamera;

import android.content.Context;

import com.myapp.config.util.ChannelUtils;
import com.umeng.analytics.MobclickAgent;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkApplication;

public class App extends TuSdkApplication {

	/**
	 * Null until onCreate runs, and getInstance casts it, so getInstance returns null before then.
	 */
	public static Context instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initTuSdk();
		initUmeng();
	}

	/**
	 * Return the instance of this application.
	 *
	 * @return Return the instance of this application.
	 */
	public static App getInstance() {
		return (App) instance;
	}


	private void initTuSdk() {
		TuSdk.setResourcePackageClazz(R.class);
		// 是否启用LOG
		setEnableLog(true);
		initPreLoader(getApplicationContext(), "YOUR_TUSDK_APP_KEY");
	}

	private void initUmeng() {
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(instance, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel(App.getInstance())));
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setCatchUncaughtExceptions(true);
	}
}
