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
	private static BcCReciver s_this = null;
	private static ActivityMain mActivityMain = null;
	public static boolean m_bQuery = false;
	
	private BcCReciver(){
	}
	
	/**
	 * The instance is created on first call. Init must run before polling starts, because every
	 * handler dereferences the static mActivityMain.
	 */
	public static BcCReciver getSingleton(){
		if( s_this == null ){
			s_this = new BcCReciver();
		}
		
		return s_this;
	}
	
	void Init( ActivityMain _main ){
		mActivityMain = _main;
	}
	
	public boolean ProcessPlatformMsg()
	{
		Timer  mTimer  = new Timer();
		// Each tick runs on the Timer's own thread, first after 300 ms and then every 100 ms. It
		// only posts the work, so FromGame, the SDK calls and the activity calls all run on the
		// main thread. Every call to this method starts one more timer, so calling it twice polls
		// twice as often.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run()
					{
						String str = RelayNative.FromGame();
						int len = str.length();
						// A missing key or malformed JSON throws JSONException, and the message is
						// dropped without notice. Fields are read before acting, so a recharge
						// without "level" never reaches pay().
						try {
							// Results of length 0 or 1 are treated as "nothing queued" and
							// skipped.
							if( len > 1 ){
								JSONObject person = new JSONObject(str);
								String strRecv = person.getString("type");
								Log.d("jsonData", "recv " + person.toString());
								
						        if( strRecv.equalsIgnoreCase("nightstate") ){
						        	mActivityMain.SetLightState(person.getInt("value"));
						        }
								if( strRecv.equalsIgnoreCase("login") ){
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
									String strZone       = person.getString("zone");
									String strZoneName   = person.getString("zone_name");
									String strEnv        = person.getString("env");
									String strMoney      = person.getString("money");
									String strCP_Order   = person.getString("serial");
									String strRole_ID    = person.getString("acountid");
									String strRole_Name  = person.getString("name");
									// "level" and "money" must be whole-number strings; otherwise,
									// as with "6.00", the message is dropped like malformed JSON.
									int    strRole_Level = Integer.parseInt(person.getString("level"));
									int    strRealMoney  = Integer.parseInt(strMoney);
									
									BelvaZoCore.getInstance().pay(mActivityMain, strCP_Order,
											"游戏币", "仙石", strZone, strZoneName,
											"CP扩展字段", strRole_ID, strRole_Name, strRole_Level, strRealMoney, 10, new SQResultListener() {
										
										@Override
										public void onSuccess(Bundle bundle) {
											
										}
										
										@Override
										public void onFailture(int errorCode, String errorMessage) {
											
										}
									});
								}
								if( strRecv.equalsIgnoreCase("roleinfo") ){
									String serverId = person.getString("zone");
									String serverName = person.getString("zone_name");
									String roleId = person.getString("userid");
									String roleName	= person.getString("name");
									String roleLevel = person.getString("level");
									String balance = person.getString("diamond");
									String partyName = person.getString("party");
									String vipLevel = person.getString("vip");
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
						        	String strText     = person.getString("text");
						        	int nFlag	       = person.getInt("flag");
						        	int nLenLimit      = person.getInt("limitlength");
						        	int nKeyboardType  = person.getInt("keyboardtype");
						        	// A flag of 0 releases focus; any other value opens the editor
						        	// with the given limit and keyboard type.
						        	if( nFlag != 0 ){
						        		mActivityMain.doSetFocus(strText, nLenLimit, nKeyboardType);
						        	}else{
						        		mActivityMain.doReleaseFocus();
						        	}
						        }
						        if( strRecv.equalsIgnoreCase("editchgpos") ){
						        	
						        }
						        if( strRecv.equalsIgnoreCase("url") ){
						        	String strText     = person.getString("url");
						        	// A URL of one character or less is ignored.
						        	if(strText.length()>1){
						        		mActivityMain.doOpenURL(strText);
						        	}
						        }
						        if( strRecv.equalsIgnoreCase("exit") ){
						        	mActivityMain.ExitGameTip("退出登录界面将退出游戏。");
						        }
						        if( strRecv.equalsIgnoreCase("userguide") ){
						        	mActivityMain.SetStepState(person.getString("step"),
						        			                   person.getInt("state"));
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
	 * Calls init() once on the main thread, 2 s after this returns.
	 */
	public void MainRelayInit() {
		Timer  mTimer  = new Timer();
		mTimer.schedule(new TimerTask() {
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
	 * Returns at once; ToGame runs later on the main thread, after any work already queued there.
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
