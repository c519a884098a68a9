/*
 * Tests the launcher against the offers-wall point count and the online parameters. It covers
 * which items are shown, when the paid items ask for activation, how points turn the lock and its
 * service on and off, and when a rating is asked for. It also covers which channel and Wi-Fi
 * settings make items free or skip the ad push. launch and onlineParam serve the other test
 * classes too.
 */
package com.fendaren.obfuscatee53;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import net.mscr.wll.all.AW;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WallUnlock1ActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the launcher as the app does, and waits until its items are shown. */
	static WallUnlock1Activity launch() throws InterruptedException {
		WallUnlock1Activity launcher = Robolectric.buildActivity(WallUnlock1Activity.class).setup()
				.windowFocusChanged(true).get();
		// Waits past the launcher's delayed start, then runs queued main-thread work so its items
		// and dialogs are in place.
		Thread.sleep(800);
		shadowOf(Looper.getMainLooper()).idle();
		return launcher;
	}

	static void onlineParam(String key, String value) {
		// Writes to the same file that MobclickAgent.getConfigParams reads, so tests set online
		// parameters directly.
		RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE)
				.edit().putString(key, value).commit();
	}

	@After
	public void noPoints() {
		// AW keeps points in a static field; subtracting the stored money sets them back to zero
		// whenever the launcher has copied them into money.
		AW.addPoints(-(int) AppConfig.getMoney(app));
	}

	@Test
	public void opensWithItemsAndDismissesProgress() throws Exception {
		WallUnlock1Activity launcher = launch();
		for (int id : new int[] { R.id.set_item1, R.id.set_item2, R.id.set_item3, R.id.set_item4, R.id.set_item1_2 })
			assertEquals(View.VISIBLE, launcher.findViewById(id).getVisibility());
		assertEquals(launcher.getString(R.string.use_screensaver), text(launcher, R.id.set_item2_2));
		// The first dialog shown, the progress dialog, is closed once loading ends.
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
	}

	@Test
	public void unpaidItemsOpenActivationDialog() throws Exception {
		WallUnlock1Activity launcher = launch();
		for (int id : new int[] { R.id.set_item1, R.id.set_item2 }) {
			launcher.findViewById(id).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			// With no price parameter, the message embeds 0.0 between its two halves.
			assertEquals(launcher.getString(R.string.active_msg1) + "0.0" + launcher.getString(R.string.active_msg2),
					((TextView) dialog.findViewById(R.id.message)).getText().toString());
			dialog.dismiss();
		}
		// Neither unpaid click starts a screen or turns the lock on.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(AppConfig.lockscreen(app));
	}

	@Test
	public void pointsFromOffersWallTurnLockOnAndOff() throws Exception {
		// A price of 3 with 3 points is enough to turn the lock on; the launcher stores the points
		// as money.
		onlineParam("price", "3");
		AW.addPoints(3);
		WallUnlock1Activity launcher = launch();
		assertEquals(3f, AppConfig.getMoney(app), 0);
		launcher.findViewById(R.id.set_item2).performClick();
		assertTrue(AppConfig.lockscreen(app));
		assertEquals(launcher.getString(R.string.close_screensaver), text(launcher, R.id.set_item2_2));
		assertEquals(SleepListenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Turning the lock on also closes the launcher; the next launch must still show the off
		// label, read from the stored switch.
		assertTrue(launcher.isFinishing());

		launcher = launch();
		assertEquals(launcher.getString(R.string.close_screensaver), text(launcher, R.id.set_item2_2));
		launcher.findViewById(R.id.set_item2).performClick();
		assertFalse(AppConfig.lockscreen(app));
		assertEquals(launcher.getString(R.string.use_screensaver), text(launcher, R.id.set_item2_2));
		assertEquals(SleepListenService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Each turn-off counts one click.
		assertEquals(1, AppConfig.getClickNumber(app));
	}

	@Test
	public void thirdTurnOffAsksForRating() throws Exception {
		AW.addPoints(5);
		// Two earlier turn-offs are counted, so this click is the third and brings up the rating
		// dialog.
		AppConfig.lockscreen(app, true);
		AppConfig.clickNumber(app, 2);
		WallUnlock1Activity launcher = launch();
		launcher.findViewById(R.id.set_item2).performClick();
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.fendaren.benefial4",
				shadowOf(app).getNextStartedActivity().getDataString());
		// After the market page opens, the count jumps to 10.
		assertEquals(10, AppConfig.getClickNumber(app));

		// With unresolved intents now failing, the same button takes the failure path and shows
		// the thanks toast.
		shadowOf(app).checkActivities(true);
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(launcher.getString(R.string.comment_dialog_thanks), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void freeChannelOpensLiveWallpaperChooser() throws Exception {
		// A comma-separated freeList naming fendaren makes item 1 open the live wallpaper chooser
		// and close the launcher.
		onlineParam("freeList", "abc,fendaren");
		WallUnlock1Activity launcher = launch();
		launcher.findViewById(R.id.set_item1).performClick();
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER",
				shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void channelWifiIsAllowedAndGetsNoAdPush() throws Exception {
		onlineParam("SSIDCHANEL", "\"fendaren"); // the platform reports the SSID in quotes
		WifiInfo info = ShadowWifiInfo.newInstance();
		((ShadowWifiInfo) Shadow.extract(info)).setSSID("fendaren-shop");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		WallUnlock1Activity launcher = launch();
		// The matching Wi-Fi gets no ad push, and item 2 turns the lock on without points.
		assertNull(shadowOf(app).getNextStartedService());
		launcher.findViewById(R.id.set_item2).performClick();
		assertTrue(AppConfig.lockscreen(app));
	}

	@Test
	public void adPushStartsOnlyForPushedChannels() throws Exception {
		onlineParam("SSIDCHANEL", "elsewhere");
		launch();
		assertEquals(MyAdPushService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// fendaren in DontPushGirl, or later in freeList, stops the ad push.
		onlineParam("DontPushGirl", "fendaren");
		launch();
		assertNull(shadowOf(app).getNextStartedService());
		onlineParam("DontPushGirl", "");
		onlineParam("freeList", "fendaren");
		launch();
		assertNull(shadowOf(app).getNextStartedService());
	}

	private static String text(WallUnlock1Activity launcher, int id) {
		return ((TextView) launcher.findViewById(id)).getText().toString();
	}
}
