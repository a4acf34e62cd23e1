/*
 * A lazily created singleton that keeps the ActivityMain given to Init and looks up resource ids
 * by type and name in that activity's package, so Init must come first.
 */
package com.tq.env;

import android.content.res.Resources;

public class BaseCommonFuc 
{
	void Init( ActivityMain activityMain )
	{
		mActivityMain = activityMain;
	}
	private BaseCommonFuc()
	{
		
	}
	private static BaseCommonFuc s_this = null;
	private static ActivityMain mActivityMain = null;
	public static BaseCommonFuc getSingleton()
    {
        if(s_this == null)
        {
        	s_this = new BaseCommonFuc();            
        }
 
        return s_this;
    }	
	
	public int GetResourceId( String defType, String strName )
	{
		Resources resource = mActivityMain.getResources();
		return resource.getIdentifier( strName, defType, mActivityMain.getPackageName()); 
	}
}
