/*
 * Drives the launcher into the background picker and the settings screen. It then checks that the
 * choice shows on both the lock screen and the launcher, and that the sound setting takes effect
 * on unlock.
 */
package com.fendaren.obfuscatee53;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingAndBackgroundTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clicks a launcher item, checks which activity it started, and builds that activity from the
	 * very same intent.
	 */
	private <T extends Activity> T open(int item, Class<T> screen) throws Exception {
		WallUnlock1ActivityTest.launch().findViewById(item).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Gives the resource id that the background view's drawable was loaded from.
	 */
	private static int shownBackground(Activity screen) {
		ImageView background = screen.findViewById(R.id.launch_view_background);
		return shadowOf(background.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pickedBackgroundShowsOnLockScreenAndLauncher() throws Exception {
		BgSelectActivity select = open(R.id.set_item3, BgSelectActivity.class);
		// The content frame's first child is the row the picker set as its view.
		ViewGroup choices = (ViewGroup) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, choices.getChildCount());
		// Child 1 stores index 1, which maps to bg2.
		choices.getChildAt(1).performClick();
		assertTrue(select.isFinishing());
		// Both screens read the index when they gain window focus.
		assertEquals(R.drawable.bg2, shownBackground(SlideUnlockerActivityTest.lockScreen()));
		assertEquals(R.drawable.bg2, shownBackground(WallUnlock1ActivityTest.launch()));
	}

	@Test
	public void soundSettingIsStoredAndPlayedOnUnlock() throws Exception {
		SettingActivity settings = open(R.id.set_item4, SettingActivity.class);
		// With sound and vibration off, a full slide plays nothing and vibrates for 0 ms.
		assertFalse(SlideUnlockerActivityTest.slide(SlideUnlockerActivityTest.lockScreen(), 300));
		assertEquals(0, shadowOf(app.getSystemService(android.os.Vibrator.class)).getMilliseconds());

		// Clicking the first entry turns slide_sound on and leaves slide_vibration off.
		settings.getListView().performItemClick(null, 0, 0);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("slide_sound", false));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("slide_vibration", false));
		assertTrue(SlideUnlockerActivityTest.slide(SlideUnlockerActivityTest.lockScreen(), 300));
	}
}
