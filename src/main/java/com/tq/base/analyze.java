/*
 * Lazily created singleton that stores a context and accepts lifecycle, login and level calls, all
 * of which currently do nothing.
 */
package com.tq.base;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class analyze {

	private static analyze instance = null;
	private Context sContext = null;
	
	private analyze(){}
	
	public static analyze get(){
		if( instance == null ){
			// Double-checked locking: the second check inside the lock stops two threads from both
			// creating an instance.
			synchronized (analyze.class) {
				if( instance == null )	instance = new analyze();
			}
		}
		return instance;
	}
	
	public void process( String param ){
		try {
			// Malformed JSON or a missing "analyze" key raises JSONException, which is silently
			// ignored; the extracted value is discarded.
			JSONObject jsonParam = new JSONObject(param);
			String data = (String) jsonParam.get("analyze");
		} catch (JSONException e) {}
	}
	
	public void Init(Context context){
		// sContext is stored here but no other method reads it.
		sContext = context;
	}
	
	public void setMode(){
		
	}
	
	public void onResume(){
	}
	public void onPause(){
	}
	public void login(String userid){
	}
	public void exit(){
	}

	
	public void setLevel(int level){

	}
	public void setGameServer(String gameServer){

	}
	
}
