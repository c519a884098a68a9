/*
 * Tests the lock screen. It opens on screen-off while the listening service runs, shows a ticking
 * clock and a shimmering hint, and ignores the back key. It unlocks only on a long enough drag,
 * with sound and vibration as set. The static helpers are shared with the other test classes.
 */
package com.fendaren.obfuscatee53;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SlideUnlockerActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Drags the lock screen's knob to x and lets go; tells whether the unlock sound played. */
	static boolean slide(SlideUnlockerActivity lock, float x) {
		// The press at (10, 400) starts the drag, the move carries the knob, and the release
		// decides between unlocking and snapping back.
		lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
		lock.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 400, 0));
		lock.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 400, 0));
		// Runs a second of queued main-thread work so the release's delayed steps finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Reads the activity's private sound holder and asks its pool's shadow whether the unlock
		// clip played.
		Sound sound = ReflectionHelpers.getField(lock, "mUnlockSound");
		return shadowOf(sound.soundPool).wasResourcePlayed(R.raw.iphone_unlock);
	}

	static SlideUnlockerActivity lockScreen() {
		// Window focus lets the background view load the chosen picture.
		return Robolectric.buildActivity(SlideUnlockerActivity.class).setup().windowFocusChanged(true).get();
	}

	@Test
	public void screenOffShowsLockScreenWhileLockIsOn() throws Exception {
		// With fendaren in freeList, the set_item2 click starts SleepListenService without points;
		// the next line takes that intent.
		WallUnlock1ActivityTest.onlineParam("freeList", "fendaren");
		WallUnlock1ActivityTest.launch().findViewById(R.id.set_item2).performClick();
		Intent started = shadowOf(app).getNextStartedService();
		// Only create runs, which registers the receiver; idle then delivers the broadcast.
		ServiceController<SleepListenService> service = Robolectric.buildService(SleepListenService.class, started).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent shown = shadowOf(app).getNextStartedActivity();
		assertEquals(SlideUnlockerActivity.class.getName(), shown.getComponent().getClassName());
		assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// After destroy unregisters the receiver, a screen-off starts nothing.
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void showsClockAndShimmerAndSwallowsKeys() throws Exception {
		ActivityController<SlideUnlockerActivity> screen =
				Robolectric.buildActivity(SlideUnlockerActivity.class).setup().windowFocusChanged(true);
		SlideUnlockerActivity lock = screen.get();
		assertTrue((lock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		TextView time = lock.findViewById(R.id.bigtxt);
		for (int second = 0; second < 2; second++) {
			// The clock is cleared and then given just over a second. It fills again only if its
			// update re-ran, and two passes show that it repeats.
			time.setText("");
			Thread.sleep(1100);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(time.getText().toString().matches("\\d{1,2}:\\d\\d [AP]M"));
		}
		assertFalse(((TextView) lock.findViewById(R.id.smalltxt)).getText().toString().isEmpty());
		MaskedTextView slideText = lock.findViewById(R.id.txt);
		// Drawing once into a bitmap shows that a shader is set, so the shimmer was started.
		slideText.draw(new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)));
		assertNotNull(slideText.getPaint().getShader());
		// A full back press must not finish the lock screen.
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(lock.isFinishing());

		// Once the screen is stopped, the clock is no longer refilled.
		screen.pause().stop();
		time.setText("");
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", time.getText().toString());
	}

	@Test
	public void slidePastThresholdUnlocksWithSoundAndVibration() {
		// With both preferences on, a slide to 300 plays the clip, finishes the screen and
		// vibrates for 100 ms.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("slide_sound", true).putBoolean("slide_vibration", true).commit();
		SlideUnlockerActivity lock = lockScreen();
		assertTrue(slide(lock, 300));
		assertTrue(lock.isFinishing());
		assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void shortSlideSnapsKnobBack() {
		SlideUnlockerActivity lock = lockScreen();
		View knob = lock.findViewById(R.id.btn);
		View text = lock.findViewById(R.id.txt);
		lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
		lock.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 400, 0));
		// Moving to 150 puts the knob at 120, and since x is above 0, SlidableButton hides the
		// hint.
		assertEquals(120, ((AbsoluteLayout.LayoutParams) knob.getLayoutParams()).x);
		assertEquals(View.INVISIBLE, text.getVisibility());
		// Releasing at 200 falls short of the threshold: no sound plays, the knob returns to 0,
		// the hint comes back and the screen stays open.
		assertFalse(slide(lock, 200));
		assertEquals(0, ((AbsoluteLayout.LayoutParams) knob.getLayoutParams()).x);
		assertEquals(View.VISIBLE, text.getVisibility());
		assertFalse(lock.isFinishing());
	}
}
