/*
 * Keeps one lazily created instance. init sets the shared app key and the adapter that every later
 * call forwards to, so init must come first.
 */
package com.belvazo.msdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.SQSdkInterface;
import com.belvazo.msdk.api.a.BelvaZoSdkAdapter;

import java.util.HashMap;

/**
 * Stand-in for the login/pay SDK's facade: init creates the first commit's BelvaZoSdkAdapter, and
 * every other call goes to it.
 */
public class BelvaZoCore {
	private static BelvaZoCore s_this = null;
	private SQSdkInterface adapter = null;

	public static BelvaZoCore getInstance() {
		if (s_this == null) {
			s_this = new BelvaZoCore();
		}
		return s_this;
	}

	public static void sendLog(String str) {
		Log.d("BelvaZoCore", str);
	}

	/** The adapter reports its init answer to listener. */
	public void init(Context context, String appKey, SQResultListener listener) {
		com.belvazo.msdk.api.h.appKey = appKey;
		adapter = new BelvaZoSdkAdapter(context, new com.belvazo.msdk.api.d(appKey), listener);
	}

	public void login(Context context, SQResultListener listener) {
		adapter.login(context, listener);
	}

	public void logout(Context context, SQResultListener listener) {
		adapter.logout(context, listener);
	}

	public void pay(Context context, String orderid, String serverid, String productId, String productname,
			String payattach, String callbackurl, String roleName, String levelName, int price, float qd,
			int serverType, SQResultListener listener) {
		adapter.pay(context, orderid, serverid, productId, productname, payattach, callbackurl, roleName,
				levelName, price, qd, serverType, listener);
	}

	public void submitRoleInfo(HashMap<String, String> map) {
		adapter.submitRoleInfo(map);
	}

	public void setSwitchAccountListener(SQResultListener listener) {
		adapter.setSwitchAccountListener(listener);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		adapter.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		adapter.onNewIntent(intent);
	}

	public void onResume() {
		adapter.onResume();
	}

	public void onPause() {
		adapter.onPause();
	}

	public void onStop() {
		adapter.onStop();
	}

	public void onDestroy() {
		adapter.onDestroy();
	}
}
