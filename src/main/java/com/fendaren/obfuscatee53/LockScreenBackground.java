package com.fendaren.obfuscatee53;

import android.content.Context;
import android.util.AttributeSet;

/** The lock screen's background: the same chosen picture as the launcher's. */
public class LockScreenBackground extends Background {

	public LockScreenBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
