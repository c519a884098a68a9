package com.fendaren.obfuscatee53;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the ad push service: pushing ads is an outside ad service and is not
 * rebuilt here. It only lets the launcher start it.
 */
public class MyAdPushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
