package com.fendaren.obfuscatee53;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

/** The lock screen's knob; SlideUnlockerActivity moves it while the user drags. */
public class SlidableButton extends TextView {

	private MaskedTextView txt;
	private boolean dragging;
	private boolean animating;

	public SlidableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTxt(MaskedTextView txt) {
		this.txt = txt;
	}

	public boolean isDragging() {
		return dragging;
	}

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
	}

	/** Puts the knob at x in its AbsoluteLayout, while it is dragged. */
	public void setX(int x) {
		if (!dragging || animating)
			return;
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) getLayoutParams();
		lp.x = x;
		setLayoutParams(lp);
		if (x > 0 && txt != null)
			txt.setVisibility(View.INVISIBLE);
	}

	/** A touch on the knob starts the drag; the activity gets the rest of the gesture. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && !animating)
			dragging = true;
		return false;
	}
}
