/*
 * Bootstraps a game that runs in native code (RelayNative) behind a platform SDK layer. onCreate
 * shows a launch dialog, sets up helper singletons and a main-looper Handler, and registers
 * BelvaZoCore init and account-switch listeners. init(), which onCreate does not call, does the
 * rest: it reads platformcfg.xml into static fields, copies assets, builds the SDK platform and
 * GameView, and sets m_bInit. Native and engine code reaches the UI through processSDK and the do*
 * methods, which all post to the main looper. Results go back to the game as JSON strings through
 * BcCReciver.SendToGame, and exit paths log out through BelvaZoCore and kill the process when
 * logout succeeds.
 */
package com.tq.env;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.SQAppConfig;
import com.belvazo.msdk.api.SQResultListener;
import com.tq.base.C3LocationUtils;
import com.tq.base.ISdkPlatform;
import com.tq.base.SdkPlatformFactory;
import com.tq.base.analyze;
import com.tq.impt.RelayNative;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ActivityMain extends Activity 
{
	/**
	 * Values of Message.what handled by mApplicationHandler; MSG_LOGOUT_PROCESS has no case there,
	 * so a message with that code does nothing.
	 */
	public final static int MSG_LOGIN_PROCESS 			= 9991;
	public final static int MSG_LOGOUT_PROCESS 			= 9992;
	public final static int MSG_PAY_PROCESS 			= 9993;
	public final static int MSG_ENTERPLATFORM_PROCESS 	= 9994;
	public final static int MSG_RECORDDATA_PROCESS 		= 9995;
	public final static int MSG_FEED_BACK				= 9996;
	public final static int MSG_INTVERTIVE_INFO			= 9997;
	public final static int MSG_ANALYTICS_INFO			= 9998;
	/**
	 * Analytics91 returns immediately while this is false.
	 */
	public static boolean m_bAnalytics					= false;
	
	/**
	 * Set when doSetFocus opens an input dialog and cleared in the dialog's back callback, so at
	 * most one dialog is open at a time.
	 */
	public static boolean m_bMyCustomDialogOpen = false;
		
	public static String 	strSdkTypeName		= "" ; 
	public static String 	m_serial = "";
	public static String 	m_acountid = "";
	/**
	 * Read from RES_VERSION and passed to CopyAssets along with the directory list.
	 */
	public static long		ResVersion			= 0;
	public static String 	ResType				= "";
	/**
	 * Comma-separated list from RES_COPY_DIR that init splits into the flags for CopyAssets.
	 */
	public static String 	ResCopyDir			= "";
	
	public static String	strAppKey			= "";
	public static String	strAppId			= "";
	public static String	strAutoUid			= "";
	private GameView		mGameView = null;
	private Object			mObjDelay = null;
	private final long		mTouchDelayTime = 50;
    public static ISdkPlatform sdkPlatform = null;
    private static boolean m_bKeyBoardOpen = false;
    /**
     * Static, so it outlives this activity instance; only the first ProcessForeground call in the
     * process is skipped.
     */
    private static boolean m_bFirstTime = true;
    /**
     * Becomes true only at the end of init(); until then SetCurrGround forwards nothing to native
     * code.
     */
    private static boolean m_bInit = false;
    private static boolean m_bFirstResume = true;
    private static boolean m_bFirstResumeing = true;
    /**
     * Tracks whether mWakeLock is held, so SetLightState acquires or releases only when the state
     * actually changes.
     */
    private static boolean m_bLightOpen = false;
    /**
     * Last guide step reported with state 1; onDestroy reports it again with state 2.
     */
    private static String  m_guideStep = "";
    
    private ProgressDialog progressDialog = null;
    private MyTouchEventListener mTouchEventListener = null;
    private WebView mWebView = null;
    private Activity sContext = null;
    private ProgressDialog mAutoLoginWaitingDlg = null;
    private SQAppConfig config ;
    private launchDialog ldlg;
    private BroadcastReceiver mReceiver;
    private String appkey="YOUR_BELVAZO_APP_KEY";

    
    private Handler mApplicationHandler;
    /**
     * Set by the BelvaZoCore init callback: true on success, false on failure.
     */
    public boolean isInitSuccess=false;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // 全屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	// The window flag and the no-title feature are requested before any content view exists,
    	// which requestWindowFeature requires; setContentView happens later, in init().
    	super.onCreate(savedInstanceState);

    	sContext = this;
		// Must run before the next line, because GetResourceId reads resources through the
		// activity stored here.
		BaseCommonFuc.getSingleton().Init( this );
		// The dialog style is looked up by name at runtime; getIdentifier returns 0 if no style
		// with that name exists.
		ldlg = new launchDialog(this, BaseCommonFuc.getSingleton().GetResourceId("style", "Dialog_Fullscreen"));
	    //显示启动view
		ldlg.show();
		
		BcCReciver.getSingleton().Init( this );
		BcCReciver.getSingleton().MainRelayInit();
		// Carries the engine's RelayNative.do* calls (processSDK) to the SDK platform on the main thread.
		mApplicationHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Every case except analytics calls sdkPlatform, which init() creates, so messages
				// must not arrive before init() has run.
				switch (msg.what) {
				case MSG_LOGIN_PROCESS: sdkPlatform.login(); break;
				case MSG_ENTERPLATFORM_PROCESS: sdkPlatform.enter(msg.arg1); break;
				case MSG_FEED_BACK: sdkPlatform.FeedBack(); break;
				case MSG_PAY_PROCESS:
					// The pay message expects a Map with the keys serial, price and note; a
					// missing key is passed on as null.
					Map<String, String> mpDescription = (Map<String, String>) msg.obj;
					sdkPlatform.pay(mpDescription.get("serial"), mpDescription.get("price"), mpDescription.get("note"));
					break;
				case MSG_RECORDDATA_PROCESS: sdkPlatform.RecordData((String) msg.obj, msg.arg1, msg.arg2); break;
				case MSG_INTVERTIVE_INFO: sdkPlatform.IncentiveInfo((String) msg.obj, msg.arg1, msg.arg2); break;
				case MSG_ANALYTICS_INFO: Analytics91(msg.arg1, msg.arg2, (String) msg.obj); break;
				}
			}
		};
		// The result only sets isInitSuccess; startup does not wait for it.
		BelvaZoCore.getInstance().init(this, appkey, new SQResultListener() {
		    @Override
		    public void onSuccess(Bundle bundle) {
		        //init success 
		    	isInitSuccess=true;
		    }
		    @Override
		    public void onFailture(int erroCode, String erroMsg) {
		        //init fail
		    	isInitSuccess=false;
		    }
		});
		//账号切换
		BelvaZoCore.getInstance().setSwitchAccountListener(new SQResultListener() {
			@Override
			public void onSuccess(Bundle bundle) {
				String userid = bundle.getString("userid");
				bundle.getString("username");
				String ngid = bundle.getString("gid");
				String npid = bundle.getString("pid");
				try {
					JSONObject json=new JSONObject();
					// These keys and the type value form the account-switch message handed to
					// SendToGame.
					json.put("type","swithcount");
					json.put("uid", userid);
					json.put("ngid", ngid);
					json.put("npid", npid);
					Log.d("TwAndroid","");
					BcCReciver.getSingleton().SendToGame(json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailture(int errorCode, String errorMsg) {
				System.out.println(errorMsg);
				// Account-switch failures are shown to the user as a long toast.
				Toast.makeText(ActivityMain.this, errorMsg, Toast.LENGTH_LONG).show();
			}
		});
    }
    
	 /**
	  * Runs steps in dependency order. The config is read first because CopyAssets, the SDK
	  * factory and initSDK use the static fields it fills. GameView is installed next, then the
	  * launch dialog is dismissed, and finally m_bInit is set.
	  */
	 public void init()
    {		 
		loadPlatformConfig();
    	
    	Log.d("TwAndroid","Mobile Rom Mode, Enter CopyAssets...");
    	// For example, "a,b" gives {"a","b"}, and a value without commas gives a one-element
    	// array.
    	String[] strFlags = ResCopyDir.split(",");
		StringBuffer strError = new StringBuffer("CopyAssets fail for :");
		boolean bResult = C3LocationUtils.CopyAssets( this.getPackageResourcePath(), GameRender.RESFILE_PATH 
				 , strFlags, ResVersion, strError);
		// On failure, the text built in strError is shown in a short toast and startup continues.
		if(!bResult)
			Toast.makeText(ActivityMain.this, strError, Toast.LENGTH_SHORT).show();
				
    	analyze.get().Init(this);
    	analyze.get().setMode();

    	SdkPlatformFactory sdkFactory = SdkPlatformFactory.getSingleton();
        // The SDK_TYPE value from the config chooses which ISdkPlatform implementation is created.
        sdkPlatform = sdkFactory.createSdkPlatform( strSdkTypeName );
        sdkPlatform.initSDK(this,strAppId,strAppKey);
        sdkPlatform.setActivityMain( this );
        
    	mTouchEventListener = new MyTouchEventListener();
    	
        mGameView = new GameView(this);
        setContentView( mGameView );
        
        mObjDelay = new Object();
        RelayNative.setActivityMain(this);
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // The dim-screen wake lock is only created here; SetLightState acquires and releases it.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "PowerMana");
        BcCReciver.getSingleton().ProcessPlatformMsg();
        ldlg.dismiss();
        m_bInit = true;
    }
	 public void  dismissLaunch()
	 {
		
	 }
    // 在主Activity中
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //将回调传给SQ SDK解析
        BelvaZoCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    
    // 在主activity中
   	@Override
   	protected void onNewIntent(Intent intent) {
   	    super.onNewIntent(intent);
   	    BelvaZoCore.getInstance().onNewIntent(intent);
   	}
    
    /**
     * Parses assets/platformcfg.xml and reads only the direct children of the root element,
     * matching names case-insensitively. Each value is the first child's text, and text or
     * whitespace nodes match no branch and are skipped. IO and parse errors are logged and leave
     * the fields at their earlier values. An element with no text, or a non-numeric value in a
     * numeric field, throws an unchecked exception that these catches do not handle.
     */
    protected void loadPlatformConfig()
	{
	try
	{
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		InputStream openConfigFile = getResources().getAssets().open("platformcfg.xml");
		Document doc;
		// The finally block closes the asset stream even when parsing throws.
		try { doc = docBuilder.parse(openConfigFile); } finally { openConfigFile.close(); }
		Element root = doc.getDocumentElement();
		NodeList items = root.getChildNodes();  
		for (int i = 0; i < items.getLength(); i++)  
		{ 
			Node property = items.item(i);  	
			String name = property.getNodeName(); 
			
			if(name.equalsIgnoreCase("APP_ID")) 
				strAppId  = property.getFirstChild().getNodeValue();
			else if(name.equalsIgnoreCase("APP_KEY")) 
				strAppKey  = property.getFirstChild().getNodeValue();
			else if(name.equalsIgnoreCase("RES_VERSION")) 
				ResVersion = Long.valueOf(property.getFirstChild().getNodeValue()).longValue();
			else if(name.equalsIgnoreCase("RES_TYPE")) 
				ResType  = property.getFirstChild().getNodeValue();
			else if(name.equalsIgnoreCase("RESFILE_PATH")) 
			{
				// The element's own text is not used; for a package named com.example.game the
				// path becomes "//data//data//com.example.game//res", and recorded data goes to
				// the same directory.
				GameRender.RESFILE_PATH = "//data//data//" + sContext.getPackageName() + "//res";
				GameRender.REC_DAT_PATH = GameRender.RESFILE_PATH;
			}
			else if(name.equalsIgnoreCase("SO_PATH")) 
				GameRender.SO_PATH = "//data//data//" + sContext.getPackageName() + "//lib";
			else if(name.equalsIgnoreCase("RES_COPY_DIR")) 
				ResCopyDir = property.getFirstChild().getNodeValue();
			else if(name.equalsIgnoreCase("SDK_TYPE")) 
				strSdkTypeName = property.getFirstChild().getNodeValue();
			else if(name.equalsIgnoreCase("PROGRAM_VER")) 
				GameRender.PROGRAM_VER = Long.valueOf(property.getFirstChild().getNodeValue()).intValue();
			else if(name.equalsIgnoreCase("PRODUCT_ID")) 
				GameRender.PRODUCT_ID = Long.valueOf(property.getFirstChild().getNodeValue()).intValue();
			else if(name.equalsIgnoreCase("RES_CHANNEL")) 
				GameRender.RES_CHANNEL = property.getFirstChild().getNodeValue();
		} 
	}
	catch (IOException e)
	{
		Log.e("TwAndroid",e.getMessage());
	}
	catch (SAXException e)
	{
		Log.e("TwAndroid",e.getMessage());
	}catch (ParserConfigurationException e)
	{
		Log.e("TwAndroid",e.getMessage());
	}
	}
    
    /**
     * Can be called from any thread. The message goes to mApplicationHandler on the main looper,
     * and arg1, arg2 and objDescription are read there according to nMsg.
     */
    public void processSDK( int nMsg, int arg1, int arg2, Object objDescription )
    {
    	mApplicationHandler.obtainMessage( nMsg, arg1, arg2, objDescription ).sendToTarget();
    }

    
    @Override
    protected void onStart()
    {
		super.onStart();

    }
    
    @Override
    protected void onResume()
    {
    	Log.d("systemlife", "onResume");
    	
    	super.onResume();
    	BelvaZoCore.getInstance().onResume();
    	// false tells native code the app is in the foreground; this has no effect before init()
    	// has finished.
    	SetCurrGround(false);
    }
    
    @Override
    protected void onPause()
    {
    	Log.d("systemlife", "onPause");
    	super.onPause();
    	BelvaZoCore.getInstance().onPause();
    	// onPause and onStop both report background (true).
    	SetCurrGround(true);
    	
    }
    
    @Override
    protected void onStop()
    {
    	Log.d("systemlife", "onStop");
        super.onStop();
        BelvaZoCore.getInstance().onStop();
        SetCurrGround(true);
    }
    
	@Override
	protected void onDestroy() {
		Log.d("systemlife", "onDestroy");
		// Reports the last recorded guide step with state 2, which SetStepState only logs.
		SetStepState(m_guideStep, 2);
		super.onDestroy();
		// 登出后清理SDK数据
		BelvaZoCore.getInstance().logout(this, new SQResultListener() {
			@Override
			public void onSuccess(Bundle bundle) {
				BelvaZoCore.getInstance().onDestroy();
			}

			@Override
			public void onFailture(int errorCode, String errorMsg) {
			}
		});
	}
    
    /**
     * A Runnable that ends the whole process when it runs.
     */
    class Exithandler implements Runnable
  	{
  		@Override
  		public void run()
  		{
  			android.os.Process.killProcess(android.os.Process.myPid());
  		}
  	}
    
  	// ============================ Touch / Key Event ==============================
  	@Override
    public boolean onTouchEvent( MotionEvent ev )
    {  		
  		
    	// mTouchEventListener is created in init(), so touches before init() has run reach a null
    	// listener.
    	return mTouchEventListener.onTouchEvent(ev);
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
		// Back first closes or navigates a visible WebView. Otherwise it asks the SDK platform to
		// exit and starts the logout-based exit. true consumes the key, and every other key
		// returns false so default handling applies.
		if ( keyCode == KeyEvent.KEYCODE_BACK )
		{
			if(mWebView != null && mWebView.isShown())
			{
				if(mWebView.canGoBack() )
					mWebView.goBack();
				else
					mWebView.setVisibility( View.INVISIBLE);
			}
			else
			{	
				 // SQ SDK 退出界面
                sdkPlatform.myExit();
                // Despite its name, showExitDialg shows no dialog; it logs out and kills the
                // process if logout succeeds.
                showExitDialg();
			}
			return true;
		}
		
		return false;
    }
  
    public void showLoading()
    {
    	// Each call creates a new dialog and overwrites the field, so hideLoading cancels only the
    	// most recent one.
    	progressDialog = new ProgressDialog(this);
    	progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d...");
    	progressDialog.setIndeterminate(true);
    	progressDialog.setCancelable(false);
    	progressDialog.show();
    	
    }
    
    public void hideLoading()
    {
    	if( progressDialog != null )
    	progressDialog.cancel();
    }
    /**
     * Builds the login message for the game. sdkId comes from the SYSTEM_CHANNEL meta-data and
     * stays "" if the package lookup fails. A missing metaData bundle or key throws
     * NullPointerException, which neither catch handles. username is not sent.
     */
    public void doLogin(String userid,String username,String ngid,String npid)
    {
    	try {
			JSONObject json=new JSONObject();
			json.put("type", "login");
			json.put("uid", userid);
			json.put("ngid", ngid);
			json.put("npid", npid);
			ApplicationInfo appInfo=null;
			String strTmp = "";
			try {
				appInfo = getPackageManager().getApplicationInfo( getPackageName(), PackageManager.GET_META_DATA);
				Object obj = appInfo.metaData.get("SYSTEM_CHANNEL");
				strTmp=obj.toString();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			json.put("sdkId", strTmp);
			Log.d("TwAndroid",strTmp);
			BcCReciver.getSingleton().SendToGame(json.toString());
			
		} catch (JSONException e1) {
			
		}
    }
    
    public void doSetFocus( final String strText, final int nLenLimit, final int nKeyboardType )
    {
    	new Handler(Looper.getMainLooper()).post(new Runnable() {  
		    @Override  
		    public void run() {  
		    	
		        // The check and the set both run on the main thread, so two quick calls cannot
		        // both open a dialog.
		        if (!m_bMyCustomDialogOpen)
		        {
		        	m_bMyCustomDialogOpen = true;
			        MyCustomDialog dialog=new MyCustomDialog(sContext, strText, nLenLimit, nKeyboardType, new MyCustomDialog.OnCustomDialogListener(){
		
						public void back(String strValue)
						{
							try {
								JSONObject json=new JSONObject();
								json.put("type", "edit");
								// The text entered in the dialog is returned to the game as an
								// "edit" message.
								json.put("value", strValue);
								BcCReciver.getSingleton().SendToGame(json.toString());
							} catch (JSONException e) {
							
							}
							
							m_bMyCustomDialogOpen = false;
						}
		        	});
			        
			        dialog.show();
		        }
		        
		        
		    }  
		}); 
    }
    
    public void doReleaseFocus()
    {
    	new Handler(Looper.getMainLooper()).post(new Runnable() {  
		    @Override  
		    public void run() {  
		    }  
		
		});
    }
    
    public void showExitDialg() 
    {
    	new Handler(Looper.getMainLooper()).post(new Runnable() {  
		    @Override  
		    public void run() {  
    	// 自定义回调退出界面
        BelvaZoCore.getInstance().logout(ActivityMain.this,new SQResultListener() {        
			// 登出成功回调
			@Override
			public void onSuccess(Bundle bundle) {
				// The process ends only after a successful logout; a failed logout leaves the app
				// running.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			
			// 登出失败回调
			@Override
			public void onFailture(int errorCode, String errorMsg) {
				
			}
		});
		    } });
    }

    public void doOpenURL( final String strURL ) 
    {
    	new Handler(Looper.getMainLooper()).post(new Runnable() {  
		    @Override  
		    public void run() {  
		    	// Each call replaces the previous WebView with a new full-screen one on top.
		    	if( mWebView != null ){
		    		((ViewGroup) mWebView.getParent()).removeView(mWebView);
		    		mWebView.destroy();
		    	}
		    	mWebView = new WebView(sContext);
				// The WebView is added over the existing content, filling the window.
				sContext.addContentView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)  );
				mWebView.setVisibility( View.VISIBLE );
		        //设置WebView属性，能够执行Javascript脚本
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				WebSettings webSettings = mWebView.getSettings();
				webSettings.setAllowFileAccess(true);
				// Local files may load, but pages loaded from file URLs cannot read other files or
				// reach other origins.
				webSettings.setAllowFileAccessFromFileURLs(false);
				webSettings.setAllowUniversalAccessFromFileURLs(false);
				webSettings.setBuiltInZoomControls(true);
				// The URL starts loading before the clients below are set.
				mWebView.loadUrl( strURL ); 
		        mWebView.setWebChromeClient(new WebChromeClient()
		        {
		        	  @Override
		        	  public void onProgressChanged(WebView view, int newProgress) {
		        	     }
		        	
		        });
		        //当待载入的URL内容在webview内部打开时，不会重复启动浏览器
		        mWebView.setWebViewClient(new WebViewClient() {  
		        	
		            @Override  
		            public boolean shouldOverrideUrlLoading(WebView view, String url) {
		                view.loadUrl( url );
		                return true;
		            }
		        });
		        
		        // setWebViewClient keeps only the last client, so this one is in effect rather
		        // than the one set just above.
		        mWebView.setWebViewClient(new WebViewClient() {  
		        			@Override
		        			public void onPageFinished(WebView view, String url) {
			        			int index = url.indexOf( "WebClose" );
			        			if( index > 0 )
			        			{
			        				mWebView.setVisibility( View.INVISIBLE);
			        			}
		        			}
		        		        });
		    }  
		
		});
    }

    public void onIncentiveWall()
    {

    }
    
    public void Analytics91(int nFlag, int nEvtId, String strMsg)
    {
    	if( !m_bAnalytics )
    	{
    		return;
    	}  
    }
    PowerManager.WakeLock mWakeLock;
    /**
     * A positive value keeps the screen on, and zero or negative lets it dim. Wake locks are
     * reference counted by default, so without m_bLightOpen two acquires would need two releases.
     */
    public void SetLightState(int nLightControl)
    {
    	if( nLightControl > 0)
    	{
    		if (!m_bLightOpen)
        	{
    			m_bLightOpen = true;
    			mWakeLock.acquire();
        	} 
    	}
    	else
    	{
    		if (m_bLightOpen)
        	{
    			m_bLightOpen = false;
    			mWakeLock.release();
        	} 
    	}
    }
    
    static {
        // Runs when the class is loaded, before any instance exists; if the library cannot be
        // found, an UnsatisfiedLinkError stops class loading.
        System.loadLibrary("EnvRelay");
    }

    public void SetUDID()
    {
    	TelephonyManager tm = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
    	// getDeviceId needs the phone-state permission and can return null on devices without
    	// telephony; the value is passed to native code as is.
    	RelayNative.OnUDID(tm.getDeviceId());
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        //如果你不希望每次配置改变时Activity被重新启动，那么就配置你的activity的属性值为
	    //	  android:configChanges="orientation|keyboardHidden|screenSize"
        //此时系统不会重新启动该activity但是会调用此onConfigurationChanged方法。
        super.onConfigurationChanged(newConfig);
    }
    
    public void doExit() 
    {
    	new Handler(Looper.getMainLooper()).post(new Runnable() {  
		    @Override  
		    public void run() {  
		    	// The dialog has only an exit button; pressing it logs out and kills the process
		    	// if logout succeeds.
		    	new AlertDialog.Builder( sContext ).setMessage("更新失败或异常退出游戏。")
		        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
		                  public void onClick(DialogInterface dialog, int whichButton) {
		                	  // 自定义回调退出界面
		                	BelvaZoCore.getInstance().logout(ActivityMain.this,new SQResultListener() {        
		            			// 登出成功回调
		            			@Override
		            			public void onSuccess(Bundle bundle) {
		            				android.os.Process.killProcess(android.os.Process.myPid());
		            			}
		            			
		            			// 登出失败回调
		            			@Override
		            			public void onFailture(int errorCode, String errorMsg) {
		            				
		            			}
		            		});
		                  }
		                })
		        .show();
		    }  
		});
    }
    
    public void ExitGameTip(final String str)
    {
    	new Handler(Looper.getMainLooper()).post(new Runnable() {  
		    @Override  
		    public void run() {  
		    	// Same flow as doExit, but the caller supplies the message text.
		    	new AlertDialog.Builder( sContext ).setMessage(str)
		        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
		                  public void onClick(DialogInterface dialog, int whichButton) {
		                	  // 自定义回调退出界面
		                	BelvaZoCore.getInstance().logout(ActivityMain.this,new SQResultListener() {        
		            			// 登出成功回调
		            			@Override
		            			public void onSuccess(Bundle bundle) {
		            				android.os.Process.killProcess(android.os.Process.myPid());
		            			}
		            			
		            			// 登出失败回调
		            			@Override
		            			public void onFailture(int errorCode, String errorMsg) {
		            				
		            			}
		            		});
		                  }
		                })
		        .show();
		    }  
		});
    }
    
    /**
     * Returns JSON with mac and device_id. device_id falls back from the telephony id to the MAC
     * address, then to ANDROID_ID; for example, a null telephony id with MAC "m" gives device_id
     * "m". Any exception gives null.
     */
    public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String device_id = tm.getDeviceId();
			android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
    
    public void SetStepState(String step, int state)
    {
    	
    	if( step != "" )
    	{
    		// For example, step "g3" with state 1 logs "g3state1" and records g3 as m_guideStep;
    		// other states only log.
    		String str = "state";
    		str += state;
    		Log.d("SetStepState", step+str);
    		if(1 == state)
    			m_guideStep = step;
    	}
    	
    }
    
 // 判断程序是否在前台运行
	public boolean isAppOnForeground() {

	    // Returns a list of application processes that are running on the device

	    ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	    // Returns true only if a running process is named exactly like the package and has
	    // IMPORTANCE_FOREGROUND; a null process list gives false.
	    String packageName = getApplicationContext().getPackageName();

	    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	    if (appProcesses == null)
	        return false;

	    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
	        // The name of the process that this object is associated with.
	        if (appProcess.processName.equals(packageName) 
	        		&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	            return true;
	        }
	    }
	    return false;
	}
	
	public void SetCurrGround(boolean bBackGround)
	{
		// bBackGround is true from onPause and onStop, and false from onResume.
		if( m_bInit )
			RelayNative.SetCurrGround( bBackGround );
	}
		/**
		 * The first call in the process only clears m_bFirstTime. Later calls send "tofront" or
		 * "toback" to the game, according to isAppOnForeground at that moment.
		 */
		public void ProcessForeground()
		{
			if( m_bFirstTime )
	    	{
				m_bFirstTime = false;
	    	}
	    	else
	    	{ 
	    		boolean bForeground = isAppOnForeground();
	    		try{
	    			JSONObject json=new JSONObject();
					if( bForeground )
					{
		    			json.put("type", "tofront");
	    			}
					else
					{
						json.put("type", "toback");
					}
					BcCReciver.getSingleton().SendToGame(json.toString());
	    		}
	    		catch (JSONException e) {
					
				}
	    	}
		}
}
