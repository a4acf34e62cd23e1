/*
 * Implements ISdkPlatform with empty bodies: every int method returns 0, isLogined always returns
 * true, and setters ignore their arguments. It is the only type SdkPlatformFactory ever returns.
 */
package com.tq.base;

import android.app.Activity;

import com.tq.env.ActivityMain;

public class CommonSdkPlatform implements ISdkPlatform {

	/**
	 * These static fields are never read or written inside this class.
	 */
	public static String m_strRoleId = "";
	public static boolean m_bLogined = false;
	public static boolean m_bLoginedOneTime = false;
	
	/**
	 * This static field hides the interface constant of the same name, which is always null.
	 */
	public static ActivityMain mActivityMain = null;
	public static void setCurrentActivity(Activity aActivity) {
	}
	
	
	public void setActivityMain(ActivityMain activity) {
	}
	
	
	public void initSDK(Activity aActivity, String strAppId, String strAppkey) {

		
	}

	@Override	//是否已登录
	public boolean isLogined() {
		// Returns true regardless of m_bLogined.
		return true; 
	}

	//重新登录
	public int Relogin() {
		return 0;
	}

	@Override	//登录
	public int login() {

	return 0;
	}

	@Override	//退出登录
	public int logout() {
		
		
		return 0;
	}

	//支付
	public int pay(String strid,String strProductId) {
		// This two-argument pay is not part of ISdkPlatform; the interface's three-argument pay is
		// further down.
		return 0;
	}

	@Override
	public void myDestroy(){
	}
	
	@Override
	public void myStop(){
		
	}
	
	@Override
	public void myResume(){

	}
	
	@Override
	public int enter(int signal) {
		return 0;
	}

	@Override
	public int RecordData(String data, int level, int money) {
		return 0;
	}
	@Override
	public void FeedBack()
	{
		
	}
	@Override
	public void IncentiveInfo(String Id, int info, int data)
	{
		
	}
	@Override
	public void onPause() {
		
	}
	
	@Override
	public void myExit() {
	}

	@Override
	public int pay(final String serial, final String orderPrice, String note) {
		return 0;
	}

	
}
