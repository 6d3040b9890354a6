/*
 * A LinearLayout that shows a short toast each time a finger lifts anywhere inside it, without
 * changing how touches are dispatched.
 */
package com.renvira.encryption.explorer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

public class CustomChildFocusableLayout extends LinearLayout
{
	private Context context;
	public CustomChildFocusableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CustomChildFocusableLayout(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {	
		if (MotionEvent.ACTION_UP == ev.getAction()) {
			Toast.makeText(context, R.string.ad_toast, Toast.LENGTH_SHORT).show();	
		}	
		// Returning the superclass result means the layout never claims the gesture, so child
		// views such as an ad banner still get the same event.
		return super.onInterceptTouchEvent(ev);
	}


}
