/*
 * Robolectric tests of both directions between ActivityMain and envrelay.Engine, whose received()
 * returns and clears the calls recorded so far as lines such as Resize 640 480. Requests from the
 * engine side go through RelayNative's do* methods or through BcCReciver. Platform calls are
 * captured by replacing ActivityMain.sdkPlatform with a recording subclass.
 */
package com.tq.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import com.tq.base.CommonSdkPlatform;
import com.tq.impt.RelayNative;

import envrelay.Engine;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

/** What passes between the app and the engine. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest
{
	@After
	public void removeRes() throws Exception
	{
		Launch.removeRes();
	}

	@Test
	public void engineStartsOnceResizesAndRendersEachFrame() throws Exception
	{
		ActivityMain activity = Launch.start();
		GameRender render = new GameRender( activity );
		render.onSurfaceCreated( null, null );
		// The second call must be ignored, which is why only three calls are expected below.
		render.onSurfaceCreated( null, null );
		render.onSurfaceChanged( null, 640, 480 );
		render.onDrawFrame( null );
		String[] strCalls = Engine.received().split( "\n" );
		assertEquals( 3, strCalls.length );
		// Width, height, both dpi values and the memory class depend on the Robolectric device, so
		// they are matched as digits, and the locale as any word.
		assertTrue( strCalls[0], strCalls[0].matches( "InitEngine \\d+ \\d+ \\d+ true //data//data//com.nd.ahzh.sy37//res "
				+ "//data//data//com.nd.ahzh.sy37//res //data//data//com.nd.ahzh.sy37//lib \\w+ \\d+ \\d+" ) );
		assertEquals( "Resize 640 480", strCalls[1] );
		assertEquals( "Render", strCalls[2] );
	}

	@Test
	public void touchOnTheActivityReachesTheEngine() throws Exception
	{
		ActivityMain activity = Launch.start();
		// obtain(downTime 100, eventTime 200, ACTION_DOWN, x 10, y 20, meta 0) must arrive as
		// pointer 0, x 10, y 20, down time 100, event time 200 and masked action 0.
		activity.dispatchTouchEvent( MotionEvent.obtain( 100, 200, MotionEvent.ACTION_DOWN, 10, 20, 0 ) );
		assertEquals( "OnTouchEvent 0 10 20 100 200 0\n", Engine.received() );
	}

	@Test
	public void lifecycleReachesTheEngineOnlyAfterInit() throws Exception
	{
		// m_bInit is static, so it is reset for the new activity to count as not yet initialized.
		ReflectionHelpers.setStaticField( ActivityMain.class, "m_bInit", false );
		ActivityController<ActivityMain> controller = Robolectric.buildActivity( ActivityMain.class ).setup();
		// Lifecycle events that come before Launch.start sees GameView must not reach the engine.
		controller.pause().resume();
		Launch.settle( 100 );
		assertEquals( "", Engine.received() );
		Launch.start( controller.get() );
		// The expected trace pairs pause with true, resume with false, the second pause with true
		// and stop with true.
		controller.pause().resume().pause().stop();
		assertEquals( "SetCurrGround true\nSetCurrGround false\nSetCurrGround true\nSetCurrGround true\n", Engine.received() );
		Launch.request( "{\"type\":\"login\"}" );
		assertFalse( com.belvazo.msdk.api.h.f( null ).isEmpty() );
		controller.destroy();
		assertEquals( "", com.belvazo.msdk.api.h.f( null ) );
	}

	/** Records the SDK platform calls that the engine's requests make. */
	static class RecordingPlatform extends CommonSdkPlatform
	{
		/**
		 * The order of entries shows the order in which calls reached the platform.
		 */
		final ArrayList<String> calls = new ArrayList<String>();

		public int login() { calls.add( "login" ); return 0; }
		public int logout() { calls.add( "logout" ); return 0; }
		public int enter( int signal ) { calls.add( "enter " + signal ); return 0; }
		public void FeedBack() { calls.add( "FeedBack" ); }
		/**
		 * The arguments are kept in the order received, so the assertion shows that
		 * doProcPay("S1", "gems", "6") arrives as pay S1 6 gems.
		 */
		public int pay( String string, String orderPrice, String roleId ) { calls.add( "pay " + string + " " + orderPrice + " " + roleId ); return 0; }
		public int RecordData( String data, int level, int money ) { calls.add( "RecordData " + data + " " + level + " " + money ); return 0; }
		public void IncentiveInfo( String id, int info, int data ) { calls.add( "IncentiveInfo " + id + " " + info + " " + data ); }
	}

	@Test
	public void engineCallsReachThePlatformAndTheApp() throws Exception
	{
		ActivityMain activity = Launch.start();
		RecordingPlatform platform = new RecordingPlatform();
		ActivityMain.sdkPlatform = platform;
		RelayNative.doLogin();
		RelayNative.doEnterPlatform( 3 );
		RelayNative.doFeedBack();
		RelayNative.doProcPay( "S1", "gems", "6" );
		RelayNative.doRecordData( "level", 4, 5 );
		RelayNative.doIncentiveInfo( "wall", 6, 7 );
		RelayNative.doAnalyticsInfo( "event", 8, 9 );
		RelayNative.doLogout();
		// In the expected list, logout comes first although doLogout is called last, and
		// doAnalyticsInfo leaves no entry.
		shadowOf( Looper.getMainLooper() ).idle();
		assertEquals( "[logout, login, enter 3, FeedBack, pay S1 6 gems, RecordData level 4 5, IncentiveInfo wall 6 7]",
				platform.calls.toString() );
		// Of all these calls, OnLogout is the only one that reaches the engine.
		assertEquals( "OnLogout\n", Engine.received() );

		shadowOf( (TelephonyManager) activity.getSystemService( Context.TELEPHONY_SERVICE ) ).setDeviceId( "dev1" );
		// doSetUDID answers with the telephony id set on the line above.
		RelayNative.doSetUDID();
		assertEquals( "OnUDID dev1\n", Engine.received() );

		RelayNative.doExit();
		Launch.settle( 50 );
		// doExit is expected to open an alert with exactly this message.
		assertEquals( "更新失败或异常退出游戏。", shadowOf( ShadowAlertDialog.getLatestAlertDialog() ).getMessage() );

		// Any state above zero holds the wake lock, and zero releases it.
		RelayNative.doSetNightState( 1 );
		assertTrue( ShadowPowerManager.getLatestWakeLock().isHeld() );
		RelayNative.doSetNightState( 0 );
		assertFalse( ShadowPowerManager.getLatestWakeLock().isHeld() );

		// An empty URL opens no web view, so the last content child is not a WebView.
		RelayNative.doOpenURL( "" );
		Launch.settle( 50 );
		assertEquals( null, Launch.webView( activity ) );
		// doOpenURL loads x as given, while RequestTest expects the url request carrying the same
		// text to open nothing.
		RelayNative.doOpenURL( "x" );
		Launch.settle( 50 );
		assertEquals( "x", shadowOf( Launch.webView( activity ) ).getLastLoadedUrl() );
	}

	@Test
	public void appMessagesReachToGameAndPtoc() throws Exception
	{
		Launch.start();
		// SendToGame must reach the engine as ToGame, and SendToGameim as ptoc, in the order sent.
		BcCReciver.getSingleton().SendToGame( "{\"type\":\"a\"}" );
		BcCReciver.getSingleton().SendToGameim( "{\"type\":\"b\"}" );
		Launch.settle( 50 );
		assertEquals( "ToGame {\"type\":\"a\"}\nptoc {\"type\":\"b\"}\n", Engine.received() );
	}

	@Test
	public void foregroundReportSendsNothingTheFirstTimeThenTheState() throws Exception
	{
		ActivityMain activity = Launch.start();
		// A fake process list with this app in the foreground drives what ProcessForeground
		// reports.
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
				activity.getPackageName(), android.os.Process.myPid(), null );
		info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf( (ActivityManager) activity.getSystemService( Context.ACTIVITY_SERVICE ) )
				.setProcesses( Collections.singletonList( info ) );
		// The first report only records the state and sends nothing.
		activity.ProcessForeground();
		Launch.settle( 50 );
		assertEquals( "", Engine.received() );
		// Unlike the first call, a second call with the same foreground state sends tofront; the
		// cached importance then sends toback.
		activity.ProcessForeground();
		info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		activity.ProcessForeground();
		Launch.settle( 50 );
		assertEquals( "ToGame {\"type\":\"tofront\"}\nToGame {\"type\":\"toback\"}\n", Engine.received() );
	}
}
