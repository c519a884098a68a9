/*
 * Wraps a SoundPool holding one preloaded unlock clip under key 0 and plays it at full volume when
 * asked; the owner releases soundPool when it is done.
 */
package com.fendaren.obfuscatee53;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class Sound {
	   protected SoundPool soundPool;
	   private HashMap<Integer, Integer> soundPoolMap;
	   int streamVolume;
	   int playID = 0;
	   public Sound(Context context) {
		   initSound(context);
	   }
	   
	   private void initSound(Context context){
		   // At most two streams at once, on the music stream.
		   soundPool = new SoundPool(2,AudioManager.STREAM_MUSIC,100);
		   soundPoolMap = new HashMap<Integer, Integer>();
		   
		   streamVolume = 1;
		   // load is asynchronous, so calling play before loading finishes may give no sound.
		   soundPoolMap.put(0, soundPool.load(context, R.raw.iphone_unlock, 1)); 
		   
	   }
	    
		/**
		 * Returns the SoundPool stream ID, or 0 if playback did not start.
		 */
		public  int play(){
			return soundPool.play(soundPoolMap.get(0), streamVolume, streamVolume,
					1, 0, 1f);
		}
}
