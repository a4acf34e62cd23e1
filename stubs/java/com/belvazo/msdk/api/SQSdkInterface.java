package com.belvazo.msdk.api;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/** Stand-in for the login/pay SDK's interface, which the first commit's BelvaZoSdkAdapter implements. */
public interface SQSdkInterface {
	void changeAccount(Context activity, SQResultListener listener);

	void login(Context activity, SQResultListener listener);

	void logout(Context context, SQResultListener listener);

	void pay(Context activity, String orderid, String serverid, String productId, String productname,
			String payattach, String callbackurl, String roleName, String levelName, int price, float qd,
			int serverType, SQResultListener listener);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void setSwitchAccountListener(SQResultListener listener);

	void onDestroy();

	void onPause();

	void onResume();

	void onStop();

	void onNewIntent(Intent intent);

	void submitRoleInfo(HashMap<String, String> map);
}
