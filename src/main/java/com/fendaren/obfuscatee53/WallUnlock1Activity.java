/*
 * Main menu screen: four items appear one by one from a background thread that posts to the UI
 * thread while a progress dialog covers the screen. The wallpaper and lock-screen items work only
 * when the channel is in a remote free list, the stored balance covers the price, or the Wi-Fi
 * SSID starts with a configured prefix. Otherwise a dialog offers a way to earn points. Remote
 * parameters come through MobclickAgent in onCreate, points are requested on each resume, and
 * turning the lock screen off can lead to a rating prompt.
 */
package com.fendaren.obfuscatee53;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import net.mscr.wll.all.AW;
import net.mscr.wll.all.IAdWallGetPointsNotifier;

public class WallUnlock1Activity extends Activity implements IAdWallGetPointsNotifier {

	private LinearLayout m_wallpaper_item;
	private LinearLayout m_screenlock_item;
	private LinearLayout m_setting_item;
	private LinearLayout m_background_select_item;
	private TextView m_wallpaper_text;
	private TextView m_screenlock_text;
	private Background m_bgView;
	private Context mContext;
	private ProgressDialog myDialog=null;
	/**
	 * Remote config values filled once by initUmeng during onCreate; mPrice stays 1 if no price is
	 * configured.
	 */
	private String mFreeList = "";
	private String mSSID = "";
	private int mPrice = 1;
	private String mLocalChanel = "";
	private String mOfferType = "";
	/**
	 * Alias used by the anonymous listeners, where this would mean the listener.
	 */
	private Activity activity = this;
	
	private boolean mInitUmeng = false;
	
	private View.OnClickListener wallpaperClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			String localssid = getSSID();
			// Any of three grants passes. The balance check uses a small float tolerance, so a
			// balance equal to the price passes: balance 1, price 1 gives 0 ≥ -0.00001.
			if(mFreeList.contains(mLocalChanel) || AppConfig.getMoney(activity) - mPrice >= -1e-5f 
					|| isChannelNetwork(localssid))
			{
				AppConfig.Logss("wallunlock50Activity wallpaperclick");
				// Opens the system live-wallpaper chooser, then closes this menu.
				Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
				startActivity(intent);
				finish();
			}else{
				showActiveDialog();
			}
		}
		
	};
	
	private View.OnClickListener screenlockClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			String localssid = getSSID();
			if(mFreeList.contains(mLocalChanel) || AppConfig.getMoney(activity) - mPrice >= -1e-5f 
					|| isChannelNetwork(localssid))
			{
				// The one-argument form reads the stored toggle and the two-argument form writes
				// it.
				boolean checked = AppConfig.lockscreen(activity);
				if(checked)
				{
					AppConfig.lockscreen(activity, false);
					m_screenlock_text.setText(R.string.use_screensaver);
					Intent intent = new Intent(activity, SleepListenService.class);
					// Turning the lock screen off stops the sleep-listening service and counts
					// toward the rating prompt.
					stopService(intent);
					commentSoft();
				}else{
					AppConfig.lockscreen(activity, true);
					m_screenlock_text.setText(R.string.close_screensaver);
					Intent intent = new Intent(activity, SleepListenService.class);
					// Flag for starting from a non-task context; turning on ends with this menu
					// finishing.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startService(intent);
					finish();
				}
			}else{
				showActiveDialog();
			}
			
		}
		
	};
	
	/**
	 * The first block runs once per instance, guarded by mInitUmeng. The kuguoID override and the
	 * push-service decision run on every call.
	 */
	private void initUmeng(){
		if(!mInitUmeng){
			mFreeList = MobclickAgent.getConfigParams(this, "freeList");
			mSSID = MobclickAgent.getConfigParams(this, "SSIDCHANEL");
	        String sPrice = MobclickAgent.getConfigParams(this, "price");
	        Log.d("harvey", "sprice =  " + sPrice + ", freeList =" + mFreeList);
	        if(sPrice != null && !sPrice.equals("")){
	        	// A non-numeric price makes parseInt throw.
	        	mPrice = Integer.parseInt(sPrice);
	        }
	        mOfferType = MobclickAgent.getConfigParams(this, "OfferType91");
	        mLocalChanel = AppConfig.getChanel(this);
	        mInitUmeng = true;
		}
		
		String kuguoID = MobclickAgent.getConfigParams(this, "kuguoID");
        // Only a non-empty value other than "default" replaces the static AppConfig.kuguoID.
        if(kuguoID != null && !kuguoID.equals("default") && !kuguoID.equals("")){
        	AppConfig.kuguoID = kuguoID;
        }

        MobclickAgent.getConfigParams(this, "hidMidiPush");
		
		String localssid = getSSID();
		String dontpush = MobclickAgent.getConfigParams(this, "DontPushGirl");
        // With the network connected, the push service starts only when this channel is not in
        // DontPushGirl or the free list and the SSID does not start with the configured prefix.
        if(!( AppConfig.isNetworkConnected(this) && dontpush.contains(mLocalChanel)) && !(localssid!=null && localssid.startsWith(mSSID))
        		&& AppConfig.isNetworkConnected(this) && !mFreeList.contains(mLocalChanel)){
        	startService(new Intent(this, MyAdPushService.class));
        }
	}
	
	/**
	 * Returns the current Wi-Fi SSID, or null if any step of the lookup throws.
	 */
	private String getSSID(){
		String ssid = null;
		try{
			WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			ssid = info.getSSID();
		}catch(Exception e){
			
		}
		return ssid;
	}
	
	private boolean isChannelNetwork(String ssid){
		// Requires a non-empty prefix, so an unset SSIDCHANEL never grants access through this
		// check.
		return ssid != null && mSSID != null && mSSID.length() > 0
				&& ssid.startsWith(mSSID);
	}
	
	
	/**
	 * Builds the message from two string resources around the current balance; the button's
	 * handler does not dismiss the dialog.
	 */
	private void showActiveDialog(){
		final Dialog pop_dialog = new Dialog(activity);
		pop_dialog.setContentView(R.layout.pop_dialog_layout);
		Button dialogButton = (Button) pop_dialog.findViewById(R.id.pos_button);
		
		TextView msg = (TextView) pop_dialog.findViewById(R.id.message);
		
		Resources res = getResources();
		String sMsg = res.getString(R.string.active_msg1);
		sMsg += AppConfig.getMoney(this);
		sMsg += res.getString(R.string.active_msg2);
		msg.setText(sMsg);
		
		View.OnClickListener onclick = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AW.showAppOffers(null);
				}
			};
			
		dialogButton.setOnClickListener(onclick);
	
		// Transparent window background so only the layout's own drawing shows.
		pop_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop_dialog.show();
		
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.launch_view);
        mContext = this;

		m_wallpaper_item = (LinearLayout) findViewById(R.id.set_item1);
		m_wallpaper_item.setOnClickListener(wallpaperClick);
		m_screenlock_item= (LinearLayout) findViewById(R.id.set_item2);
		m_screenlock_item.setOnClickListener(screenlockClick);
		m_background_select_item= (LinearLayout) findViewById(R.id.set_item3);
		m_background_select_item.setOnClickListener(backgroundClick);
		m_setting_item= (LinearLayout) findViewById(R.id.set_item4);
		m_setting_item.setOnClickListener(settingClick);
		m_wallpaper_text = (TextView) findViewById(R.id.set_item1_2);
		m_screenlock_text = (TextView) findViewById(R.id.set_item2_2);

		m_bgView = (Background) findViewById(R.id.launch_view_background);
		
		// Stays up until the reveal thread below dismisses it.
		myDialog = ProgressDialog.show(this, "",
                "", true);
		
		initUmeng();
		
        // Reveals items in the order 4, 3, 2, 1 with gaps of 100, 100, 100 and 200 ms; each
        // showButton posts to the UI thread because views may not be touched here. The finally
        // block dismisses the progress dialog 100 ms after the last item, even if a sleep is
        // interrupted.
        new Thread() { 
            @Override 
            public void run() { 
            	try{
	            	sleep(100);
	            	showButton4();
	            	sleep(100);
	            	showButton3();
	            	sleep(100);
		            showButton2();
		            sleep(200);
		            showButton1();
            	}catch(Exception e){
            	}finally{
            		try {
            			sleep(100);
						myDialog.dismiss();
					} catch (Exception e) {
					}
            	}
            } 
        }.start();
        
    }
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Log.d("harvey", "on resume, adWall getpoint");
		// Called on every resume with this activity, which implements the points callbacks at the
		// end of the class.
		AW.getPoints(this);
	}
	
	public void onDestroy(){
		super.onDestroy();
	}
    private View.OnClickListener backgroundClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			AppConfig.Logss("benefial4Activity backgrondclick");
			Intent intent= new Intent();
			intent.setClass(WallUnlock1Activity.this, BgSelectActivity.class);
			startActivity(intent);
		}
    };

    private View.OnClickListener settingClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			AppConfig.Logss("benefial4Activity settingclick");
			Intent intent= new Intent();
			intent.setClass(WallUnlock1Activity.this, SettingActivity.class);
			startActivity(intent);
		}
    };
    
    private Runnable action1 = new Runnable() {
 	   public void run() {
		   m_wallpaper_item.setVisibility(View.VISIBLE);
		   m_wallpaper_text.setVisibility(View.VISIBLE);
 	   }
    }; 
    
    private Runnable action2 = new Runnable() {
  	   public void run() {
		   m_screenlock_item.setVisibility(View.VISIBLE);
		   m_screenlock_text.setVisibility(View.VISIBLE);
		   // Sets the label from the stored toggle so it offers the opposite action.
		   boolean checked = AppConfig.lockscreen(WallUnlock1Activity.this);
		   if(checked)
		   {
				m_screenlock_text.setText(R.string.close_screensaver);
		   }else{
			   m_screenlock_text.setText(R.string.use_screensaver);
		   }
  	   }
     }; 
    private Runnable action3 = new Runnable() {
    	   public void run() {
  		   m_background_select_item.setVisibility(View.VISIBLE);
    	   }
    };
    
    private Runnable action4 = new Runnable() {
      	   public void run() {
    		   m_setting_item.setVisibility(View.VISIBLE);
      	   }
    };
    
      
    private void showButton1(){
    	runOnUiThread(action1);
    }
    
    private void showButton2(){
    	runOnUiThread(action2);
    }
    private void showButton3(){
    	runOnUiThread(action3);
    }
   
    private void showButton4(){
    	runOnUiThread(action4);
    }
    
    /**
     * Counts lock-screen disables in a stored number. A count of exactly 2 shows the rating dialog
     * and stores 10, so it never shows again, and counts below 8 go up by one. From 0: the first
     * call stores 1, the second 2, and the third shows the dialog.
     */
    private void commentSoft()
    {
    	int clickNumber = AppConfig.getClickNumber(this);
    	if(clickNumber==2){
    		goToMarket();
    		AppConfig.clickNumber(this, 10);
    	}
    	else if(clickNumber<8){
    		clickNumber++;
    		AppConfig.clickNumber(this, clickNumber);
    	}
    }
    
    /**
     * The positive button opens the store page through a market: URI; if no activity can handle
     * it, startActivity throws and a thank-you toast appears instead.
     */
    private void goToMarket() {
    	  new AlertDialog.Builder(this)
    	         .setTitle(R.string.comment_dialog_title)
    	         .setMessage(R.string.comment_dialog_msg)
    	         .setPositiveButton(R.string.comment_dialog_ok, 
    	             new DialogInterface.OnClickListener() {
    	                 public void onClick(DialogInterface dialog, int which) {

    	                     try {
    	                         Uri uri = Uri
    	                                 .parse("market://details?id=com.fendaren.benefial4");
    	                         Intent intent = new Intent(
    	                                 Intent.ACTION_VIEW, uri);
    	                         WallUnlock1Activity.this.startActivity(intent);
    	                     } catch (Exception e) {
    	                         Toast.makeText(mContext, R.string.comment_dialog_thanks,Toast.LENGTH_LONG).show();
    	                     }

    	                 }
    	             })
    	         .create()
    	         .show();
    }

	@Override
	public void onFailReceivePoints() {
	
	}

	@Override
	public void onReceivePoints(String currency, Integer points) {
		// Only positive totals reach setMoney; zero or negative replies leave the stored balance
		// as it is.
		if(points > 0){
			AppConfig.setMoney(activity, points);
		}
	}
   
}
