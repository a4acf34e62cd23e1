/*
 * Robolectric tests that start ActivityMain through Launch and check what reaches Engine, the
 * toasts, the dialogs and the process. They cover the account switch, Back, the loading dialog,
 * the device-id fallback chain and the update download. Every test starts a fresh activity, and
 * @After deletes the asset copy that startup wrote on the host disk.
 */
package com.tq.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.sy37sdk.core.BelvaZo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Account switch, Back, loading dialog, device info and the SDK's update. */
@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	@After
	public void removeRes() throws Exception
	{
		// Startup copies assets onto the host's real file system, so each test deletes them to
		// begin the next one without res.ver.
		Launch.removeRes();
	}

	@Test
	public void accountSwitchReachesTheEngineAndAFailureShowsItsToast() throws Exception
	{
		Launch.start();
		BelvaZo.getInstance().switchAccount();
		// The empty request is used here to settle the looper and read back what the switch sent.
		String strSent = Launch.request( "" );
		// The uid pattern accepts any 1 followed by four digits. The type value is matched exactly
		// as the app writes it.
		assertTrue( strSent, strSent.matches( "ToGame \\{\"type\":\"swithcount\",\"uid\":\"1\\d{4}\","
				+ "\"ngid\":\"YOUR_BELVAZO_APP_KEY\",\"npid\":\"1\"\\}\n" ) );
		// Calls the registered listener directly to mimic a failed switch; its message must appear
		// as the latest toast word for word.
		BelvaZo.getInstance().switchListener.onFailture( 3, "switch failed" );
		assertEquals( "switch failed", ShadowToast.getTextOfLatestToast() );
	}

	@Test
	public void backWithoutWebViewLogsOutAndEndsTheProcess() throws Exception
	{
		ActivityMain activity = Launch.start();
		// Signs in first: the exit test shows that a logout without a signed-in user leaves the
		// process alive.
		Launch.request( "{\"type\":\"login\"}" );
		assertTrue( activity.onKeyDown( KeyEvent.KEYCODE_BACK, null ) );
		// Gives posted work time to run before the kill is checked.
		Launch.settle( 50 );
		assertTrue( ShadowProcess.wasKilled( android.os.Process.myPid() ) );
	}

	@Test
	public void loadingDialogCannotBeCancelledByTheUserAndHideCancelsIt() throws Exception
	{
		ActivityMain activity = Launch.start();
		activity.showLoading();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals( "正在加载...", shadowOf( dialog ).getMessage() );
		// A dialog that is not cancelable cannot be dismissed with Back or an outside touch; here
		// only hideLoading closes it.
		assertFalse( shadowOf( dialog ).isCancelable() );
		activity.hideLoading();
		assertFalse( dialog.isShowing() );
	}

	@Test
	public void deviceIdFallsBackFromTelephonyToWifiMacToAndroidId() throws Exception
	{
		ActivityMain activity = Launch.start();
		// With every system service answering null, the test expects getDeviceInfo to return null.
		assertNull( ActivityMain.getDeviceInfo( new ContextWrapper( activity )
		{
			public Object getSystemService( String strName ) { return null; }
		} ) );
		shadowOf( (TelephonyManager) activity.getSystemService( Context.TELEPHONY_SERVICE ) ).setDeviceId( "dev1" );
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf( wifi ).setMacAddress( "0a:0b:0c:0d:0e:0f" );
		shadowOf( (WifiManager) activity.getSystemService( Context.WIFI_SERVICE ) ).setConnectionInfo( wifi );
		// With both sources set, the JSON carries the MAC under mac, and the telephony id takes
		// device_id.
		assertEquals( "{\"mac\":\"0a:0b:0c:0d:0e:0f\",\"device_id\":\"dev1\"}", ActivityMain.getDeviceInfo( activity ) );
		shadowOf( (TelephonyManager) activity.getSystemService( Context.TELEPHONY_SERVICE ) ).setDeviceId( null );
		// Without a telephony id, the MAC moves into device_id.
		assertEquals( "0a:0b:0c:0d:0e:0f", new JSONObject( ActivityMain.getDeviceInfo( activity ) ).getString( "device_id" ) );
		shadowOf( wifi ).setMacAddress( null );
		// With neither source, ANDROID_ID becomes device_id and no mac key is written.
		Settings.Secure.putString( activity.getContentResolver(), Settings.Secure.ANDROID_ID, "aid" );
		assertEquals( "{\"device_id\":\"aid\"}", ActivityMain.getDeviceInfo( activity ) );
	}

	@Test
	public void sdkUpdateIsDownloadedAndTheFinishedDownloadOpensTheInstaller() throws Exception
	{
		// The update URL property is read while the activity starts, so it is cleared in finally
		// to keep later tests from queuing a download.
		System.setProperty( "belvazo.update", "http://localhost/update/game.apk" );
		ActivityMain activity;
		try
		{
			activity = Launch.start();
		}
		finally
		{
			System.clearProperty( "belvazo.update" );
		}
		ShadowDownloadManager downloads = shadowOf( (DownloadManager) activity.getSystemService( Context.DOWNLOAD_SERVICE ) );
		assertEquals( 1, downloads.getRequestCount() );
		// The install intent needs mounted external storage, so the state is set before the
		// completion broadcast.
		ShadowEnvironment.setExternalStorageState( Environment.MEDIA_MOUNTED );
		activity.sendBroadcast( new Intent( DownloadManager.ACTION_DOWNLOAD_COMPLETE ) );
		Launch.settle( 50 );
		Intent install = shadowOf( activity.getApplication() ).getNextStartedActivity();
		assertEquals( Intent.ACTION_VIEW, install.getAction() );
		assertEquals( "application/vnd.android.package-archive", install.getType() );
		// The file is expected under Download, named after the last segment of the update URL.
		assertTrue( install.getData().getPath(), install.getData().getPath().endsWith( "/Download/game.apk" ) );
	}
}
