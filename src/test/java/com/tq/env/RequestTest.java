/*
 * Robolectric tests of the JSON requests that the engine hands to ActivityMain. Each request goes
 * in through Launch.request, which waits for the app to poll it. The test then checks the ToGame
 * lines sent back, what reached the SDK classes, and the dialogs, web view, wake lock, process and
 * log entries the request produced. Some tests reset static fields of ActivityMain first, because
 * those outlive a single activity.
 */
package com.tq.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.belvazo.msdk.api.f;
import com.nd.ahzh.sy37.R;
import com.sy37sdk.core.BelvaZo;

import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;

/** The engine's requests, polled from FromGame. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest
{
	/**
	 * A complete recharge request; the tests drop or alter one field of it at a time to show that
	 * each field is required as written.
	 */
	private static final String RECHARGE = "{\"type\":\"recharge\",\"zone\":\"z1\",\"zone_name\":\"Zone\",\"env\":\"e\","
			+ "\"money\":\"6\",\"serial\":\"S9\",\"acountid\":\"r1\",\"name\":\"Hero\",\"level\":\"12\"}";

	@After
	public void removeRes() throws Exception
	{
		Launch.removeRes();
	}

	@Test
	public void loginSendsTheSignedInAccountToTheEngine() throws Exception
	{
		Launch.start();
		String strSent = Launch.request( "{\"type\":\"login\"}" );
		// Login answers with sdkId 10 on top of the fields that the account switch sends.
		assertTrue( strSent, strSent.matches( "ToGame \\{\"type\":\"login\",\"uid\":\"1\\d{4}\","
				+ "\"ngid\":\"YOUR_BELVAZO_APP_KEY\",\"npid\":\"1\",\"sdkId\":\"10\"\\}\n" ) );
	}

	@Test
	public void rechargeIsRefusedBeforeLoginAndNeedsEveryField() throws Exception
	{
		Launch.start();
		// Empties the static userId and order so that the first recharge counts as made before
		// login and any recorded order would show.
		com.belvazo.msdk.api.h.userId = "";
		f.order = null;
		Launch.request( RECHARGE );
		assertNull( f.order );
		Launch.request( "{\"type\":\"login\"}" );
		// The request without level is refused, and so is the one with money written as 6.00.
		Launch.request( RECHARGE.replace( ",\"level\":\"12\"", "" ) );
		Launch.request( RECHARGE.replace( "\"6\"", "\"6.00\"" ) );
		assertNull( f.order );
		Launch.request( RECHARGE );
		// The recorded order lists serial, zone, zone name, a fixed text, role id, name, level,
		// money as a float (6 becomes 6.0) and 10.
		assertEquals( "S9 z1 Zone CP扩展字段 r1 Hero 12 6.0 10", f.order );
	}

	@Test
	public void roleInfoReachesTheSdk() throws Exception
	{
		Launch.start();
		Launch.request( "{\"type\":\"roleinfo\",\"zone\":\"z1\",\"zone_name\":\"Zone\",\"userid\":\"r1\",\"name\":\"Hero\","
				+ "\"level\":\"12\",\"diamond\":\"300\",\"party\":\"Guild\",\"vip\":\"2\"}" );
		// TreeMap sorts the keys so the string compares in a fixed order. The mapping is diamond
		// to balance, party to partyName, vip to vipLevel, userid to roleId and zone to serverId.
		assertEquals( "{balance=300, partyName=Guild, roleId=r1, roleLevel=12, roleName=Hero, serverId=z1, "
				+ "serverName=Zone, vipLevel=2}", new TreeMap<String, String>( BelvaZo.getInstance().roleInfo ).toString() );
	}

	/** Opens the input dialog with that keyboard type and types strText into it. */
	private Dialog edit( int nKeyboardType, int nInputType, String strText ) throws Exception
	{
		// flag 1 opens the dialog prefilled with text, and keyboardtype picks the input type
		// checked below.
		Launch.request( "{\"type\":\"editfocus\",\"text\":\"abc\",\"flag\":1,\"limitlength\":10,\"keyboardtype\":" + nKeyboardType + "}" );
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText edit = (EditText) dialog.findViewById( R.id.edit );
		assertEquals( "abc", edit.getText().toString() );
		// The types used in these tests: 0 is plain text, 1 is password text, and 2 and 3 are
		// numbers.
		assertEquals( nInputType, edit.getInputType() );
		edit.setText( strText );
		return dialog;
	}

	@Test
	public void inputDialogSendsItsTextOnTheButtonEnterAndBack() throws Exception
	{
		Launch.start();
		// A set flag keeps a new dialog from opening, as the next test shows, so it is cleared
		// first.
		ActivityMain.m_bMyCustomDialogOpen = false;
		edit( 1, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, "pw" ).findViewById( R.id.clickbtn ).performClick();
		// The empty request collects what the button sent.
		assertEquals( "ToGame {\"type\":\"edit\",\"value\":\"pw\"}\n", Launch.request( "" ) );
		edit( 2, InputType.TYPE_CLASS_NUMBER, "12" ).findViewById( R.id.edit )
				.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER ) );
		assertEquals( "ToGame {\"type\":\"edit\",\"value\":\"12\"}\n", Launch.request( "" ) );
		// Back in the field sends the text too, the same as the button and Enter.
		edit( 3, InputType.TYPE_CLASS_NUMBER, "3" ).findViewById( R.id.edit )
				.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK ) );
		assertEquals( "ToGame {\"type\":\"edit\",\"value\":\"3\"}\n", Launch.request( "" ) );
		Dialog dialog = edit( 0, InputType.TYPE_CLASS_TEXT, "t" );
		// The flag stays set while the dialog is open.
		assertTrue( ActivityMain.m_bMyCustomDialogOpen );
		dialog.findViewById( R.id.clickbtn ).performClick();
		assertFalse( dialog.isShowing() );
	}

	@Test
	public void oneInputDialogAtATimeAndFlagZeroReleasesFocus() throws Exception
	{
		Launch.start();
		ActivityMain.m_bMyCustomDialogOpen = false;
		Dialog dialog = edit( 0, InputType.TYPE_CLASS_TEXT, "t" );
		// A second flag 1 request while a dialog is open must not create another one.
		Launch.request( "{\"type\":\"editfocus\",\"text\":\"abc\",\"flag\":1,\"limitlength\":10,\"keyboardtype\":0}" );
		assertSame( dialog, ShadowDialog.getLatestDialog() );
		// flag 0 sends nothing to the engine and leaves the open dialog showing.
		assertEquals( "", Launch.request( "{\"type\":\"editfocus\",\"text\":\"\",\"flag\":0,\"limitlength\":10,\"keyboardtype\":0}" ) );
		assertTrue( dialog.isShowing() );
		// Closes the dialog before the test ends.
		dialog.findViewById( R.id.clickbtn ).performClick();
	}

	@Test
	public void webViewLoadsTheUrlAndBackWalksItsHistoryThenHidesIt() throws Exception
	{
		ActivityMain activity = Launch.start();
		// A bare x, without a scheme, is expected to open no web view.
		Launch.request( "{\"type\":\"url\",\"url\":\"x\"}" );
		assertNull( Launch.webView( activity ) );
		Launch.request( "{\"type\":\"url\",\"url\":\"http://localhost/a\"}" );
		WebView web = Launch.webView( activity );
		assertEquals( "http://localhost/a", shadowOf( web ).getLastLoadedUrl() );
		shadowOf( web ).setCanGoBack( true );
		// While there is history, Back steps back in the page and reports the key as handled.
		assertTrue( activity.onKeyDown( KeyEvent.KEYCODE_BACK, null ) );
		assertEquals( 1, shadowOf( web ).getGoBackInvocations() );
		assertEquals( View.VISIBLE, web.getVisibility() );
		shadowOf( web ).setCanGoBack( false );
		// With no history left, Back hides the web view rather than ending the game.
		activity.onKeyDown( KeyEvent.KEYCODE_BACK, null );
		assertEquals( View.INVISIBLE, web.getVisibility() );
	}

	@Test
	public void webClosePageHidesTheWebView() throws Exception
	{
		ActivityMain activity = Launch.start();
		Launch.request( "{\"type\":\"url\",\"url\":\"http://localhost/a\"}" );
		WebView web = Launch.webView( activity );
		shadowOf( web ).getWebViewClient().onPageFinished( web, "http://localhost/a" );
		assertEquals( View.VISIBLE, web.getVisibility() );
		// A finished page at .../WebClose hides the view; other pages leave it visible.
		shadowOf( web ).getWebViewClient().onPageFinished( web, "http://localhost/WebClose" );
		assertEquals( View.INVISIBLE, web.getVisibility() );
	}

	/** The exit request's dialog: its 退出 button logs out, and only a good logout ends the process. */
	@Test
	public void exitDialogLogsOutAndOnlyAGoodLogoutEndsTheProcess() throws Exception
	{
		Launch.start();
		Launch.request( "{\"type\":\"login\"}" );
		// The first round's logout succeeds and signs the user out. The second round therefore
		// runs signed out, and its failed logout must leave the process alive.
		for( boolean bSignedIn : new boolean[] { true, false } )
		{
			ShadowProcess.clearKilledProcesses();
			Launch.request( "{\"type\":\"exit\"}" );
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals( "退出登录界面将退出游戏。", shadowOf( dialog ).getMessage() );
			assertEquals( "退出", dialog.getButton( AlertDialog.BUTTON_POSITIVE ).getText() );
			dialog.getButton( AlertDialog.BUTTON_POSITIVE ).performClick();
			Launch.settle( 50 );
			assertEquals( bSignedIn, ShadowProcess.wasKilled( android.os.Process.myPid() ) );
		}
	}

	@Test
	public void nightStateHoldsTheWakeLockAboveZero() throws Exception
	{
		Launch.start();
		// Value 2 counts as on, like any value above zero.
		Launch.request( "{\"type\":\"nightstate\",\"value\":2}" );
		assertTrue( ShadowPowerManager.getLatestWakeLock().isHeld() );
		Launch.request( "{\"type\":\"nightstate\",\"value\":0}" );
		assertFalse( ShadowPowerManager.getLatestWakeLock().isHeld() );
	}

	@Test
	public void guideStepOfStateOneIsLoggedAgainOnDestroy() throws Exception
	{
		// Built with a controller so that the test can drive pause, stop and destroy itself.
		ActivityController<ActivityMain> controller = Robolectric.buildActivity( ActivityMain.class ).setup();
		Launch.start( controller.get() );
		Launch.request( "{\"type\":\"userguide\",\"step\":\"g3\",\"state\":1}" );
		Launch.request( "{\"type\":\"userguide\",\"step\":\"g4\",\"state\":0}" );
		controller.pause().stop().destroy();
		// A step logged with state 1 is logged again with state 2 on destroy; a step with state 0
		// is logged only once.
		assertEquals( "[g3state1, g4state0, g3state2]", ShadowLog.getLogsForTag( "SetStepState" ).stream()
				.map( log -> log.msg ).collect( java.util.stream.Collectors.toList() ).toString() );
	}
}
