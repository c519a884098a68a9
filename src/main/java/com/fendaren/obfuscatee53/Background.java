package com.fendaren.obfuscatee53;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Draws the background chosen in BgSelectActivity, filling the view. */
public class Background extends ImageView {

	static final int[] BACKGROUNDS = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3 };

	public Background(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}

	/** Shows the chosen background each time its screen comes to the front. */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus)
			setImageResource(BACKGROUNDS[AppConfig.background(getContext())]);
	}
}
