/*
 * Relays JSON messages between the native game and the Android activity and platform SDK.
 * ProcessPlatformMsg starts a timer whose ticks move onto the main thread, poll
 * RelayNative.FromGame, and dispatch on the message's "type" to ActivityMain or BelvaZoCore.
 * SendToGame and SendToGameim push strings the other way, also on the main thread. All handlers
 * share the static activity reference that Init stores, so Init must run before the first tick.
 * MainRelayInit separately schedules the activity's init call once, after a delay.
 */
package com.tq.env;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.SQResultListener;
import com.tq.impt.RelayNative;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BcCReciver {
	/**
	 * Created lazily by getSingleton; the constructor is private, so instances come only from
	 * there.
	 */
	private static BcCReciver s_this = null;
	private static ActivityMain mActivityMain = null;
	public static boolean m_bQuery = false;
	
	private BcCReciver(){
	}
	
	public static BcCReciver getSingleton(){
		if( s_this == null ){
			s_this = new BcCReciver();
		}
		
		return s_this;
	}
	
	/**
	 * Stores the activity in a static field, so the last call wins for every instance and for
	 * every timer already running.
	 */
	void Init( ActivityMain _main ){
		mActivityMain = _main;
	}
	
	/**
	 * Each call starts a new Timer that first fires after 300 ms and then every 100 ms. This class
	 * never cancels it, so calling this twice runs two pollers. The method always returns true.
	 */
	public boolean ProcessPlatformMsg()
	{
		Timer  timer  = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The timer thread only posts here; the native read, the parsing and every
				// activity and SDK call run on the main looper thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run()
					{
						String str = RelayNative.FromGame();
						int len = str.length();
						// A missing key or wrong value type in any branch below throws, which ends
						// handling of this message and discards the exception; the next tick polls
						// again.
						try {
							// Strings of length 0 or 1, such as an empty poll result, are skipped
							// without parsing.
							if( len > 1 ){
								JSONObject json = new JSONObject(str);
								String strRecv = json.getString("type");
								Log.d("jsonData", "recv " + json.toString());
								
						        // Type names match case-insensitively, and each check is a
						        // separate if, so a message runs only the one branch whose name it
						        // equals.
						        if( strRecv.equalsIgnoreCase("nightstate") ){
						        	mActivityMain.SetLightState(json.getInt("value"));
						        }
								if( strRecv.equalsIgnoreCase("login") ){
									// A successful login goes back through doLogin with the SDK
									// bundle's userid, username, gid and pid values. A failure
									// only shows the SDK's message as a long toast.
									BelvaZoCore.getInstance().login(mActivityMain, new SQResultListener() {
										
										@Override
										public void onSuccess(Bundle bundle) {
											String userid = bundle.getString("userid");
											String username = bundle.getString("username");
											String ngid = bundle.getString("gid");
											String npid = bundle.getString("pid");
											mActivityMain.doLogin( userid, username, ngid, npid);
										}
										@Override
										public void onFailture(int code, String msg) {
											Toast.makeText(mActivityMain, msg, Toast.LENGTH_LONG).show();
										}
									});
								}
								if( strRecv.equalsIgnoreCase("logout") ){
								}
								if( strRecv.equalsIgnoreCase("recharge") ){
									String strZone       = json.getString("zone");
									String strZoneName   = json.getString("zone_name");
									String strEnv        = json.getString("env");
									String strMoney      = json.getString("money");
									String strCP_Order   = json.getString("serial");
									String strRole_ID    = json.getString("acountid");
									String strRole_Name  = json.getString("name");
									// "level" and "money" must be whole-number strings; otherwise,
									// as with "6.00", the message is dropped like malformed JSON.
									int    nRoleLevel    = Integer.parseInt(json.getString("level"));
									int    nRealMoney    = Integer.parseInt(strMoney);
									
									// The serial becomes the order id, and the role id comes from
									// the "acountid" key. The three string literals and the 10 are
									// the same for every purchase.
									BelvaZoCore.getInstance().pay(mActivityMain, strCP_Order,
											"游戏币", "仙石", strZone, strZoneName,
											"CP扩展字段", strRole_ID, strRole_Name, nRoleLevel, nRealMoney, 10, new SQResultListener() {
										
										@Override
										public void onSuccess(Bundle bundle) {
											
										}
										
										@Override
										public void onFailture(int errorCode, String errorMessage) {
											
										}
									});
								}
								// Copies eight game keys into the SDK's key names; for example,
								// "zone" becomes serverId and "diamond" becomes balance. The role
								// id here is read from "userid", not from the "acountid" that
								// recharge uses.
								if( strRecv.equalsIgnoreCase("roleinfo") ){
									String serverId = json.getString("zone");
									String serverName = json.getString("zone_name");
									String roleId = json.getString("userid");
									String roleName	= json.getString("name");
									String roleLevel = json.getString("level");
									String balance = json.getString("diamond");
									String partyName = json.getString("party");
									String vipLevel = json.getString("vip");
									HashMap<String, String> infos = new HashMap<String, String>();
									infos.put("serverId", serverId);
									infos.put("serverName", serverName);
									infos.put("roleId", roleId);
									infos.put("roleName", roleName);
									infos.put("roleLevel", roleLevel);
									infos.put("balance", balance);
									infos.put("partyName", partyName);
									infos.put("vipLevel", vipLevel);						
									BelvaZoCore.getInstance().submitRoleInfo(infos);
								}
						        if( strRecv.equalsIgnoreCase("editfocus") ){
						        	String strText     = json.getString("text");
						        	int nFlag	       = json.getInt("flag");
						        	int nLenLimit      = json.getInt("limitlength");
						        	int nKeyboardType  = json.getInt("keyboardtype");
						        	// A nonzero flag opens text entry with the given text, length
						        	// limit and keyboard type; 0 closes it.
						        	if( nFlag != 0 ){
						        		mActivityMain.doSetFocus(strText, nLenLimit, nKeyboardType);
						        	}else{
						        		mActivityMain.doReleaseFocus();
						        	}
						        }
						        if( strRecv.equalsIgnoreCase("editchgpos") ){
						        	
						        }
						        if( strRecv.equalsIgnoreCase("url") ){
						        	String strText     = json.getString("url");
						        	// URLs of one character or fewer are ignored.
						        	if(strText.length()>1){
						        		mActivityMain.doOpenURL(strText);
						        	}
						        }
						        if( strRecv.equalsIgnoreCase("exit") ){
						        	mActivityMain.ExitGameTip("退出登录界面将退出游戏。");
						        }
						        if( strRecv.equalsIgnoreCase("userguide") ){
						        	mActivityMain.SetStepState(json.getString("step"),
						        			                   json.getInt("state"));
						        }
							}
							
						} catch (JSONException | NumberFormatException e) {

						}
					}
				});
			}
		},300,100);
		return true;
	}
	
	
	/**
	 * Runs the activity's init once, 2000 ms after this call, on the main thread.
	 */
	public void MainRelayInit() {
		Timer  timer  = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run()
					{
						mActivityMain.init();
					}
				});
			}
		},2000);
	}
	
	/**
	 * Posting lets any thread call this while ToGame itself runs on the main thread. str is final
	 * so that the runnable can capture it.
	 */
	public void SendToGame(final String str)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				Log.d("jsonData", "send " + str );
				RelayNative.ToGame(str);
			}
		});
	}
	
	/**
	 * Works like SendToGame, but hands the string to the native ptoc entry and logs under a
	 * separate tag.
	 */
	public void SendToGameim(final String str)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				Log.d("jsonDataim", "send " + str );
				RelayNative.ptoc(str);
			}
		});
	}
}
