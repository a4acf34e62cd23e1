package com.belvazo.msdk.api;

import android.content.Context;

/**
 * Stand-in for the SDK's billing helper. No payment service stands behind it: every order is
 * answered unpaid. It keeps the last order it was given, so that a run can see it.
 */
public class f {
	public static final int UNPAID = 202;
	public static String order = null;

	public f(Context context) {
	}

	public void a(String orderid, String productname, String payattach, String callbackurl, String roleName,
			String levelName, int price, float qd, int serverType, SQResultListener listener, boolean flag) {
		order = orderid + " " + productname + " " + payattach + " " + callbackurl + " " + roleName + " "
				+ levelName + " " + price + " " + qd + " " + serverType;
		listener.onFailture(UNPAID, "unpaid");
	}
}
