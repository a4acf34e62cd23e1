package com.sy37sdk.core;

import android.content.Context;
import android.os.Bundle;

import com.belvazo.msdk.api.SQResultListener;

import java.util.HashMap;

/**
 * Stand-in for the sign-in SDK: no account service stands behind it. Login signs in a new stand-in
 * account each time; the system property belvazo.update (unset by default) names an update APK
 * address that init's answer then carries.
 */
public class BelvaZo {
	public static boolean isLoad = false;
	private static BelvaZo s_this = null;
	private String key = "";
	private int accounts = 0;
	private String user = "";
	public SQResultListener switchListener = null;
	public HashMap<String, String> roleInfo = null;

	public static BelvaZo getInstance() {
		if (s_this == null) {
			s_this = new BelvaZo();
		}
		return s_this;
	}

	public void init(Context context, String key, SQResultListener listener) {
		this.key = key;
		Bundle bundle = new Bundle();
		bundle.putString("update", System.getProperty("belvazo.update"));
		listener.onSuccess(bundle);
	}

	public void login(Context context, SQResultListener listener) {
		listener.onSuccess(signIn());
	}

	public void changeAccount(Context context, SQResultListener listener) {
		listener.onSuccess(signIn());
	}

	/** Fails when nobody is signed in. */
	public void logout(Context context, SQResultListener listener) {
		if (user.isEmpty()) {
			listener.onFailture(1, "not signed in");
			return;
		}
		user = "";
		listener.onSuccess(new Bundle());
	}

	public void setSwitchAccountListener(SQResultListener listener) {
		switchListener = listener;
	}

	/** In place of the SDK's own switch screen: signs in another account and tells the switch listener. */
	public void switchAccount() {
		switchListener.onSuccess(signIn());
	}

	public void submitRoleInfo(HashMap<String, String> map) {
		roleInfo = map;
	}

	public void onResume() {
	}

	public void onStop() {
	}

	private Bundle signIn() {
		accounts++;
		user = String.valueOf(10000 + accounts);
		Bundle bundle = new Bundle();
		bundle.putString("userid", user);
		bundle.putString("username", "guest" + accounts);
		bundle.putString("gid", key);
		bundle.putString("pid", "1");
		return bundle;
	}
}
