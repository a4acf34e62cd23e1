package com.belvazo.msdk.api.a;

import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;

/** Stand-in for the SDK adapter's logout callback: clears the signed-in user, then hands the answer on. */
class f implements SQResultListener {
	private final SQResultListener listener;

	f(BelvaZoSdkAdapter adapter, SQResultListener listener) {
		this.listener = listener;
	}

	public void onSuccess(Bundle bundle) {
		com.belvazo.msdk.api.h.userId = "";
		listener.onSuccess(bundle);
	}

	public void onFailture(int code, String msg) {
		listener.onFailture(code, msg);
	}
}
