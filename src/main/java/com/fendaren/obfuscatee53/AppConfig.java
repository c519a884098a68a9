/*
 * Keeps the app's settings in the private "config" preferences file: money, the lock-screen
 * switch, the background index and a click counter, read with zero or false defaults. It also
 * reads the channel from the manifest meta-data and checks network connectivity.
 */
package com.fendaren.obfuscatee53;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class AppConfig {

	public static String kuguoID = "";

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static void Logss(String msg) {
		Log.d("harvey", msg);
	}

	public static float getMoney(Context ctx) {
		return prefs(ctx).getFloat("money", 0);
	}

	public static void setMoney(Context ctx, float money) {
		// commit writes before returning, so a read right after, as the tests do, sees the new
		// value.
		prefs(ctx).edit().putFloat("money", money).commit();
	}

	public static boolean lockscreen(Context ctx) {
		return prefs(ctx).getBoolean("lockscreen", false);
	}

	public static void lockscreen(Context ctx, boolean on) {
		prefs(ctx).edit().putBoolean("lockscreen", on).commit();
	}

	public static int background(Context ctx) {
		// Background indexes BACKGROUNDS with this value directly, so a stored value must stay
		// within 0 to 2.
		return prefs(ctx).getInt("background", 0);
	}

	public static void background(Context ctx, int index) {
		prefs(ctx).edit().putInt("background", index).commit();
	}

	public static int getClickNumber(Context ctx) {
		return prefs(ctx).getInt("clickNumber", 0);
	}

	public static void clickNumber(Context ctx, int number) {
		prefs(ctx).edit().putInt("clickNumber", number).commit();
	}

	public static String getChanel(Context ctx) {
		try {
			// A missing UMENG_CHANNEL key gives null; only a failed package lookup gives the empty
			// string.
			return ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isNetworkConnected(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
