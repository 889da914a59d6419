/*
 * Activity base that switches its window to full screen when created and lets subclasses choose
 * between three resource ids using the longer side of the display in pixels.
 */
package com.velnerix.mp3player;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class screen_sizes extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

	
	}
	/*
	 * return a resource id .
	 */

	


	protected int getResource(int land320x480, int land480x800, int land480x854) {
		int getFinalId;

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int MaxSize = Math.max(metrics.heightPixels, metrics.widthPixels);

		// Only a longer side of exactly 569 selects the 854 layout; 800 falls to the next branch
		// and picks 480x800, while 480 or less picks 320x480.
		if (MaxSize == 569) { 
			// go for landscape 480 x 854
			Log.d(this.getClass().getSimpleName(), "++++++++++++++++++++ 480x854" );
			getFinalId = land480x854;
		} else if (MaxSize > 480) {
			// go for landscape 480 x 800
			Log.d("+++", "++++++++++++++++++++ 480x800" );
			getFinalId = land480x800;
		} else {
			// go for landscape 320 x 480
			Log.d("+++", "++++++++++++++++++++ 320x480" );
			getFinalId = land320x480;
		}

		return getFinalId;
	}

	
}
