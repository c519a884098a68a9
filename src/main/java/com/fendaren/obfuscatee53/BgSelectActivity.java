/*
 * Shows one thumbnail per BACKGROUNDS entry in a row. Tapping one stores its index with
 * AppConfig.background and closes the screen, and Background views show the picture the next time
 * their window gains focus.
 */
package com.fendaren.obfuscatee53;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BgSelectActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout list = new LinearLayout(this);
		for (int i = 0; i < Background.BACKGROUNDS.length; i++) {
			// A final copy made on each pass lets each listener keep its own index.
			final int index = i;
			ImageView item = new ImageView(this);
			item.setImageResource(Background.BACKGROUNDS[i]);
			item.setScaleType(ImageView.ScaleType.FIT_XY);
			item.setPadding(8, 8, 8, 8);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppConfig.background(BgSelectActivity.this, index);
					finish();
				}
			});
			list.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		setContentView(list);
	}
}
