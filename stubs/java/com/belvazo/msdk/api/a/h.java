package com.belvazo.msdk.api.a;

import android.content.Context;

import com.belvazo.msdk.api.SQResultListener;

/** Stand-in for the SDK adapter's change account callback: the new user is signed in, as at login. */
class h extends c {
	h(BelvaZoSdkAdapter adapter, SQResultListener listener, Context activity) {
		super(adapter, activity, listener);
	}
}
