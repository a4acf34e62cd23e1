/*
 * Adapts SQSdkInterface calls onto the BelvaZo singleton, wrapping each caller's listener in a
 * callback object (b, c, d, f, g, h) that also receives this adapter. The constructor runs init,
 * which is the only place sdk, context and helper are assigned, so every other method relies on
 * construction having finished. Payment does not call the sdk directly: it goes through helper
 * after checking stored user data.
 */
package com.belvazo.msdk.api.a;

import android.content.Context;
import android.content.Intent;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.SQSdkInterface;
import com.sy37sdk.core.BelvaZo;

import java.util.HashMap;

public class BelvaZoSdkAdapter implements SQSdkInterface {
	BelvaZo sdk;

	private com.belvazo.msdk.api.f helper = null;
	Context context;

	public BelvaZoSdkAdapter(Context context, com.belvazo.msdk.api.d belvaZoGameInfo,
			SQResultListener listener) {
		init(context, belvaZoGameInfo, true, listener);
	}

	/**
	 * 初始化方法
	 * 
	 * @param context
	 * @param belvaZoGameInfo
	 *            ,包含游戏id
	 * @param isLoad
	 *            ,赋值给SQwan.isLoad
	 * @param listener
	 *            ,接收初始化回调信息
	 */
	private void init(Context context, com.belvazo.msdk.api.d belvaZoGameInfo,
			boolean isLoad, SQResultListener listener) {
		// The null check keeps one helper per adapter; init is only reached from the constructor,
		// so it is created exactly once.
		if (helper == null) {
			helper = new com.belvazo.msdk.api.f(context);
		}
		this.context = context;
		sdk = BelvaZo.getInstance();
		// The init key is derived from com.belvazo.msdk.api.h.d(context) passed through
		// com.belvazo.msdk.a.h.b.
		String mapkey = com.belvazo.msdk.a.h
				.b(com.belvazo.msdk.api.h.d(context));
		BelvaZoCore.sendLog("初始化信息：id:" + belvaZoGameInfo.b());
		// isLoad is a static field, so the value applies to every user of BelvaZo, not just this
		// adapter; the constructor always passes true.
		BelvaZo.isLoad = isLoad;

		sdk.init(context, mapkey, new b(this, listener));
	}

	@Override
	public void changeAccount(Context activity, SQResultListener listener) {
		sdk.changeAccount(activity, new h(this, listener, activity));
	}

	@Override
	public void login(Context activity, SQResultListener listener) {
		// A null listener makes login return without contacting the sdk or reporting anything.
		if (listener != null)
			sdk.login(activity, new c(this, activity, listener));
	}

	@Override
	public void logout(Context context, SQResultListener listener) {
		sdk.logout(context, new f(this, listener));
	}

	// 支付的接口
	public void pay(final Context activity, final String orderid, final String serverid, final String productId, final String productname, final String payattach, final String callbackurl, final String roleName, final String levelName, final int price, float qd, int serverType, final SQResultListener listener) {
		// 如果用户数据失效
		if ("".equals(com.belvazo.msdk.api.h.f(activity))) {
			// An empty string from com.belvazo.msdk.api.h.f means expired user data; the call
			// fails with code 201 and helper is never reached.
			listener.onFailture(201, "用户信息已过期，请重新登录");
			return;
		}
		// Callback d is given all order arguments plus serverid and productId, which helper.a
		// itself does not receive.
		helper.a(orderid, productname, payattach, callbackurl, roleName, levelName, price, qd, serverType,
				new d(this, activity, orderid, serverid, productId, productname, callbackurl, roleName, levelName,
						price, qd, serverType, listener), false);

		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void setSwitchAccountListener(SQResultListener listener) {
		sdk.setSwitchAccountListener(new g(this, listener));
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Only onResume and onStop are forwarded to the sdk; onPause, onDestroy, onNewIntent and
	 * onActivityResult do nothing.
	 */
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
		sdk.onResume();
	}

	@Override
	public void onStop() {
		sdk.onStop();
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void submitRoleInfo(HashMap<String, String> map) {
		sdk.submitRoleInfo(map);
	}
}
