/*
 * Sends only the pointer at the action index, so a move with several fingers reports just one of
 * them. The engine's answer becomes the handled flag.
 */
package com.tq.env;

import android.view.MotionEvent;

import com.tq.impt.RelayNative;

/**
 * Hands the activity's touches to the engine: the pointer that the action is about.
 */
public class MyTouchEventListener
{
	public boolean onTouchEvent( MotionEvent ev )
	{
		int nIndex = ev.getActionIndex();
		return RelayNative.OnTouchEvent( ev.getPointerId( nIndex ), ev.getX( nIndex ), ev.getY( nIndex ),
				ev.getDownTime(), ev.getEventTime(), ev.getActionMasked() );
	}
}
