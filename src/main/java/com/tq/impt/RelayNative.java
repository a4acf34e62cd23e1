/*
 * Static bridge between native engine code and the Android side. Its plain static methods hand
 * requests to the ActivityMain stored by setActivityMain, mostly as processSDK calls that carry a
 * message code, two ints and a string or map. The native methods carry engine setup, rendering,
 * input events, login state and string messages. setActivityMain must run before any forwarding
 * method, since only doEditFocusChg and doOpenURL check for a missing activity.
 */
package com.tq.impt;

import com.tq.base.analyze;
import com.tq.env.ActivityMain;

import java.util.HashMap;
import java.util.Map;

public class RelayNative {
	private static ActivityMain mActivityMain = null;
	
	/**
	 * Holds one activity for the whole process; a later call replaces it for all callers.
	 */
	public static void setActivityMain( ActivityMain activity ){
		mActivityMain = activity;
	}
	
	/**
	 * Each do* method forwards one of ActivityMain's MSG_* request codes to processSDK.
	 */
	public static void doEnterPlatform( int nFlag ){
		mActivityMain.processSDK(ActivityMain.MSG_ENTERPLATFORM_PROCESS, nFlag, 0, "");
	}
	
	public static void doLogin(){
		mActivityMain.processSDK(ActivityMain.MSG_LOGIN_PROCESS, 0, 0, "");
	}
	
	public static void doFeedBack(){
		mActivityMain.processSDK(ActivityMain.MSG_FEED_BACK, 0, 0, "");
	}
	
	/**
	 * Logs out through the activity's static platform object, then tells the engine through the
	 * native OnLogout.
	 */
	public static void doLogout(){
		ActivityMain.sdkPlatform.logout();
		OnLogout();
	}
	
	public static void doExit(){
		mActivityMain.doExit();
	}
	
	/**
	 * Packs the three strings into a map under the keys note, serial and price. The map becomes
	 * processSDK's last argument in place of a string.
	 */
	public static void doProcPay( String strSerial,String strNote,String strRealPrice ){
		Map<String,String> mpDescription=new HashMap<String,String>();
		mpDescription.put("note", strNote);
		mpDescription.put("serial", strSerial);
		mpDescription.put("price", strRealPrice);
		mActivityMain.processSDK(ActivityMain.MSG_PAY_PROCESS,0,0,mpDescription);
	}
	
	/**
	 * Follows the same focus rule as BcCReciver's editfocus message: a nonzero nFocus opens text
	 * entry and 0 releases it. Nothing happens before an activity is set.
	 */
	public static void doEditFocusChg( String strText, int nLenLimit,int nKeyboardType, int nFocus ){
		if( mActivityMain != null ){
		    if( nFocus != 0 ){
			    mActivityMain.doSetFocus( strText, nLenLimit, nKeyboardType );
			}else{
				mActivityMain.doReleaseFocus();
			}   
		}
	}
	
	public static void doEditChgPos( int l,int t,int w,int h ){
		
	}
	
	public static void doOpenURL( String strURL ){
		// Only the empty string is rejected here, while BcCReciver's url message also drops
		// one-character URLs.
		if( mActivityMain != null && !"".equals(strURL) ){
			mActivityMain.doOpenURL( strURL );		
		}
	}
	
	/**
	 * step and durmin fill processSDK's two int slots, and stataction fills its text.
	 * doIncentiveInfo and doAnalyticsInfo use the same layout with other codes.
	 */
	public static void doRecordData( String stataction,int step, int durmin ){
		mActivityMain.processSDK(ActivityMain.MSG_RECORDDATA_PROCESS,step, durmin,stataction);
	}
	
	public static void doIncentiveInfo( String stataction,int step, int durmin ){
		mActivityMain.processSDK(ActivityMain.MSG_INTVERTIVE_INFO,step, durmin,stataction);
	}
	
	public static void doAnalyticsInfo( String stataction,int step, int durmin ){
		mActivityMain.processSDK(ActivityMain.MSG_ANALYTICS_INFO,step, durmin,stataction);
	}
	
	public static void doSetNightState(int nFlag){
		mActivityMain.SetLightState(nFlag);
	}
	
	public static void doSetUDID(){
		mActivityMain.SetUDID();
	}
	
	/**
	 * Sends the text to the analyze singleton rather than to the activity.
	 */
	public static void doctop(String strText){
		analyze.get().process(strText);
	}
	
	
	public static native int InitEngine( int nScreenWidth,int nScreenHeight,int nDensityDpi,boolean bSaveInPlace, 
			String strSavePath, String strPackFileNameEX, String strPackFileNameRS, String strLocaleName,
			int nScreenDensityDpi, int nMemeorySize );

	public static native void DestroyEngine();

	public static native void Render();

	public static native int GetFrameInterval();

	public static native int GetMaxFrameRate();

	public static native void Resize( int nWidth,int nHeight );

	public static native void SetCurrGround( boolean bFlag );
	
	public static native void OnInputString( String strText,boolean bCN );

	public static native boolean OnTouchEvent( int id,float x,float y,
			long nDownTime,long nHitTime,
			int nTouchAction );

	public static native boolean OnDoubleTap( int nPointID, float fX, float fY,
				long nDownTime, long nHitTime);
	
	public static native void OnLongPress( int nPointID, float fX, float fY,
				long nDownTime, long nHitTime);
	
	public static native boolean OnFling( int nDownPointID, float fDownX, float fDownY,
					long nDownTime, long nDownHitTime,
					int nHitUpPointID, float fHitUpX, float fHitUpY,
					long nHitDownTime, long nHitUpHitTime,
					float fVelX, float fVelY );
	
	public static native void OnScale( float fScaleFactor, float fFocusX,
					long nLastFocusX, long nLastFocusY, float fFocusY);
    
    public static native boolean OnSingleTap( int nPointID, float fX, float fY,
    		long nDownTime, long nHitTime);
    
	public static native void Process();

	public static native void GameDataSetProcess();
	
	public static native void OnLogin( int nState,String strUserIDOrNull,String strAccountIDOrNull );
	
	public static native void OnLogout();
	
	public static native void OnUDID(String udid);
	
	public static native void OnAutoPatch( int nState );

	public static native void GoToNative( int type,int nFlag,int nData,String strText );
	
	/**
	 * BcCReciver's send methods call ToGame and ptoc on the main thread, and its timer polls
	 * FromGame there. A FromGame result longer than one character is parsed as JSON.
	 */
	public static native void ToGame( String str );
	
	public static native void ptoc( String str );
	
	public static native String FromGame();


}
