/*
 * Full-screen slide-to-unlock screen: it shows a live time and date, lets the user drag a button
 * along the bottom, and closes itself once the button is released far enough to the right. A
 * one-second Timer, started in onStart and again in onResume, sends empty messages to a
 * main-thread Handler that rewrites the two clock labels. Soon after creation a delayed Runnable
 * changes the window type and turns off the system keyguard. Touch events move the button. On
 * release it either fades everything out and finishes with optional sound and vibration, or slides
 * the button back home.
 */
package com.fendaren.obfuscatee53;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SlideUnlockerActivity extends Activity {

	private MaskedTextView txt;
	private SlidableButton myButton;
	/**
	 * Replaced on each initClock call and null until the first onStart.
	 */
	private Timer clock = null;
	private TextView smallTxt;
	private TextView bigTxt;
	/**
	 * Root view that is faded out as a whole on a successful unlock.
	 */
	private View all;

	private Context mContext;
	private Vibrator m_vibrator;

	/**
	 * Used only to run mDisableKeyguard 100 ms after onCreate.
	 */
	private Handler keyguardHandler = new Handler();
	/**
	 * Created in onCreate so the timer thread's messages are handled on the main thread, where the
	 * labels may be changed.
	 */
	private Handler handler;
	private SharedPreferences settings;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("EEEEE, MMMMMM dd日");
	/**
	 * Standard 12-hour pattern, e.g. 9:05 PM.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
	private Interpolator interpolator;
	private VersionChecker versionChecker = null;
	private Sound mUnlockSound;
	private LockScreenBackground mBackground;
	/**
	 * Defaults used until onCreate reads the real display size; getLocalImage scales to these
	 * values.
	 */
	private int screenHeight = 480;
	private int screenWidth = 320;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// txt is assigned in onCreate, which runs before any focus change reaches the window.
		txt.setStart(hasFocus);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// A cancelled Timer cannot be scheduled again, which is why initClock always builds a new
		// one.
		clock.cancel();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool held by Sound, so the unlock sound cannot play after this.
		mUnlockSound.soundPool.release();
		AppConfig.Logss("slide unlock activity onDestory");
	}
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);

		// Must come before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

    	mContext = this;

    	this.setContentView(R.layout.main);
    	Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	

    	m_vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
    	
    	screenWidth = display.getWidth();
    	screenHeight = display.getHeight();
    	AppConfig.Logss("on create");

    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    				         WindowManager.LayoutParams.FLAG_FULLSCREEN);    	

		settings = PreferenceManager.getDefaultSharedPreferences(this);



		mBackground = (LockScreenBackground) findViewById(R.id.launch_view_background);

		myButton = (SlidableButton) findViewById(R.id.btn);
		myButton.setGravity(Gravity.BOTTOM);

		txt = (MaskedTextView)findViewById(R.id.txt);
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)txt.getLayoutParams();
		// Places the label at fixed pixel coordinates (100, 390) in the AbsoluteLayout, whatever
		// the screen size.
		lp.x = 100;
		lp.y = 390;
		txt.setLayoutParams(lp);
		myButton.setTxt(txt);
		
		smallTxt = (TextView)findViewById(R.id.smalltxt);
		
		bigTxt = (TextView)findViewById(R.id.bigtxt);
		all = findViewById(R.id.all);

		handler  = new Handler()
		{
			 // Any message, whatever its what value, refreshes both labels from the current time.
			 public void handleMessage(Message msg) {
			  	  Date now = new Date(System.currentTimeMillis());
			  	  String min = String.valueOf(now.getMinutes());
			  	  String sec = String.valueOf(now.getSeconds());

			  	  if(min.length()==1)
			  		  min = "0" + min;
			  	  if(sec.length()==1)
			  		  sec = "0" + sec;
			  			  		  
			  	  bigTxt.setText(timeFormat.format(now));
			  	  smallTxt.setText(dateFormat.format(now));
			 }
		};
		
		// Runs disableKeyguard 100 ms later on the main thread rather than inside onCreate.
		keyguardHandler.postDelayed(mDisableKeyguard, 100);

	
		mUnlockSound = new Sound(this);
	
    }
    /**
     * Decodes a resource sized to the screen. A bounds-only pass reads its size, the sample size
     * grows by 4 while half the sampled image still covers the screen on both axes, and the
     * decoded bitmap is then scaled exactly to screenWidth×screenHeight. Example on 320×480: a
     * 1280×1920 image passes at i=1 (640, 960) and fails at i=4 (160 < 320), so i=4 decodes
     * 320×480.
     */
    private Bitmap getLocalImage(int id)
    {
    	BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), id, opts);
		int i = 1;
		while ((opts.outWidth / i / 2 >= screenWidth)
			&& (opts.outHeight / i / 2 >= screenHeight))
			i *= 4;

		BitmapFactory.Options opts2 = new BitmapFactory.Options();
		opts2.inSampleSize = i;

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id, opts2);
		return Bitmap.createScaledBitmap(bitmap, this.screenWidth,
				this.screenHeight, true);
    }
    private Runnable mDisableKeyguard = new Runnable(){
    	public void run() {
			disableKeyguard();
		}
    	}; 
    /**
     * Called on every onResume; starting a service that is already running creates no second
     * instance.
     */
    private void startBackgroundService()
	{
		startService(new Intent(this, SleepListenService.class));
	}
    private void stopBackgroundService()
	{
		stopService(new Intent(this, SleepListenService.class));
	}

	protected void onStart() {
		super.onStart();
		AppConfig.Logss("SlideUnlockActivity onStart");
		initClock();
	}
	
	/**
	 * Cancelling first means onStart followed by onResume leaves only one Timer ticking; the task
	 * fires at once and then every 1000 ms.
	 */
	private void initClock(){
		if(clock != null)
			clock.cancel();
	  	clock = new Timer();
		clock.schedule(new TimerTask()
	  	{
	  		  public void run() {
	  			  handler.sendEmptyMessage(0);
	  		  }
	  	}, 0, 1000);
	}
	
	protected void onPause() {
		AppConfig.Logss("SlideUnlockerActivity onPause");
		super.onPause();
		MobclickAgent.onPause(this);
	}
	protected void onResume() {
		// Restarts the clock even though onStart already did; initClock's cancel keeps this to a
		// single Timer.
		initClock();
		AppConfig.Logss("SlideUnlockActivity onResume");
		startBackgroundService();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP && myButton.isDragging())
		{

			myButton.setDragging(false);

			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) myButton.getLayoutParams();
			// A release past x=265 px counts as an unlock; the threshold is in absolute pixels,
			// not scaled to the screen width.
			if(event.getX() > 265F)
			{
				AlphaAnimation alpha = new AlphaAnimation(1, 0);
				alpha.setDuration(600);
				// Keeps the faded state after the animation ends so the screen does not flash back
				// before finish takes effect.
				alpha.setFillAfter(true);
				alpha.setAnimationListener(new Animation.AnimationListener(){

					@Override
					public void onAnimationEnd(Animation animation) {
						// finish only schedules destruction, so the sound and vibration below
						// still run; both preferences default to false.
						finish();

						 
						boolean sound = settings.getBoolean("slide_sound", false); 
						if(sound )
						{
							mUnlockSound.play();
						}
						boolean vibrator = settings.getBoolean("slide_vibration", false);
						if(vibrator)
							m_vibrator.vibrate(100);

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}

					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
				});
				all.startAnimation(alpha);
			}
			else {
				// Moves the button from its current offset lp.x back to 0 over 500 ms.
				TranslateAnimation trans1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, -lp.x, Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, 0.0F);
				trans1.setStartOffset(0);
				trans1.setDuration(500);
				trans1.setFillBefore(true);

				if(this.interpolator != null)
					trans1.setInterpolator(this.interpolator);
				trans1.setAnimationListener(new Animation.AnimationListener()
				{
					public void onAnimationEnd(Animation animation)
					{
						myButton.setAnimating(false);
						myButton.setDragging(false);

						AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) myButton.getLayoutParams();
						// Resets the real layout position as well, so the button stays home once
						// the animation's transform is dropped.
						lp.x = 0;
						myButton.setLayoutParams(lp);
						txt.setVisibility(View.VISIBLE);
					}

					public void onAnimationRepeat(Animation animation)
					{
					}

					public void onAnimationStart(Animation animation)
					{
						myButton.setAnimating(true);
					}
				});
				myButton.startAnimation(trans1);
			}
		}
		else {
			if(this.screenWidth <= 320)
				myButton.setX(Math.min(210, Math.max(0, (int)event.getX()-30)));
			else {
				myButton.setX(Math.min(320, Math.max(0, (int)event.getX()-30)));
			}
		}	
        return false;
    }

	
	private void showMessage(String ctx)
	{
		Toast text = Toast.makeText(this, ctx, Toast.LENGTH_SHORT);
		text.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppConfig.Logss(String.valueOf(keyCode));
		// Returning true for every key code means no key gets its default handling here, e.g. Back
		// does not close the screen.
		return true;
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	private void disableKeyguard()
	{
		// Raises the window to the keyguard-dialog type before turning off the system keyguard, so
		// this screen stays shown.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		
		KeyguardManager km = (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock mKeyguard = km.newKeyguardLock("keyguard");
		mKeyguard.disableKeyguard();
	}

}
