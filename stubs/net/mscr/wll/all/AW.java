// Stand-in for the offers wall SDK, an outside ad service that no registry serves.
// Its user starts with 0 points (unpaid); only a test's own call to addPoints raises them.
// The wall itself is not shown: showAppOffers only logs.
package net.mscr.wll.all;

import android.content.Context;
import android.util.Log;

public class AW {

	private static int points;

	public static void addPoints(int earned) {
		points += earned;
	}

	public static void getPoints(IAdWallGetPointsNotifier notifier) {
		notifier.onReceivePoints("points", points);
	}

	public static void showAppOffers(Context context) {
		Log.d("AW", "offers wall requested");
	}
}
