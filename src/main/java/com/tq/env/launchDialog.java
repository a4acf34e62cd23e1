/*
 * Shows a dialog in the caller's theme with the layout named "launch", looked up at construction,
 * that a touch outside cannot cancel.
 */
package com.tq.env;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class launchDialog extends Dialog {
	private int R_layout_launch   = 0;
	
	public launchDialog( Context context, int theme ) {
	   super(context, theme);
	   R_layout_launch = BaseCommonFuc.getSingleton().GetResourceId("layout", "launch");
	}
	
	protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R_layout_launch); 
	   setCanceledOnTouchOutside(false);
	}
}
