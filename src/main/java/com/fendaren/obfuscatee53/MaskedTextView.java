/*
 * While started, each draw shifts a white gradient band across the text and schedules the next
 * draw.
 */
package com.fendaren.obfuscatee53;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/** Text with a light band moving across it, over and over, once started. */
public class MaskedTextView extends TextView {

	private final Matrix matrix = new Matrix();
	private boolean start;
	private int offset;

	public MaskedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStart(boolean start) {
		this.start = start;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// At least 1, so the modulo below never divides by zero before layout.
		int width = Math.max(getWidth(), 1);
		if (start) {
			int color = getCurrentTextColor();
			Shader band = new LinearGradient(0, 0, width / 3f, 0,
					new int[] { color, 0xFFFFFFFF, color }, null, Shader.TileMode.CLAMP);
			// At width 300 the band moves 11 px a frame and wraps at 600; shifting it back by its
			// own 100 px length lets it enter from the left edge.
			offset = (offset + width / 30 + 1) % (width * 2);
			matrix.setTranslate(offset - width / 3f, 0);
			band.setLocalMatrix(matrix);
			getPaint().setShader(band);
			postInvalidateDelayed(40);
		} else {
			getPaint().setShader(null);
		}
		super.onDraw(canvas);
	}
}
