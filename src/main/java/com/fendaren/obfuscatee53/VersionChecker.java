/*
 * Holds a context and the notification manager it provides, and runs notifyNewVersion on a fresh
 * background thread for each checkVersionAvailable call.
 */
package com.fendaren.obfuscatee53;

import android.app.NotificationManager;
import android.content.Context;

class VersionChecker {

	private final Context ctx;

	private final NotificationManager notificationManager;

	public VersionChecker(Context ctx) {
		this.ctx = ctx;
		notificationManager = (NotificationManager) this.ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	public void checkVersionAvailable()
	{
		new Thread(new Runnable() {
				public void run() {
					notifyNewVersion();
				}
			}).start();

	}
	private void notifyNewVersion()
	{
	}
	

}
