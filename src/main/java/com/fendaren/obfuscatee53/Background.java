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

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == VISIBLE)
			setImageResource(BACKGROUNDS[AppConfig.background(getContext())]);
	}
}
