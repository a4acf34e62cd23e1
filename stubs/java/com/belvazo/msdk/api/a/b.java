package com.belvazo.msdk.api.a;

import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;

/** Stand-in for the SDK adapter's init callback: starts the update that the answer names, then hands the answer on. */
class b implements SQResultListener {
	private final BelvaZoSdkAdapter adapter;
	private final SQResultListener listener;

	b(BelvaZoSdkAdapter adapter, SQResultListener listener) {
		this.adapter = adapter;
		this.listener = listener;
	}

	public void onSuccess(Bundle bundle) {
		String update = bundle.getString("update");
		if (update != null) {
			new com.belvazo.msdk.a.c(adapter.context, update);
		}
		listener.onSuccess(bundle);
	}

	public void onFailture(int code, String msg) {
		listener.onFailture(code, msg);
	}
}
