package com.belvazo.msdk.api;

import android.os.Bundle;

/** Stand-in for the login/pay SDK's result callback. */
public interface SQResultListener {
	void onSuccess(Bundle bundle);

	void onFailture(int code, String msg);
}
