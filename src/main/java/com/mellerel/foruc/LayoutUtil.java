/*
 * Covers an activity's content view with one full-screen, clickable dark gray RelativeLayout and
 * removes it again. A static field holds that single view across calls. Both methods post to the
 * UI thread, so view changes happen there in the order the calls were made.
 */
package com.mellerel.foruc;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class LayoutUtil {
	
	/**
	 * Built with the activity passed to the first showLayout and reused for every later show and
	 * hide.
	 */
	private static RelativeLayout relativeLayout = null;
	
	public static void showLayout(final Activity mActivity){
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(relativeLayout == null){
					relativeLayout = new RelativeLayout(mActivity);
					// A clickable view consumes touches, so taps do not reach the views
					// underneath.
					relativeLayout.setClickable(true);
					relativeLayout.setBackgroundColor(Color.parseColor("#FF444444"));
					RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					relativeLayout.setLayoutParams(lp1);
				}
				// Skips a view that is already attached, since adding a child that has a parent
				// throws IllegalStateException.
				if(relativeLayout.getParent() == null){
					((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(relativeLayout);
				}
			}
		});
	}
	
	public static void hideLayout(final Activity mActivity){
		// The check runs on the UI thread, after any show posted before this call.
		mActivity.runOnUiThread(new Runnable() {
					
			@Override
			public void run() {
				// Removal runs only when the overlay exists and is attached, so a hide without a
				// prior show does nothing.
				if(relativeLayout != null && relativeLayout.getParent() != null){
					((ViewGroup) mActivity.findViewById(android.R.id.content)).removeView(relativeLayout);
				}
			}
		});
	}

}
