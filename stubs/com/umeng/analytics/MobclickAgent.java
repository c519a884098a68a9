// Stand-in for Umeng's analytics SDK, an outside analytics service that no registry serves.
// Online parameters are read from a shared-preferences file of its own ("umeng_online_params")
// that nothing in the app writes; sessions are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE).getString(key, "");
	}

	public static void onResume(Context context) {
		Log.d("MobclickAgent", "session resumed: " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d("MobclickAgent", "session paused: " + context.getClass().getSimpleName());
	}
}
