package com.belvazo.msdk.api;

import android.content.Context;

/** Stand-in for the login/pay SDK's stored values: the app key it was started with and the signed-in user. */
public class h {
	public static String appKey = "";
	public static String userId = "";

	/** The app key that BelvaZoCore.init was given. */
	public static String d(Context context) {
		return appKey;
	}

	/** The signed-in user, "" when nobody is. */
	public static String f(Context context) {
		return userId;
	}
}
