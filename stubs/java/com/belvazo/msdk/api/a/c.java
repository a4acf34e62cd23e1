package com.belvazo.msdk.api.a;

import android.content.Context;
import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;

/** Stand-in for the SDK adapter's login callback: records the signed-in user, then hands the answer on. */
class c implements SQResultListener {
	private final SQResultListener listener;

	c(BelvaZoSdkAdapter adapter, Context activity, SQResultListener listener) {
		this.listener = listener;
	}

	public void onSuccess(Bundle bundle) {
		com.belvazo.msdk.api.h.userId = bundle.getString("userid");
		listener.onSuccess(bundle);
	}

	public void onFailture(int code, String msg) {
		listener.onFailture(code, msg);
	}
}
