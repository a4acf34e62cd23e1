/*
 * Defines the contract a platform SDK wrapper must meet: setup, login state, payment, game event
 * and data reporting, and activity lifecycle hooks that callers forward.
 */
package com.tq.base;

import android.app.Activity;

import com.tq.env.ActivityMain;

public interface ISdkPlatform {
	
	/**
	 * Interface fields are implicitly public static final, so these ids are constants.
	 */
	public static int SDKID_ND = 1;		
	public static int SDKID_PPS = 2;
	public static int SDKID_PPAS = 3;
	public static int SDKID_UC = 4;
	public static int SDKID_DK = 5;
	/**
	 * Being final and initialised to null, sContext and mActivityMain can never hold a value.
	 */
	public static Activity sContext = null;
	public static ActivityMain mActivityMain = null;

	
    public void setActivityMain(ActivityMain activity); 
 
	public void initSDK(Activity aActivity, String strAppId, String strAppkey);

	public boolean isLogined();//是否已登录

	public int login();

	public int logout();
	
	public int pay(final String serial, final String orderPrice, String note);
	
    /**
     * Implementations return an int status; CommonSdkPlatform returns 0 throughout.
     */
    public int enter(int event);
    
    public int RecordData(String user, int level, int money);
    
    
    public void FeedBack();
    
    public void IncentiveInfo(String title, int info, int iconcount);
    
    
    public void myDestroy();    
    public void myStop();
    public void myResume();
    public void myExit(); 

    public void onPause();
}
