package com.belvazo.msdk.api.a;

import android.content.Context;
import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;

/** Stand-in for the SDK adapter's pay callback: hands the billing answer on. */
class d implements SQResultListener {
	private final SQResultListener listener;

	d(BelvaZoSdkAdapter adapter, Context activity, String orderid, String serverid, String productId,
			String productname, String callbackurl, String roleName, String levelName, int price, float qd,
			int serverType, SQResultListener listener) {
		this.listener = listener;
	}

	public void onSuccess(Bundle bundle) {
		listener.onSuccess(bundle);
	}

	public void onFailture(int code, String msg) {
		listener.onFailture(code, msg);
	}
}
