package com.belvazo.msdk.api.a;

import com.belvazo.msdk.api.SQResultListener;

/** Stand-in for the SDK adapter's account switch callback: the switched-to user is signed in, as at login. */
class g extends c {
	g(BelvaZoSdkAdapter adapter, SQResultListener listener) {
		super(adapter, null, listener);
	}
}
